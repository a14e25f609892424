package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import migration.CalendarParticipantBuilder;
import migration.CalendarParticipantOrBuilder;
import migration.CalendarParticipantRole;
import migration.CalendarParticipantStatus;
import migration.CalendarParticipantType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CalendarParticipant extends GeneratedMessageLite<CalendarParticipant, CalendarParticipantBuilder> implements CalendarParticipantOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser<CalendarParticipant> PARSER;
    public static final int PARTICIPANT_ROLE_FIELD_NUMBER = 3;
    public static final int PARTICIPANT_STATUS_FIELD_NUMBER = 4;
    public static final int PARTICIPANT_TYPE_FIELD_NUMBER = 5;
    private static final CalendarParticipant DEFAULT_INSTANCE = new CalendarParticipant();
    private int bitField0_;
    private String id_;
    private String name_;
    private int participantRole_;
    private int participantStatus_;
    private int participantType_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CalendarParticipant.class, DEFAULT_INSTANCE);
    }

    public static CalendarParticipantBuilder newBuilder() {
        return (CalendarParticipantBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CalendarParticipant parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarParticipant parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static CalendarParticipantBuilder newBuilder(CalendarParticipant participant) {
        return (CalendarParticipantBuilder) DEFAULT_INSTANCE.createBuilder(participant);
    }

    public static CalendarParticipant parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static CalendarParticipant parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static CalendarParticipant parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CalendarParticipant parseFrom(ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static CalendarParticipant parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CalendarParticipant parseFrom(byte[] data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static CalendarParticipant parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarParticipant parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static CalendarParticipant parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarParticipant parseFrom(CodedInputStream stream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    private CalendarParticipant() {
        this.id_ = "";
        this.name_ = "";
    }

    // Default instance handed to the builder.
    public static CalendarParticipant defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearId() {
        this.bitField0_ &= ~1;
        this.id_ = getDefaultInstance().getId();
    }

    private void clearName() {
        this.bitField0_ &= ~2;
        this.name_ = getDefaultInstance().getName();
    }

    private void clearParticipantRole() {
        this.bitField0_ &= ~4;
        this.participantRole_ = 0;
    }

    private void clearParticipantStatus() {
        this.bitField0_ &= ~8;
        this.participantStatus_ = 0;
    }

    private void clearParticipantType() {
        this.bitField0_ &= ~16;
        this.participantType_ = 0;
    }

    public static CalendarParticipant getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CalendarParticipant> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(String id) {
        id.getClass();
        this.bitField0_ |= 1;
        this.id_ = id;
    }

    private void setIdBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.id_ = bytes.toStringUtf8();
        this.bitField0_ |= 1;
    }

    private void setName(String name) {
        name.getClass();
        this.bitField0_ |= 2;
        this.name_ = name;
    }

    private void setNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
        this.bitField0_ |= 2;
    }

    private void setParticipantRole(CalendarParticipantRole role) {
        this.participantRole_ = role.getNumber();
        this.bitField0_ |= 4;
    }

    private void setParticipantRoleValue(int participantRole) {
        this.bitField0_ |= 4;
        this.participantRole_ = participantRole;
    }

    private void setParticipantStatus(CalendarParticipantStatus status) {
        this.participantStatus_ = status.getNumber();
        this.bitField0_ |= 8;
    }

    private void setParticipantStatusValue(int participantStatus) {
        this.bitField0_ |= 8;
        this.participantStatus_ = participantStatus;
    }

    private void setParticipantType(CalendarParticipantType type) {
        this.participantType_ = type.getNumber();
        this.bitField0_ |= 16;
    }

    private void setParticipantTypeValue(int participantType) {
        this.bitField0_ |= 16;
        this.participantType_ = participantType;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new CalendarParticipant();
            }
            case NEW_BUILDER: {
                return new CalendarParticipantBuilder(defaultInstance());
            }
            case BUILD_MESSAGE_INFO: {
                Object[] arrobject = new Object[]{"bitField0_", "id_", "name_", "participantRole_", "participantStatus_", "participantType_"};
                return CalendarParticipant.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u100c\u0002\u0004\u100c\u0003\u0005\u100c\u0004", arrobject);
            }
            case GET_PARSER: {
                Parser parser2;
                Parser parser = PARSER;
                if (parser != null) return parser;
                synchronized (CalendarParticipant.class) {
                    parser2 = PARSER;
                    if (parser2 != null) return parser2;
                    parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    PARSER = parser2;
                    return parser2;
                }
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public CalendarParticipantRole getParticipantRole() {
        CalendarParticipantRole calendarParticipantRole;
        int n = this.participantRole_;
        CalendarParticipantRole calendarParticipantRole2 = n != 0 ? (n != 1 ? (n != 2 ? (n != 3 ? (n != 4 ? null : CalendarParticipantRole.CALENDAR_PARTICIPANT_ROLE_NON_PARTICIPANT) : CalendarParticipantRole.CALENDAR_PARTICIPANT_ROLE_CHAIR) : CalendarParticipantRole.CALENDAR_PARTICIPANT_ROLE_OPTIONAL) : CalendarParticipantRole.CALENDAR_PARTICIPANT_ROLE_REQUIRED) : CalendarParticipantRole.CALENDAR_PARTICIPANT_ROLE_UNSPECIFIED;
        if (calendarParticipantRole2 == null) {
            calendarParticipantRole = CalendarParticipantRole.UNRECOGNIZED;
            return calendarParticipantRole;
        }
        calendarParticipantRole = calendarParticipantRole2;
        return calendarParticipantRole;
    }

    public int getParticipantRoleValue() {
        return this.participantRole_;
    }

    public CalendarParticipantStatus getParticipantStatus() {
        CalendarParticipantStatus calendarParticipantStatus;
        CalendarParticipantStatus calendarParticipantStatus2;
        switch (this.participantStatus_) {
            default: {
                calendarParticipantStatus = null;
                break;
            }
            case 7: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_IN_PROCESS;
                break;
            }
            case 6: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_COMPLETED;
                break;
            }
            case 5: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_DELEGATED;
                break;
            }
            case 4: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_TENTATIVE;
                break;
            }
            case 3: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_DECLINED;
                break;
            }
            case 2: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_ACCEPTED;
                break;
            }
            case 1: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_PENDING;
                break;
            }
            case 0: {
                calendarParticipantStatus = CalendarParticipantStatus.CALENDAR_PARTICIPANT_STATUS_UNSPECIFIED;
            }
        }
        if (calendarParticipantStatus == null) {
            calendarParticipantStatus2 = CalendarParticipantStatus.UNRECOGNIZED;
            return calendarParticipantStatus2;
        }
        calendarParticipantStatus2 = calendarParticipantStatus;
        return calendarParticipantStatus2;
    }

    public int getParticipantStatusValue() {
        return this.participantStatus_;
    }

    public CalendarParticipantType getParticipantType() {
        CalendarParticipantType calendarParticipantType;
        int n = this.participantType_;
        CalendarParticipantType calendarParticipantType2 = n != 0 ? (n != 1 ? (n != 2 ? (n != 3 ? (n != 4 ? null : CalendarParticipantType.CALENDAR_PARTICIPANT_TYPE_GROUP) : CalendarParticipantType.CALENDAR_PARTICIPANT_TYPE_RESOURCE) : CalendarParticipantType.CALENDAR_PARTICIPANT_TYPE_ROOM) : CalendarParticipantType.CALENDAR_PARTICIPANT_TYPE_PERSON) : CalendarParticipantType.CALENDAR_PARTICIPANT_TYPE_UNSPECIFIED;
        if (calendarParticipantType2 == null) {
            calendarParticipantType = CalendarParticipantType.UNRECOGNIZED;
            return calendarParticipantType;
        }
        calendarParticipantType = calendarParticipantType2;
        return calendarParticipantType;
    }

    public int getParticipantTypeValue() {
        return this.participantType_;
    }

    public boolean hasId() {
        int n = this.bitField0_;
        boolean bl = false;
        if ((n & 1) != 0) {
            bl = true;
        }
        return bl;
    }

    public boolean hasName() {
        boolean bl;
        if ((this.bitField0_ & 2) != 0) {
            bl = true;
            return bl;
        }
        bl = false;
        return bl;
    }

    public boolean hasParticipantRole() {
        int n = this.bitField0_;
        boolean bl = false;
        if ((n & 4) != 0) {
            bl = true;
        }
        return bl;
    }

    public boolean hasParticipantStatus() {
        boolean bl;
        if ((this.bitField0_ & 8) != 0) {
            bl = true;
            return bl;
        }
        bl = false;
        return bl;
    }

    public boolean hasParticipantType() {
        int n = this.bitField0_;
        boolean bl = false;
        if ((n & 16) != 0) {
            bl = true;
        }
        return bl;
    }
}
