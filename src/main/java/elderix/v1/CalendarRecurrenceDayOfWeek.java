package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import migration.CalendarRecurrenceDayOfWeekBuilder;
import migration.CalendarRecurrenceDayOfWeekOrBuilder;
import migration.CalendarFirstDayOfWeek;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CalendarRecurrenceDayOfWeek extends GeneratedMessageLite<CalendarRecurrenceDayOfWeek, CalendarRecurrenceDayOfWeekBuilder> implements CalendarRecurrenceDayOfWeekOrBuilder {
    public static final int DAY_OF_THE_WEEK_FIELD_NUMBER = 1;
    private static volatile Parser<CalendarRecurrenceDayOfWeek> PARSER;
    public static final int WEEK_NUMBER_FIELD_NUMBER = 2;
    private static final CalendarRecurrenceDayOfWeek DEFAULT_INSTANCE = new CalendarRecurrenceDayOfWeek();
    private int bitField0_;
    private int dayOfTheWeek_;
    private int weekNumber_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CalendarRecurrenceDayOfWeek.class, DEFAULT_INSTANCE);
    }

    public static CalendarRecurrenceDayOfWeekBuilder newBuilder() {
        return (CalendarRecurrenceDayOfWeekBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CalendarRecurrenceDayOfWeek parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static CalendarRecurrenceDayOfWeekBuilder newBuilder(CalendarRecurrenceDayOfWeek dayOfWeek) {
        return (CalendarRecurrenceDayOfWeekBuilder) DEFAULT_INSTANCE.createBuilder(dayOfWeek);
    }

    public static CalendarRecurrenceDayOfWeek parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(byte[] data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(InputStream stream, ExtensionRegistryLite registry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static CalendarRecurrenceDayOfWeek parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    private CalendarRecurrenceDayOfWeek() {
    }

    // Static access to the private setters for the builder.
    public static void applyDayOfTheWeek(CalendarRecurrenceDayOfWeek dayOfWeek, CalendarFirstDayOfWeek day) {
        dayOfWeek.setDayOfTheWeek(day);
    }

    public static void applyWeekNumber(int weekNumber, CalendarRecurrenceDayOfWeek dayOfWeek) {
        dayOfWeek.setWeekNumber(weekNumber);
    }

    // Default instance handed to the builder.
    public static CalendarRecurrenceDayOfWeek defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearDayOfTheWeek() {
        this.bitField0_ &= ~1;
        this.dayOfTheWeek_ = 0;
    }

    private void clearWeekNumber() {
        this.bitField0_ &= ~2;
        this.weekNumber_ = 0;
    }

    public static CalendarRecurrenceDayOfWeek getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CalendarRecurrenceDayOfWeek> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDayOfTheWeek(CalendarFirstDayOfWeek day) {
        this.dayOfTheWeek_ = day.getNumber();
        this.bitField0_ |= 1;
    }

    private void setDayOfTheWeekValue(int dayOfTheWeek) {
        this.bitField0_ |= 1;
        this.dayOfTheWeek_ = dayOfTheWeek;
    }

    private void setWeekNumber(int weekNumber) {
        this.bitField0_ |= 2;
        this.weekNumber_ = weekNumber;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new CalendarRecurrenceDayOfWeek();
            }
            case NEW_BUILDER: {
                return new CalendarRecurrenceDayOfWeekBuilder(defaultInstance());
            }
            case BUILD_MESSAGE_INFO: {
                Object[] arrobject = new Object[]{"bitField0_", "dayOfTheWeek_", "weekNumber_"};
                return CalendarRecurrenceDayOfWeek.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000\u0002\u1004\u0001", arrobject);
            }
            case GET_PARSER: {
                Parser parser2;
                Parser parser = PARSER;
                if (parser != null) return parser;
                synchronized (CalendarRecurrenceDayOfWeek.class) {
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

    public CalendarFirstDayOfWeek getDayOfTheWeek() {
        CalendarFirstDayOfWeek calendarFirstDayOfWeek = CalendarFirstDayOfWeek.forNumber(this.dayOfTheWeek_);
        return calendarFirstDayOfWeek == null ? CalendarFirstDayOfWeek.UNRECOGNIZED : calendarFirstDayOfWeek;
    }

    public int getDayOfTheWeekValue() {
        return this.dayOfTheWeek_;
    }

    public int getWeekNumber() {
        return this.weekNumber_;
    }

    public boolean hasDayOfTheWeek() {
        int n = this.bitField0_;
        boolean bl = false;
        if ((n & 1) != 0) {
            bl = true;
        }
        return bl;
    }

    public boolean hasWeekNumber() {
        int n = this.bitField0_;
        boolean bl = false;
        if ((n & 2) != 0) {
            bl = true;
        }
        return bl;
    }
}
