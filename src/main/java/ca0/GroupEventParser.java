/*
 * Copies the extras of one broadcast intent into a plain holder in a single pass; each parse call
 * builds a new holder, and a string extra that is absent stays null.
 */
package ca0;

import android.content.Intent;

/** Reads a shared (group) calendar broadcast's extras: the group, the requester and the answer given. */
public final class GroupEventParser {
    private final Intent intent;

    public GroupEventParser(Intent intent) {
        this.intent = intent;
    }

    public GroupEventData parse() {
        GroupEventData data = new GroupEventData();
        data.groupId = intent.getStringExtra("group_id");
        data.groupName = intent.getStringExtra("group_name");
        data.requesterName = intent.getStringExtra("group_requester_name");
        // 1 accept, 2 decline; 0 when the broadcast carries no answer.
        data.responseType = intent.getIntExtra("response_type", 0);
        data.memberId = intent.getStringExtra("member_id");
        data.targetId = intent.getStringExtra("target_id");
        data.eventsJson = intent.getStringExtra("events");
        // Null when the broadcast carries no such list, so a reader must check before iterating.
        data.notificationIds = intent.getStringArrayListExtra("group_ids");
        data.detail = intent.getStringExtra("detail");
        return data;
    }

    public static final class GroupEventData {
        public String groupId;
        public String groupName;
        public String requesterName;
        public int responseType;
        public String memberId;
        public String targetId;
        public String eventsJson;
        public java.util.List<String> notificationIds;
        public String detail;

        /**
         * Readers get non-null text here: a missing detail extra reads as an empty string.
         */
        public String detailText() {
            return detail == null ? "" : detail;
        }
    }
}
