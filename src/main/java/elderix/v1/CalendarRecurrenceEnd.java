package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import builders.CalendarRecurrenceEndBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CalendarRecurrenceEnd extends GeneratedMessageLite<CalendarRecurrenceEnd, CalendarRecurrenceEndBuilder> implements MessageLiteOrBuilder {
	public static final int END_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 1;
	public static final int OCCURRENCE_COUNT_FIELD_NUMBER = 2;
	private static final CalendarRecurrenceEnd DEFAULT_INSTANCE = new CalendarRecurrenceEnd();
	private static volatile Parser<CalendarRecurrenceEnd> PARSER = null;
	public static com.google.protobuf.Parser<CalendarRecurrenceEnd> parser() {
		return CalendarRecurrenceEnd.DEFAULT_INSTANCE.getParserForType();
	}

	public static CalendarRecurrenceEndBuilder newBuilder() {
		return CalendarRecurrenceEnd.DEFAULT_INSTANCE.createBuilder();
	}

	public static CalendarRecurrenceEndBuilder newBuilder(CalendarRecurrenceEnd _msg) {
		return CalendarRecurrenceEnd.DEFAULT_INSTANCE.createBuilder(_msg);
	}

	private int bitField0_;
	private long endDateMillisSinceEpoch_;
	private long occurrenceCount_;

	private CalendarRecurrenceEnd() {
	}

	private void clearEndDateMillisSinceEpoch() {
		this.bitField0_ &= -2;
		this.endDateMillisSinceEpoch_ = 0L;
	}

	private void clearOccurrenceCount() {
		this.bitField0_ &= -3;
		this.occurrenceCount_ = 0L;
	}

	@Override
	public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new CalendarRecurrenceEnd();
			case NEW_BUILDER:
				return new CalendarRecurrenceEndBuilder(CalendarRecurrenceEnd.defaultInstance());
			case BUILD_MESSAGE_INFO:
				Object[] objects = new Object[] {
					"bitField0_",
					"endDateMillisSinceEpoch_",
					"occurrenceCount_",
				};
				// Encoded field layout read by the protobuf lite runtime
				return newMessageInfo(CalendarRecurrenceEnd.DEFAULT_INSTANCE, "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1002\u0000\u0002\u1002\u0001", objects);
			case GET_DEFAULT_INSTANCE:
				return CalendarRecurrenceEnd.DEFAULT_INSTANCE;
			case GET_PARSER:
				Parser<CalendarRecurrenceEnd> parser = PARSER;
				if (parser == null) {
					synchronized(CalendarRecurrenceEnd.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER = parser = new DefaultInstanceBasedParser<CalendarRecurrenceEnd>(DEFAULT_INSTANCE);
						}
					}
				}

				return parser;
			case GET_MEMOIZED_IS_INITIALIZED:
				return (byte)1;
			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
		}

		throw new UnsupportedOperationException();
	}

	public static void assignEndDateMillisSinceEpoch(CalendarRecurrenceEnd _msg, long _val) {
		_msg.setEndDateMillisSinceEpoch(_val);
	}

	public static void assignOccurrenceCount(CalendarRecurrenceEnd _msg, long _val) {
		_msg.setOccurrenceCount(_val);
	}

	public static CalendarRecurrenceEnd defaultInstance() {
		return CalendarRecurrenceEnd.DEFAULT_INSTANCE;
	}

	public static CalendarRecurrenceEnd getDefaultInstance() {
		return CalendarRecurrenceEnd.DEFAULT_INSTANCE;
	}

	public long getEndDateMillisSinceEpoch() {
		return this.endDateMillisSinceEpoch_;
	}

	public long getOccurrenceCount() {
		return this.occurrenceCount_;
	}

	public boolean hasEndDateMillisSinceEpoch() {
		return (this.bitField0_ & 1) != 0;
	}

	public boolean hasOccurrenceCount() {
		return (this.bitField0_ & 2) != 0;
	}

	private void setEndDateMillisSinceEpoch(long _val) {
		this.bitField0_ |= 1;
		this.endDateMillisSinceEpoch_ = _val;
	}

	private void setOccurrenceCount(long _val) {
		this.bitField0_ |= 2;
		this.occurrenceCount_ = _val;
	}

	static {
		GeneratedMessageLite.registerDefaultInstance(CalendarRecurrenceEnd.class, CalendarRecurrenceEnd.DEFAULT_INSTANCE);
	}

	public static CalendarRecurrenceEnd parseDelimitedFrom(InputStream _data) throws IOException {
		return parseDelimitedFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseDelimitedFrom(InputStream _data, ExtensionRegistryLite _reg) throws IOException {
		return parseDelimitedFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}

	public static CalendarRecurrenceEnd parseFrom(ByteBuffer _data) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseFrom(ByteBuffer _data, ExtensionRegistryLite _reg) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}

	public static CalendarRecurrenceEnd parseFrom(ByteString _data) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseFrom(ByteString _data, ExtensionRegistryLite _reg) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}

	public static CalendarRecurrenceEnd parseFrom(CodedInputStream _data) throws IOException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseFrom(CodedInputStream _data, ExtensionRegistryLite _reg) throws IOException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}

	public static CalendarRecurrenceEnd parseFrom(InputStream _data) throws IOException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseFrom(InputStream _data, ExtensionRegistryLite _reg) throws IOException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}

	public static CalendarRecurrenceEnd parseFrom(byte[] _data) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data);
	}

	public static CalendarRecurrenceEnd parseFrom(byte[] _data, ExtensionRegistryLite _reg) throws InvalidProtocolBufferException {
		return parseFrom(CalendarRecurrenceEnd.DEFAULT_INSTANCE, _data, _reg);
	}
}
