package elderix.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import migration.CalendarAlarmOrBuilder;

/**
 * One alarm of a CalendarEvent (protobuf lite message elderix.v1.CalendarAlarm): the minutes
 * before the event's start at which it rings (field 1).
 */
public final class CalendarAlarm extends GeneratedMessageLite<CalendarAlarm, CalendarAlarm.Builder>
        implements CalendarAlarmOrBuilder {
    public static final int MINUTES_BEFORE_FIELD_NUMBER = 1;

    private static final CalendarAlarm DEFAULT_INSTANCE;
    private static volatile Parser<CalendarAlarm> PARSER;

    static {
        CalendarAlarm defaultInstance = new CalendarAlarm();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CalendarAlarm.class, defaultInstance);
    }

    private int minutesBefore_;

    private CalendarAlarm() {
    }

    public int getMinutesBefore() {
        return minutesBefore_;
    }

    public static CalendarAlarm getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CalendarAlarm parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<CalendarAlarm> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /** Builds a CalendarAlarm. */
    public static final class Builder extends GeneratedMessageLite.Builder<CalendarAlarm, Builder>
            implements CalendarAlarmOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getMinutesBefore() {
            return instance.getMinutesBefore();
        }

        public Builder setMinutesBefore(int value) {
            copyOnWrite();
            instance.minutesBefore_ = value;
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CalendarAlarm();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004",
                        new Object[]{"minutesBefore_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CalendarAlarm> parser = PARSER;
                if (parser == null) {
                    synchronized (CalendarAlarm.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
