package elderix.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import migration.CalendarEventAvailability;
import migration.CalendarEventBuilder;
import builders.CalendarEventOrBuilder;
import migration.CalendarEventStatus;
import migration.CalendarAlarmOrBuilder;
import migration.CalendarParticipantOrBuilder;

/**
 * Information about a calendar event.
 */
public final class CalendarEvent extends
        com.google.protobuf.GeneratedMessageLite<
                CalendarEvent, CalendarEventBuilder> implements
        CalendarEventOrBuilder {
    private static volatile Parser<CalendarEvent> PARSER;
    private static final CalendarEvent DEFAULT_INSTANCE = new CalendarEvent();

    static {
        GeneratedMessageLite.registerDefaultInstance(CalendarEvent.class, DEFAULT_INSTANCE);
    }

    private CalendarEvent() {
        id_ = "";
        calendarId_ = "";
        title_ = "";
        location_ = "";
        timeZone_ = "";
        url_ = "";
        notes_ = "";
        participants_ = emptyProtobufList();
        alarms_ = emptyProtobufList();
    }

    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private java.lang.String id_;

    /**
     * @return The id.
     */
    public java.lang.String getId() {
        return id_;
    }

    /**
     * @return The bytes for id.
     */
    public com.google.protobuf.ByteString getIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }

    /**
     * @param ServiceableId The id to set.
     */
    private void setId(
            java.lang.String ServiceableId) {
        ServiceableId.getClass();
        bitField0_ |= 0x00000001;
        id_ = ServiceableId;
    }

    private void clearId() {
        bitField0_ &= ~0x00000001;
        id_ = getDefaultInstance().getId();
    }

    /**
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    /**
     * @return Whether the id field is set.
     */
    public boolean hasId() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    public static final int CALENDAR_ID_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private java.lang.String calendarId_;

    /**
     * @return The calendarId.
     */
    public java.lang.String getCalendarId() {
        return calendarId_;
    }

    /**
     * @return The bytes for calendarId.
     */
    public com.google.protobuf.ByteString getCalendarIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(calendarId_);
    }

    /**
     * @param value The calendarId to set.
     */
    private void setCalendarId(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        calendarId_ = value;
    }

    private void clearCalendarId() {
        bitField0_ &= ~0x00000002;
        calendarId_ = getDefaultInstance().getCalendarId();
    }

    /**
     * @param value The bytes for calendarId to set.
     */
    private void setCalendarIdBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        calendarId_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    /**
     * @return Whether the calendarId field is set.
     */
    public boolean hasCalendarId() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private java.lang.String title_;

    /**
     * @return The title.
     */
    public java.lang.String getTitle() {
        return title_;
    }

    /**
     * @return The bytes for title.
     */
    public com.google.protobuf.ByteString getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }

    /**
     * @param value The title to set.
     */
    private void setTitle(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        title_ = value;
    }

    private void clearTitle() {
        bitField0_ &= ~0x00000004;
        title_ = getDefaultInstance().getTitle();
    }

    /**
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    /**
     * @return Whether the title field is set.
     */
    public boolean hasTitle() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    public static final int LOCATION_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private java.lang.String location_;

    /**
     * @return The location.
     */
    public java.lang.String getLocation() {
        return location_;
    }

    /**
     * @return The bytes for location.
     */
    public com.google.protobuf.ByteString getLocationBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(location_);
    }

    /**
     * @param value The location to set.
     */
    private void setLocation(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        location_ = value;
    }

    private void clearLocation() {
        bitField0_ &= ~0x00000008;
        location_ = getDefaultInstance().getLocation();
    }

    /**
     * @param value The bytes for location to set.
     */
    private void setLocationBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        location_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    /**
     * @return Whether the location field is set.
     */
    public boolean hasLocation() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    public static final int CREATION_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 5;
    private long creationDateMillisSinceEpoch_;

    /**
     * @return The creationDateMillisSinceEpoch.
     */
    public long getCreationDateMillisSinceEpoch() {
        return creationDateMillisSinceEpoch_;
    }

    /**
     * @param value The creationDateMillisSinceEpoch to set.
     */
    private void setCreationDateMillisSinceEpoch(long value) {
        bitField0_ |= 0x00000010;
        creationDateMillisSinceEpoch_ = value;
    }

    private void clearCreationDateMillisSinceEpoch() {
        bitField0_ &= ~0x00000010;
        creationDateMillisSinceEpoch_ = 0L;
    }

    /**
     * @return Whether the creationDateMillisSinceEpoch field is set.
     */
    public boolean hasCreationDateMillisSinceEpoch() {
        return ((bitField0_ & 0x00000010) != 0);
    }

    public static final int LAST_MODIFIED_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 6;
    private long lastModifiedDateMillisSinceEpoch_;

    /**
     * @return The lastModifiedDateMillisSinceEpoch.
     */
    public long getLastModifiedDateMillisSinceEpoch() {
        return lastModifiedDateMillisSinceEpoch_;
    }

    /**
     * @param value The lastModifiedDateMillisSinceEpoch to set.
     */
    private void setLastModifiedDateMillisSinceEpoch(long value) {
        bitField0_ |= 0x00000020;
        lastModifiedDateMillisSinceEpoch_ = value;
    }

    private void clearLastModifiedDateMillisSinceEpoch() {
        bitField0_ &= ~0x00000020;
        lastModifiedDateMillisSinceEpoch_ = 0L;
    }

    /**
     * @return Whether the lastModifiedDateMillisSinceEpoch field is set.
     */
    public boolean hasLastModifiedDateMillisSinceEpoch() {
        return ((bitField0_ & 0x00000020) != 0);
    }

    public static final int TIME_ZONE_FIELD_NUMBER = 7;
    @SuppressWarnings("serial")
    private java.lang.String timeZone_;

    /**
     * @return The timeZone.
     */
    public java.lang.String getTimeZone() {
        return timeZone_;
    }

    /**
     * @return The bytes for timeZone.
     */
    public com.google.protobuf.ByteString getTimeZoneBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(timeZone_);
    }

    /**
     * @param value The timeZone to set.
     */
    private void setTimeZone(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000040;
        timeZone_ = value;
    }

    private void clearTimeZone() {
        bitField0_ &= ~0x00000040;
        timeZone_ = getDefaultInstance().getTimeZone();
    }

    /**
     * @param value The bytes for timeZone to set.
     */
    private void setTimeZoneBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        timeZone_ = value.toStringUtf8();
        bitField0_ |= 0x00000040;
    }

    /**
     * @return Whether the timeZone field is set.
     */
    public boolean hasTimeZone() {
        return ((bitField0_ & 0x00000040) != 0);
    }

    public static final int URL_FIELD_NUMBER = 8;
    @SuppressWarnings("serial")
    private java.lang.String url_;

    /**
     * @return The url.
     */
    public java.lang.String getUrl() {
        return url_;
    }

    /**
     * @return The bytes for url.
     */
    public com.google.protobuf.ByteString getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }

    /**
     * @param value The url to set.
     */
    private void setUrl(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000080;
        url_ = value;
    }

    private void clearUrl() {
        bitField0_ &= ~0x00000080;
        url_ = getDefaultInstance().getUrl();
    }

    /**
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();
        bitField0_ |= 0x00000080;
    }

    /**
     * @return Whether the url field is set.
     */
    public boolean hasUrl() {
        return ((bitField0_ & 0x00000080) != 0);
    }

    public static final int NOTES_FIELD_NUMBER = 9;
    @SuppressWarnings("serial")
    private java.lang.String notes_;

    /**
     * @return The notes.
     */
    public java.lang.String getNotes() {
        return notes_;
    }

    /**
     * @return The bytes for notes.
     */
    public com.google.protobuf.ByteString getNotesBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(notes_);
    }

    /**
     * @param value The notes to set.
     */
    private void setNotes(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000100;
        notes_ = value;
    }

    private void clearNotes() {
        bitField0_ &= ~0x00000100;
        notes_ = getDefaultInstance().getNotes();
    }

    /**
     * @param value The bytes for notes to set.
     */
    private void setNotesBytes(
            com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
        notes_ = value.toStringUtf8();
        bitField0_ |= 0x00000100;
    }

    /**
     * @return Whether the notes field is set.
     */
    public boolean hasNotes() {
        return ((bitField0_ & 0x00000100) != 0);
    }

    public static final int PARTICIPANTS_FIELD_NUMBER = 10;
    private com.google.protobuf.Internal.ProtobufList<CalendarParticipant> participants_;

    /**
     * @return A list containing the participants.
     */
    public java.util.List<CalendarParticipant> getParticipantsList() {
        return participants_;
    }

    /**
     * @return A list of {@link CalendarParticipantOrBuilder} of the participants.
     */
    public java.util.List<? extends CalendarParticipantOrBuilder> getParticipantsOrBuilderList() {
        return participants_;
    }

    /**
     * @return The number of participants.
     */
    public int getParticipantsCount() {
        return participants_.size();
    }

    /**
     * @param index The index of the element to return.
     * @return The participants at the given index.
     */
    public CalendarParticipant getParticipants(int index) {
        return participants_.get(index);
    }

    /**
     * @param index The index of the element to return.
     * @return The participants at the given index.
     */
    public CalendarParticipantOrBuilder getParticipantsOrBuilder(
            int index) {
        return participants_.get(index);
    }

    private void ensureParticipantsIsMutable() {
        Internal.ProtobufList<CalendarParticipant> tmp = participants_;
        if (!tmp.isModifiable()) {
            participants_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * @param index The index to set the value at.
     * @param value The participants to set.
     */
    private void setParticipants(
            int index, CalendarParticipant value) {
        value.getClass();
        ensureParticipantsIsMutable();
        participants_.set(index, (CalendarParticipant) value);
    }

    /**
     * @param value The participants to add.
     */
    private void addParticipants(CalendarParticipant value) {
        value.getClass();
        ensureParticipantsIsMutable();
        participants_.add((CalendarParticipant) value);
    }

    /**
     * @param index The index to add the value at.
     * @param value The participants to add.
     */
    private void addParticipants(
            int index, CalendarParticipant value) {
        value.getClass();
        ensureParticipantsIsMutable();
        participants_.add(index, (CalendarParticipant) value);
    }

    /**
     * @param values The participants to add.
     */
    private void addAllParticipants(
            Iterable<? extends CalendarParticipant> values) {
        ensureParticipantsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, participants_);
    }

    private void clearParticipants() {
        participants_ = emptyProtobufList();
    }

    private void removeParticipants(int index) {
        ensureParticipantsIsMutable();
        participants_.remove(index);
    }

    public static final int ALARMS_FIELD_NUMBER = 11;
    private com.google.protobuf.Internal.ProtobufList<CalendarAlarm> alarms_;

    /**
     * List of alarms associated with the event.
     *
     * @return A list containing the alarms.
     */
    public java.util.List<CalendarAlarm> getAlarmsList() {
        return alarms_;
    }

    /**
     * List of alarms associated with the event.
     *
     * @return A list of {@link CalendarAlarmOrBuilder} of the alarms.
     */
    public java.util.List<? extends CalendarAlarmOrBuilder> getAlarmsOrBuilderList() {
        return alarms_;
    }

    /**
     * List of alarms associated with the event.
     *
     * @return The number of alarms.
     */
    public int getAlarmsCount() {
        return alarms_.size();
    }

    /**
     * List of alarms associated with the event.
     *
     * @param index The index of the element to return.
     * @return The alarms at the given index.
     */
    public CalendarAlarm getAlarms(int index) {
        return alarms_.get(index);
    }

    /**
     * List of alarms associated with the event.
     *
     * @param index The index of the element to return.
     * @return The alarms at the given index.
     */
    public CalendarAlarmOrBuilder getAlarmsOrBuilder(
            int index) {
        return alarms_.get(index);
    }

    private void ensureAlarmsIsMutable() {
        Internal.ProtobufList<CalendarAlarm> tmp = alarms_;
        if (!tmp.isModifiable()) {
            alarms_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * List of alarms associated with the event.
     *
     * @param index The index to set the value at.
     * @param value The alarms to set.
     */
    private void setAlarms(
            int index, CalendarAlarm value) {
        value.getClass();
        ensureAlarmsIsMutable();
        alarms_.set(index, (CalendarAlarm) value);
    }

    /**
     * List of alarms associated with the event.
     *
     * @param value The alarms to add.
     */
    private void addAlarms(CalendarAlarm value) {
        value.getClass();
        ensureAlarmsIsMutable();
        alarms_.add((CalendarAlarm) value);
    }

    /**
     * List of alarms associated with the event.
     *
     * @param index The index to add the value at.
     * @param value The alarms to add.
     */
    private void addAlarms(
            int index, CalendarAlarm value) {
        value.getClass();
        ensureAlarmsIsMutable();
        alarms_.add(index, (CalendarAlarm) value);
    }

    /**
     * List of alarms associated with the event.
     *
     * @param values The alarms to add.
     */
    private void addAllAlarms(
            Iterable<? extends CalendarAlarm> values) {
        ensureAlarmsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, alarms_);
    }

    /**
     * List of alarms associated with the event.
     */
    private void clearAlarms() {
        alarms_ = emptyProtobufList();
    }

    /**
     * List of alarms associated with the event.
     */
    private void removeAlarms(int index) {
        ensureAlarmsIsMutable();
        alarms_.remove(index);
    }

    public static final int RECURRENCE_RULE_FIELD_NUMBER = 12;
    private CalendarRecurrenceRule recurrenceRule_;

    /**
     * @return The recurrenceRule.
     */
    public CalendarRecurrenceRule getRecurrenceRule() {
        return recurrenceRule_ == null ? CalendarRecurrenceRule.getDefaultInstance() : recurrenceRule_;
    }

    /**
     * @param value The recurrenceRule to set.
     */
    private void setRecurrenceRule(CalendarRecurrenceRule value) {
        value.getClass();
        recurrenceRule_ = value;
        bitField0_ |= 0x00000200;
    }

    private void clearRecurrenceRule() {
        recurrenceRule_ = null;
        bitField0_ &= ~0x00000200;
    }

    /**
     * @param value The recurrenceRule to merge.
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeRecurrenceRule(CalendarRecurrenceRule value) {
        value.getClass();
        if (recurrenceRule_ != null &&
                recurrenceRule_ != CalendarRecurrenceRule.getDefaultInstance()) {
            recurrenceRule_ =
                    CalendarRecurrenceRule.newBuilder(recurrenceRule_).mergeFrom(value).buildPartial();
        } else {
            recurrenceRule_ = value;
        }
        bitField0_ |= 0x00000200;
    }

    /**
     * @return Whether the recurrenceRule field is set.
     */
    public boolean hasRecurrenceRule() {
        return ((bitField0_ & 0x00000200) != 0);
    }

    public static final int ALL_DAY_FIELD_NUMBER = 13;
    private boolean allDay_;

    /**
     * @return The allDay.
     */
    public boolean getAllDay() {
        return allDay_;
    }

    /**
     * @param value The allDay to set.
     */
    private void setAllDay(boolean value) {
        bitField0_ |= 0x00000400;
        allDay_ = value;
    }

    private void clearAllDay() {
        bitField0_ &= ~0x00000400;
        allDay_ = false;
    }

    /**
     * @return Whether the allDay field is set.
     */
    public boolean hasAllDay() {
        return ((bitField0_ & 0x00000400) != 0);
    }

    public static final int EVENT_AVAILABILITY_FIELD_NUMBER = 14;
    private int eventAvailability_;

    /**
     * @return The enum numeric value on the wire for eventAvailability.
     */
    public int getEventAvailabilityValue() {
        return eventAvailability_;
    }

    /**
     * @return The eventAvailability.
     */
    public CalendarEventAvailability getEventAvailability() {
        CalendarEventAvailability result;
        switch (eventAvailability_) {
            case 0:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_UNSPECIFIED;
                break;
            case 1:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_NOT_SUPPORTED;
                break;
            case 2:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_BUSY;
                break;
            case 3:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_FREE;
                break;
            case 4:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_TENTATIVE;
                break;
            case 5:
                result = CalendarEventAvailability.CALENDAR_EVENT_AVAILABILITY_UNAVAILABLE;
                break;
            default:
                result = null;
                break;
        }
        return result == null ? CalendarEventAvailability.UNRECOGNIZED : result;
    }

    /**
     * @param value The eventAvailability to set.
     */
    private void setEventAvailability(CalendarEventAvailability value) {
        eventAvailability_ = value.getNumber();
        bitField0_ |= 0x00000800;
    }

    /**
     * @param Primitve The enum numeric value on the wire for eventAvailability to set.
     */
    private void setEventAvailabilityValue(int Primitve) {
        bitField0_ |= 0x00000800;
        eventAvailability_ = Primitve;
    }

    private void clearEventAvailability() {
        bitField0_ &= ~0x00000800;
        eventAvailability_ = 0;
    }

    /**
     * @return Whether the eventAvailability field is set.
     */
    public boolean hasEventAvailability() {
        return ((bitField0_ & 0x00000800) != 0);
    }

    public static final int START_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 15;
    private long startDateMillisSinceEpoch_;

    /**
     * @return The startDateMillisSinceEpoch.
     */
    public long getStartDateMillisSinceEpoch() {
        return startDateMillisSinceEpoch_;
    }

    /**
     * @param value The startDateMillisSinceEpoch to set.
     */
    private void setStartDateMillisSinceEpoch(long value) {
        bitField0_ |= 0x00001000;
        startDateMillisSinceEpoch_ = value;
    }

    private void clearStartDateMillisSinceEpoch() {
        bitField0_ &= ~0x00001000;
        startDateMillisSinceEpoch_ = 0L;
    }

    /**
     * @return Whether the startDateMillisSinceEpoch field is set.
     */
    public boolean hasStartDateMillisSinceEpoch() {
        return ((bitField0_ & 0x00001000) != 0);
    }

    public static final int END_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 16;
    private long endDateMillisSinceEpoch_;

    /**
     * @return The endDateMillisSinceEpoch.
     */
    public long getEndDateMillisSinceEpoch() {
        return endDateMillisSinceEpoch_;
    }

    /**
     * @param value The endDateMillisSinceEpoch to set.
     */
    private void setEndDateMillisSinceEpoch(long value) {
        bitField0_ |= 0x00002000;
        endDateMillisSinceEpoch_ = value;
    }

    private void clearEndDateMillisSinceEpoch() {
        bitField0_ &= ~0x00002000;
        endDateMillisSinceEpoch_ = 0L;
    }

    /**
     * @return Whether the endDateMillisSinceEpoch field is set.
     */
    public boolean hasEndDateMillisSinceEpoch() {
        return ((bitField0_ & 0x00002000) != 0);
    }

    public static final int OCCURRENCE_DATE_MILLIS_SINCE_EPOCH_FIELD_NUMBER = 17;
    private long occurrenceDateMillisSinceEpoch_;

    /**
     * @return The occurrenceDateMillisSinceEpoch.
     */
    public long getOccurrenceDateMillisSinceEpoch() {
        return occurrenceDateMillisSinceEpoch_;
    }

    /**
     * @param value The occurrenceDateMillisSinceEpoch to set.
     */
    private void setOccurrenceDateMillisSinceEpoch(long value) {
        bitField0_ |= 0x00004000;
        occurrenceDateMillisSinceEpoch_ = value;
    }

    private void clearOccurrenceDateMillisSinceEpoch() {
        bitField0_ &= ~0x00004000;
        occurrenceDateMillisSinceEpoch_ = 0L;
    }

    /**
     * @return Whether the occurrenceDateMillisSinceEpoch field is set.
     */
    public boolean hasOccurrenceDateMillisSinceEpoch() {
        return ((bitField0_ & 0x00004000) != 0);
    }

    public static final int ORGANIZER_FIELD_NUMBER = 18;
    private CalendarParticipant organizer_;

    /**
     * @return The organizer.
     */
    public CalendarParticipant getOrganizer() {
        return organizer_ == null ? CalendarParticipant.getDefaultInstance() : organizer_;
    }

    /**
     * @param value The organizer to set.
     */
    private void setOrganizer(CalendarParticipant value) {
        value.getClass();
        organizer_ = value;
        bitField0_ |= 0x00008000;
    }

    private void clearOrganizer() {
        organizer_ = null;
        bitField0_ &= ~0x00008000;
    }

    /**
     * @param value The organizer to merge.
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeOrganizer(CalendarParticipant value) {
        value.getClass();
        if (organizer_ != null &&
                organizer_ != CalendarParticipant.getDefaultInstance()) {
            organizer_ =
                    CalendarParticipant.newBuilder(organizer_).mergeFrom(value).buildPartial();
        } else {
            organizer_ = value;
        }
        bitField0_ |= 0x00008000;
    }

    /**
     * @return Whether the organizer field is set.
     */
    public boolean hasOrganizer() {
        return ((bitField0_ & 0x00008000) != 0);
    }

    public static final int STATUS_FIELD_NUMBER = 19;
    private int status_;

    /**
     * @return The enum numeric value on the wire for status.
     */
    public int getStatusValue() {
        return status_;
    }

    /**
     * @return The status.
     */
    public CalendarEventStatus getStatus() {
        CalendarEventStatus result;
        switch (status_) {
            case 0:
                result = CalendarEventStatus.CALENDAR_EVENT_STATUS_UNSPECIFIED;
                break;
            case 1:
                result = CalendarEventStatus.CALENDAR_EVENT_STATUS_NONE;
                break;
            case 2:
                result = CalendarEventStatus.CALENDAR_EVENT_STATUS_CONFIRMED;
                break;
            case 3:
                result = CalendarEventStatus.CALENDAR_EVENT_STATUS_TENTATIVE;
                break;
            case 4:
                result = CalendarEventStatus.CALENDAR_EVENT_STATUS_CANCELED;
                break;
            default:
                result = null;
                break;
        }
        return result == null ? CalendarEventStatus.UNRECOGNIZED : result;
    }

    /**
     * @param value The status to set.
     */
    private void setStatus(CalendarEventStatus value) {
        status_ = value.getNumber();
        bitField0_ |= 0x00010000;
    }

    /**
     * @param Primitve The enum numeric value on the wire for status to set.
     */
    private void setStatusValue(int Primitve) {
        bitField0_ |= 0x00010000;
        status_ = Primitve;
    }

    private void clearStatus() {
        bitField0_ &= ~0x00010000;
        status_ = 0;
    }

    /**
     * @return Whether the status field is set.
     */
    public boolean hasStatus() {
        return ((bitField0_ & 0x00010000) != 0);
    }

    public static final int IS_DETACHED_FIELD_NUMBER = 20;
    private boolean isDetached_;

    /**
     * @return The isDetached.
     */
    public boolean getIsDetached() {
        return isDetached_;
    }

    /**
     * @param value The isDetached to set.
     */
    private void setIsDetached(boolean value) {
        bitField0_ |= 0x00020000;
        isDetached_ = value;
    }

    private void clearIsDetached() {
        bitField0_ &= ~0x00020000;
        isDetached_ = false;
    }

    /**
     * @return Whether the isDetached field is set.
     */
    public boolean hasIsDetached() {
        return ((bitField0_ & 0x00020000) != 0);
    }

    public static CalendarEvent parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CalendarEvent parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CalendarEvent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CalendarEvent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CalendarEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CalendarEvent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CalendarEvent parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CalendarEvent parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CalendarEvent parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CalendarEvent parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CalendarEvent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CalendarEvent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CalendarEventBuilder newBuilder() {
        return (CalendarEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CalendarEventBuilder newBuilder(final CalendarEvent prototype) {
        return (CalendarEventBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static CalendarEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CalendarEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CalendarEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Static entry points to the private setters.

    public static void addAllAlarmsTo(CalendarEvent event, Iterable values) {
        event.addAllAlarms(values);
    }

    public static void setAllDayOn(CalendarEvent event, boolean value) {
        event.setAllDay(value);
    }

    public static void setCalendarIdOn(CalendarEvent event, java.lang.String value) {
        event.setCalendarId(value);
    }

    public static void setEndDateMillisSinceEpochOn(CalendarEvent event, long value) {
        event.setEndDateMillisSinceEpoch(value);
    }

    public static void setEventAvailabilityOn(CalendarEvent event, CalendarEventAvailability value) {
        event.setEventAvailability(value);
    }

    public static void setIdOn(CalendarEvent event, java.lang.String value) {
        event.setId(value);
    }

    public static void markDetached(CalendarEvent event) {
        event.setIsDetached(true);
    }

    public static void setLocationOn(CalendarEvent event, java.lang.String value) {
        event.setLocation(value);
    }

    public static void setNotesOn(CalendarEvent event, java.lang.String value) {
        event.setNotes(value);
    }

    public static void setOccurrenceDateMillisSinceEpochOn(CalendarEvent event, long value) {
        event.setOccurrenceDateMillisSinceEpoch(value);
    }

    public static void setRecurrenceRuleOn(CalendarEvent event, CalendarRecurrenceRule value) {
        event.setRecurrenceRule(value);
    }

    public static void setStartDateMillisSinceEpochOn(CalendarEvent event, long value) {
        event.setStartDateMillisSinceEpoch(value);
    }

    public static void setStatusOn(CalendarEvent event, CalendarEventStatus value) {
        event.setStatus(value);
    }

    public static void setTimeZoneOn(CalendarEvent event, java.lang.String value) {
        event.setTimeZone(value);
    }

    public static void setTitleOn(CalendarEvent event, java.lang.String value) {
        event.setTitle(value);
    }

@Override
@SuppressWarnings({"unchecked", "fallthrough"})
public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
        case NEW_MUTABLE_INSTANCE: {
            return new CalendarEvent();
        }
        case NEW_BUILDER: {
            return new CalendarEventBuilder(defaultInstance());
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[]{
                    "bitField0_",
                    "id_",
                    "calendarId_",
                    "title_",
                    "location_",
                    "creationDateMillisSinceEpoch_",
                    "lastModifiedDateMillisSinceEpoch_",
                    "timeZone_",
                    "url_",
                    "notes_",
                    "participants_",
                    CalendarParticipant.class,
                    "alarms_",
                    CalendarAlarm.class,
                    "recurrenceRule_",
                    "allDay_",
                    "eventAvailability_",
                    "startDateMillisSinceEpoch_",
                    "endDateMillisSinceEpoch_",
                    "occurrenceDateMillisSinceEpoch_",
                    "organizer_",
                    "status_",
                    "isDetached_",
            };
            java.lang.String info =
                    "\u0004\u0014\u0000\u0001\u0001\u0014\u0014\u0000\u0002\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003" +
                            "\u1208\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006\u1002\u0005\u0007\u1208\u0006" +
                            "\b\u1208\u0007\t\u1208\b\n\u001b\u000b\u001b\f\u1009\t\r\u1007\n" +
                            "\u000e\u100c\u000b\u000f\u1002\f\u0010\u1002\r\u0011\u1002\u000e\u0012" +
                            "\u1009\u000f\u0013\u100c\u0010\u0014\u1007\u0011";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
            com.google.protobuf.Parser<CalendarEvent> parser = PARSER;
            if (parser == null) {
                synchronized (CalendarEvent.class) {
                    parser = PARSER;
                    if (parser == null) {
                        PARSER =
                                parser =
                                        new DefaultInstanceBasedParser<CalendarEvent>(
                                                DEFAULT_INSTANCE);
                    }
                }
            }
            return parser;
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
}
