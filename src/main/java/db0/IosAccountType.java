/*
 * Gives each account type constant its wire number, 0 to 14, and maps numbers back to constants.
 * It also hands the protobuf runtime a lookup from number to constant.
 */
package db0;

import com.google.protobuf.Internal;

/** Protobuf enum IosAccountType of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum IosAccountType implements Internal.EnumLite {
    /**
     * 0 stands for an unknown or unset account type, and it is the value a proto3 enum field holds
     * by default.
     */
    IOS_ACCOUNT_TYPE_UNKNOWN_UNSPECIFIED(0),
    IOS_ACCOUNT_TYPE_APPLE(1),
    IOS_ACCOUNT_TYPE_GOOGLE(2),
    IOS_ACCOUNT_TYPE_YAHOO(3),
    IOS_ACCOUNT_TYPE_AOL(4),
    IOS_ACCOUNT_TYPE_EXCHANGE(5),
    IOS_ACCOUNT_TYPE_NET_EASE163(6),
    IOS_ACCOUNT_TYPE_NET_EASE126(7),
    IOS_ACCOUNT_TYPE_QQ(8),
    IOS_ACCOUNT_TYPE_IMAP(9),
    IOS_ACCOUNT_TYPE_POP(10),
    IOS_ACCOUNT_TYPE_CAL_DAV(11),
    IOS_ACCOUNT_TYPE_CARD_DAV(12),
    IOS_ACCOUNT_TYPE_LDAP(13),
    IOS_ACCOUNT_TYPE_HOTMAIL(14),
    /**
     * The -1 kept for UNRECOGNIZED is never handed out, because getNumber throws for it.
     */
    UNRECOGNIZED(-1);

    private final int value;

    IosAccountType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Numbers 0 to 14 map one to one onto the constants in declaration order, and anything else
     * gives null, -1 included. For example, forNumber(11) returns IOS_ACCOUNT_TYPE_CAL_DAV, while
     * forNumber(15) returns null.
     */
    public static IosAccountType forNumber(int value) {
        switch (value) {
            case 0: return IOS_ACCOUNT_TYPE_UNKNOWN_UNSPECIFIED;
            case 1: return IOS_ACCOUNT_TYPE_APPLE;
            case 2: return IOS_ACCOUNT_TYPE_GOOGLE;
            case 3: return IOS_ACCOUNT_TYPE_YAHOO;
            case 4: return IOS_ACCOUNT_TYPE_AOL;
            case 5: return IOS_ACCOUNT_TYPE_EXCHANGE;
            case 6: return IOS_ACCOUNT_TYPE_NET_EASE163;
            case 7: return IOS_ACCOUNT_TYPE_NET_EASE126;
            case 8: return IOS_ACCOUNT_TYPE_QQ;
            case 9: return IOS_ACCOUNT_TYPE_IMAP;
            case 10: return IOS_ACCOUNT_TYPE_POP;
            case 11: return IOS_ACCOUNT_TYPE_CAL_DAV;
            case 12: return IOS_ACCOUNT_TYPE_CARD_DAV;
            case 13: return IOS_ACCOUNT_TYPE_LDAP;
            case 14: return IOS_ACCOUNT_TYPE_HOTMAIL;
            default: return null;
        }
    }

    /**
     * The value map is forNumber itself, so lookups through it agree with forNumber, nulls
     * included.
     */
    public static Internal.EnumLiteMap<IosAccountType> internalGetValueMap() {
        return IosAccountType::forNumber;
    }
}
