package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import migration.CalendarFirstDayOfWeek;
import migration.CalendarRecurrenceDayOfWeekOrBuilder;
import builders.CalendarRecurrenceEndBuilder;
import calendar.CalendarRecurrenceFrequency;
import calendar.CalendarRecurrenceRuleBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class CalendarRecurrenceRule extends GeneratedMessageLite<CalendarRecurrenceRule, CalendarRecurrenceRuleBuilder> implements MessageLiteOrBuilder {
    public static final int DAYS_OF_THE_MONTH_FIELD_NUMBER = 7;
    public static final int DAYS_OF_THE_WEEK_FIELD_NUMBER = 6;
    public static final int DAYS_OF_THE_YEAR_FIELD_NUMBER = 8;
    public static final int FIRST_DAY_OF_THE_WEEK_FIELD_NUMBER = 5;
    public static final int INTERVAL_FIELD_NUMBER = 4;
    public static final int MONTHS_OF_THE_YEAR_FIELD_NUMBER = 10;
    private static volatile Parser<CalendarRecurrenceRule> PARSER = null;
    public static final int RECURRENCE_END_FIELD_NUMBER = 3;
    public static final int RECURRENCE_FREQUENCY_FIELD_NUMBER = 2;
    public static final int RECURRENCE_RULE_ID_FIELD_NUMBER = 1;
    public static final int SET_POSITIONS_FIELD_NUMBER = 11;
    public static final int WEEKS_NUMBER_FIELD_NUMBER = 9;
    private static final CalendarRecurrenceRule DEFAULT_INSTANCE;
    private int bitField0_;
    private int daysOfTheMonthMemoizedSerializedSize = -1;
    private Internal.IntList daysOfTheMonth_ = GeneratedMessageLite.emptyIntList();
    private Internal.ProtobufList<CalendarRecurrenceDayOfWeek> daysOfTheWeek_ = GeneratedMessageLite.emptyProtobufList();
    private int daysOfTheYearMemoizedSerializedSize = -1;
    private Internal.IntList daysOfTheYear_ = GeneratedMessageLite.emptyIntList();
    private int firstDayOfTheWeek_;
    private long interval_;
    private int monthsOfTheYearMemoizedSerializedSize = -1;
    private Internal.IntList monthsOfTheYear_ = GeneratedMessageLite.emptyIntList();
    private CalendarRecurrenceEnd recurrenceEnd_;
    private int recurrenceFrequency_;
    private String recurrenceRuleId_ = "";
    private int setPositionsMemoizedSerializedSize = -1;
    private Internal.IntList setPositions_ = GeneratedMessageLite.emptyIntList();
    private int weeksNumberMemoizedSerializedSize = -1;
    private Internal.IntList weeksNumber_ = GeneratedMessageLite.emptyIntList();

    private CalendarRecurrenceRule() {
    }

    public int getRecurrenceFrequencyValue() {
        return this.recurrenceFrequency_;
    }

    private void setRecurrenceFrequencyValue(int i) {
        this.bitField0_ |= 2;
        this.recurrenceFrequency_ = i;
    }

    private void setRecurrenceEnd(CalendarRecurrenceEnd calendarRecurrenceEnd) {
        calendarRecurrenceEnd.getClass();
        this.recurrenceEnd_ = calendarRecurrenceEnd;
        this.bitField0_ |= 4;
    }

    public static void assignRecurrenceEnd(CalendarRecurrenceRule calendarRecurrenceRule, CalendarRecurrenceEnd calendarRecurrenceEnd) {
        calendarRecurrenceRule.setRecurrenceEnd(calendarRecurrenceEnd);
    }

    private void mergeRecurrenceEnd(CalendarRecurrenceEnd calendarRecurrenceEnd) {
        calendarRecurrenceEnd.getClass();
        CalendarRecurrenceEnd calendarRecurrenceEnd2 = this.recurrenceEnd_;
        if (calendarRecurrenceEnd2 == null || calendarRecurrenceEnd2 == CalendarRecurrenceEnd.getDefaultInstance()) {
            this.recurrenceEnd_ = calendarRecurrenceEnd;
        } else {
            this.recurrenceEnd_ = (CalendarRecurrenceEnd) ((CalendarRecurrenceEndBuilder) CalendarRecurrenceEnd.newBuilder(this.recurrenceEnd_).mergeFrom(calendarRecurrenceEnd)).buildPartial();
        }
        this.bitField0_ |= 4;
    }

    public boolean hasRecurrenceEnd() {
        return (this.bitField0_ & 4) != 0;
    }

    public CalendarRecurrenceEnd getRecurrenceEnd() {
        CalendarRecurrenceEnd calendarRecurrenceEnd = this.recurrenceEnd_;
        return calendarRecurrenceEnd == null ? CalendarRecurrenceEnd.getDefaultInstance() : calendarRecurrenceEnd;
    }

    private void setInterval(long j) {
        this.bitField0_ |= 8;
        this.interval_ = j;
    }

    public static void assignInterval(CalendarRecurrenceRule calendarRecurrenceRule, long j) {
        calendarRecurrenceRule.setInterval(j);
    }

    public boolean hasInterval() {
        return (this.bitField0_ & 8) != 0;
    }

    public long getInterval() {
        return this.interval_;
    }

    private void setFirstDayOfTheWeekValue(int i) {
        this.bitField0_ |= 16;
        this.firstDayOfTheWeek_ = i;
    }

    private void setFirstDayOfTheWeek(CalendarFirstDayOfWeek calendarFirstDayOfWeek) {
        this.firstDayOfTheWeek_ = calendarFirstDayOfWeek.getNumber();
        this.bitField0_ |= 16;
    }

    public static void assignFirstDayOfTheWeek(CalendarRecurrenceRule calendarRecurrenceRule, CalendarFirstDayOfWeek calendarFirstDayOfWeek) {
        calendarRecurrenceRule.setFirstDayOfTheWeek(calendarFirstDayOfWeek);
    }

    public boolean hasFirstDayOfTheWeek() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getFirstDayOfTheWeekValue() {
        return this.firstDayOfTheWeek_;
    }

    public CalendarFirstDayOfWeek getFirstDayOfTheWeek() {
        CalendarFirstDayOfWeek calendarFirstDayOfWeek = CalendarFirstDayOfWeek.forNumber(this.firstDayOfTheWeek_);
        return calendarFirstDayOfWeek == null ? CalendarFirstDayOfWeek.UNRECOGNIZED : calendarFirstDayOfWeek;
    }

    private void setDaysOfTheWeek(int i, CalendarRecurrenceDayOfWeek calendarRecurrenceDayOfWeek) {
        calendarRecurrenceDayOfWeek.getClass();
        ensureDaysOfTheWeekIsMutable();
        this.daysOfTheWeek_.set(i, calendarRecurrenceDayOfWeek);
    }

    private void addDaysOfTheWeek(CalendarRecurrenceDayOfWeek calendarRecurrenceDayOfWeek) {
        calendarRecurrenceDayOfWeek.getClass();
        ensureDaysOfTheWeekIsMutable();
        this.daysOfTheWeek_.add(calendarRecurrenceDayOfWeek);
    }

    private void addDaysOfTheWeek(int i, CalendarRecurrenceDayOfWeek calendarRecurrenceDayOfWeek) {
        calendarRecurrenceDayOfWeek.getClass();
        ensureDaysOfTheWeekIsMutable();
        this.daysOfTheWeek_.add(i, calendarRecurrenceDayOfWeek);
    }

    private void addAllDaysOfTheWeek(Iterable<? extends CalendarRecurrenceDayOfWeek> iterable) {
        ensureDaysOfTheWeekIsMutable();
        AbstractMessageLite.addAll(iterable, this.daysOfTheWeek_);
    }

    private void removeDaysOfTheWeek(int i) {
        ensureDaysOfTheWeekIsMutable();
        this.daysOfTheWeek_.remove(i);
    }

    public List<CalendarRecurrenceDayOfWeek> getDaysOfTheWeekList() {
        return this.daysOfTheWeek_;
    }

    public List<? extends CalendarRecurrenceDayOfWeekOrBuilder> getDaysOfTheWeekOrBuilderList() {
        return this.daysOfTheWeek_;
    }

    public int getDaysOfTheWeekCount() {
        return this.daysOfTheWeek_.size();
    }

    public CalendarRecurrenceDayOfWeek getDaysOfTheWeek(int i) {
        return this.daysOfTheWeek_.get(i);
    }

    public CalendarRecurrenceDayOfWeekOrBuilder getDaysOfTheWeekOrBuilder(int i) {
        return this.daysOfTheWeek_.get(i);
    }

    private void ensureDaysOfTheWeekIsMutable() {
        Internal.ProtobufList<CalendarRecurrenceDayOfWeek> protobufList = this.daysOfTheWeek_;
        if (!protobufList.isModifiable()) {
            this.daysOfTheWeek_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public List<Integer> getDaysOfTheMonthList() {
        return this.daysOfTheMonth_;
    }

    public int getDaysOfTheMonthCount() {
        return this.daysOfTheMonth_.size();
    }

    public int getDaysOfTheMonth(int i) {
        return this.daysOfTheMonth_.getInt(i);
    }

    private void ensureDaysOfTheMonthIsMutable() {
        Internal.IntList intList = this.daysOfTheMonth_;
        if (!intList.isModifiable()) {
            this.daysOfTheMonth_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void setDaysOfTheMonth(int i, int i2) {
        ensureDaysOfTheMonthIsMutable();
        this.daysOfTheMonth_.setInt(i, i2);
    }

    private void addDaysOfTheMonth(int i) {
        ensureDaysOfTheMonthIsMutable();
        this.daysOfTheMonth_.addInt(i);
    }

    private void addAllDaysOfTheMonth(Iterable<? extends Integer> iterable) {
        ensureDaysOfTheMonthIsMutable();
        AbstractMessageLite.addAll(iterable, this.daysOfTheMonth_);
    }

    public List<Integer> getDaysOfTheYearList() {
        return this.daysOfTheYear_;
    }

    public int getDaysOfTheYearCount() {
        return this.daysOfTheYear_.size();
    }

    public int getDaysOfTheYear(int i) {
        return this.daysOfTheYear_.getInt(i);
    }

    private void ensureDaysOfTheYearIsMutable() {
        Internal.IntList intList = this.daysOfTheYear_;
        if (!intList.isModifiable()) {
            this.daysOfTheYear_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void setDaysOfTheYear(int i, int i2) {
        ensureDaysOfTheYearIsMutable();
        this.daysOfTheYear_.setInt(i, i2);
    }

    private void addDaysOfTheYear(int i) {
        ensureDaysOfTheYearIsMutable();
        this.daysOfTheYear_.addInt(i);
    }

    private void addAllDaysOfTheYear(Iterable<? extends Integer> iterable) {
        ensureDaysOfTheYearIsMutable();
        AbstractMessageLite.addAll(iterable, this.daysOfTheYear_);
    }

    public List<Integer> getWeeksNumberList() {
        return this.weeksNumber_;
    }

    public int getWeeksNumberCount() {
        return this.weeksNumber_.size();
    }

    public int getWeeksNumber(int i) {
        return this.weeksNumber_.getInt(i);
    }

    private void setWeeksNumber(int i, int i2) {
        ensureWeeksNumberIsMutable();
        this.weeksNumber_.setInt(i, i2);
    }

    private void ensureWeeksNumberIsMutable() {
        Internal.IntList intList = this.weeksNumber_;
        if (!intList.isModifiable()) {
            this.weeksNumber_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void addWeeksNumber(int i) {
        ensureWeeksNumberIsMutable();
        this.weeksNumber_.addInt(i);
    }

    private void addAllWeeksNumber(Iterable<? extends Integer> iterable) {
        ensureWeeksNumberIsMutable();
        AbstractMessageLite.addAll(iterable, this.weeksNumber_);
    }

    public List<Integer> getMonthsOfTheYearList() {
        return this.monthsOfTheYear_;
    }

    public int getMonthsOfTheYearCount() {
        return this.monthsOfTheYear_.size();
    }

    public int getMonthsOfTheYear(int i) {
        return this.monthsOfTheYear_.getInt(i);
    }

    private void setMonthsOfTheYear(int i, int i2) {
        ensureMonthsOfTheYearIsMutable();
        this.monthsOfTheYear_.setInt(i, i2);
    }

    private void ensureMonthsOfTheYearIsMutable() {
        Internal.IntList intList = this.monthsOfTheYear_;
        if (!intList.isModifiable()) {
            this.monthsOfTheYear_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void addMonthsOfTheYear(int i) {
        ensureMonthsOfTheYearIsMutable();
        this.monthsOfTheYear_.addInt(i);
    }

    private void addAllMonthsOfTheYear(Iterable<? extends Integer> iterable) {
        ensureMonthsOfTheYearIsMutable();
        AbstractMessageLite.addAll(iterable, this.monthsOfTheYear_);
    }

    public List<Integer> getSetPositionsList() {
        return this.setPositions_;
    }

    public int getSetPositionsCount() {
        return this.setPositions_.size();
    }

    public int getSetPositions(int i) {
        return this.setPositions_.getInt(i);
    }

    private void setSetPositions(int i, int i2) {
        ensureSetPositionsIsMutable();
        this.setPositions_.setInt(i, i2);
    }

    private void ensureSetPositionsIsMutable() {
        Internal.IntList intList = this.setPositions_;
        if (!intList.isModifiable()) {
            this.setPositions_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void addSetPositions(int i) {
        ensureSetPositionsIsMutable();
        this.setPositions_.addInt(i);
    }

    private void addAllSetPositions(Iterable<? extends Integer> iterable) {
        ensureSetPositionsIsMutable();
        AbstractMessageLite.addAll(iterable, this.setPositions_);
    }

    public static CalendarRecurrenceRule getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CalendarRecurrenceRuleBuilder newBuilder() {
        return (CalendarRecurrenceRuleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CalendarRecurrenceRuleBuilder newBuilder(CalendarRecurrenceRule calendarRecurrenceRule) {
        return (CalendarRecurrenceRuleBuilder) DEFAULT_INSTANCE.createBuilder(calendarRecurrenceRule);
    }

    public static CalendarRecurrenceRule parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static CalendarRecurrenceRule parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static CalendarRecurrenceRule parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static CalendarRecurrenceRule parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static CalendarRecurrenceRule parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static CalendarRecurrenceRule parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static CalendarRecurrenceRule parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CalendarRecurrenceRule parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CalendarRecurrenceRule parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CalendarRecurrenceRule parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CalendarRecurrenceRule parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static CalendarRecurrenceRule parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CalendarRecurrenceRule();
            case NEW_BUILDER:
                return new CalendarRecurrenceRuleBuilder(getDefaultRule());
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u000b\0\u0001\u0001\u000b\u000b\0\u0006\0\u0001\u1208\0\u0002\u100c\u0001\u0003\u1009\u0002\u0004\u1003\u0003\u0005\u100c\u0004\u0006\u001b\u0007'\b'\t'\n'\u000b'", new Object[]{"bitField0_", "recurrenceRuleId_", "recurrenceFrequency_", "recurrenceEnd_", "interval_", "firstDayOfTheWeek_", "daysOfTheWeek_", CalendarRecurrenceDayOfWeek.class, "daysOfTheMonth_", "daysOfTheYear_", "weeksNumber_", "monthsOfTheYear_", "setPositions_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CalendarRecurrenceRule> parser = PARSER;
                if (parser == null) {
                    synchronized (CalendarRecurrenceRule.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static void resetMonthsOfTheYear(CalendarRecurrenceRule calendarRecurrenceRule) {
        calendarRecurrenceRule.clearMonthsOfTheYear();
    }

    public static void appendDaysOfTheMonth(CalendarRecurrenceRule calendarRecurrenceRule, List list) {
        calendarRecurrenceRule.addAllDaysOfTheMonth(list);
    }

    public static void appendSetPositions(CalendarRecurrenceRule calendarRecurrenceRule, List list) {
        calendarRecurrenceRule.addAllSetPositions(list);
    }

    public static void appendDaysOfTheWeek(CalendarRecurrenceRule calendarRecurrenceRule, List list) {
        calendarRecurrenceRule.addAllDaysOfTheWeek(list);
    }

    public static void appendMonthsOfTheYear(CalendarRecurrenceRule calendarRecurrenceRule, List list) {
        calendarRecurrenceRule.addAllMonthsOfTheYear(list);
    }

    static {
        CalendarRecurrenceRule calendarRecurrenceRule = new CalendarRecurrenceRule();
        DEFAULT_INSTANCE = calendarRecurrenceRule;
        GeneratedMessageLite.registerDefaultInstance(CalendarRecurrenceRule.class, calendarRecurrenceRule);
    }

    public static CalendarRecurrenceRule getDefaultRule() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CalendarRecurrenceRule> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasRecurrenceRuleId() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getRecurrenceRuleId() {
        return this.recurrenceRuleId_;
    }

    public ByteString getRecurrenceRuleIdBytes() {
        return ByteString.copyFromUtf8(this.recurrenceRuleId_);
    }

    private void setRecurrenceRuleId(String str) {
        str.getClass();
        this.bitField0_ |= 1;
        this.recurrenceRuleId_ = str;
    }

    private void setRecurrenceRuleIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.recurrenceRuleId_ = byteString.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public static void assignRecurrenceFrequency(CalendarRecurrenceRule calendarRecurrenceRule, CalendarRecurrenceFrequency calendarRecurrenceFrequency) {
        calendarRecurrenceRule.setRecurrenceFrequency(calendarRecurrenceFrequency);
    }

    public boolean hasRecurrenceFrequency() {
        return (this.bitField0_ & 2) != 0;
    }

    public CalendarRecurrenceFrequency getRecurrenceFrequency() {
        CalendarRecurrenceFrequency calendarRecurrenceFrequency;
        int i = this.recurrenceFrequency_;
        if (i == 0) {
            calendarRecurrenceFrequency = CalendarRecurrenceFrequency.CALENDAR_RECURRENCE_FREQUENCY_UNSPECIFIED;
        } else if (i == 1) {
            calendarRecurrenceFrequency = CalendarRecurrenceFrequency.CALENDAR_RECURRENCE_FREQUENCY_DAILY;
        } else if (i == 2) {
            calendarRecurrenceFrequency = CalendarRecurrenceFrequency.CALENDAR_RECURRENCE_FREQUENCY_WEEKLY;
        } else if (i == 3) {
            calendarRecurrenceFrequency = CalendarRecurrenceFrequency.CALENDAR_RECURRENCE_FREQUENCY_MONTHLY;
        } else if (i != 4) {
            calendarRecurrenceFrequency = null;
        } else {
            calendarRecurrenceFrequency = CalendarRecurrenceFrequency.CALENDAR_RECURRENCE_FREQUENCY_YEARLY;
        }
        return calendarRecurrenceFrequency == null ? CalendarRecurrenceFrequency.UNRECOGNIZED : calendarRecurrenceFrequency;
    }

    private void setRecurrenceFrequency(CalendarRecurrenceFrequency calendarRecurrenceFrequency) {
        this.recurrenceFrequency_ = calendarRecurrenceFrequency.getNumber();
        this.bitField0_ |= 2;
    }

    private void clearInterval() {
        this.bitField0_ &= -9;
        this.interval_ = 0;
    }

    private void clearFirstDayOfTheWeek() {
        this.bitField0_ &= -17;
        this.firstDayOfTheWeek_ = 0;
    }

    private void clearDaysOfTheWeek() {
        this.daysOfTheWeek_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearDaysOfTheMonth() {
        this.daysOfTheMonth_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearDaysOfTheYear() {
        this.daysOfTheYear_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearWeeksNumber() {
        this.weeksNumber_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearMonthsOfTheYear() {
        this.monthsOfTheYear_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearSetPositions() {
        this.setPositions_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearRecurrenceFrequency() {
        this.bitField0_ &= -3;
        this.recurrenceFrequency_ = 0;
    }

    private void clearRecurrenceEnd() {
        this.recurrenceEnd_ = null;
        this.bitField0_ &= -5;
    }

    private void clearRecurrenceRuleId() {
        this.bitField0_ &= -2;
        this.recurrenceRuleId_ = getDefaultInstance().getRecurrenceRuleId();
    }
}
