/*
 * Maps the case constants to their numbers and back.
 */
package db0;

/** Which of elderix.v1.AccountType's account kinds (its oneof) is set. */
public enum AccountTypeCase {
    IOS_ACCOUNT_TYPE(1),
    ANDROID_ACCOUNT_TYPE(2),
    ACCOUNTTYPE_NOT_SET(0);

    private final int value;

    AccountTypeCase(int value) {
        this.value = value;
    }

    public int getNumber() {
        return value;
    }

    /**
     * 0 means no kind is set, and any number other than 0, 1 or 2 gives null rather than throwing.
     */
    public static AccountTypeCase forNumber(int value) {
        switch (value) {
            case 1: return IOS_ACCOUNT_TYPE;
            case 2: return ANDROID_ACCOUNT_TYPE;
            case 0: return ACCOUNTTYPE_NOT_SET;
            default: return null;
        }
    }
}
