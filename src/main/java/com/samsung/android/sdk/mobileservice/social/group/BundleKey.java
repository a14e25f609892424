/*
 * Holds the string keys under which group-related values are put into and read from Android
 * Bundles, so the code that writes a Bundle and the code that reads it use the same spelling for
 * each field.
 */
package com.samsung.android.sdk.mobileservice.social.group;

public class BundleKey {
   /**
    * Spellings are not uniform: some values are camelCase, such as appId and groupId, and others
    * are snake_case, such as group_name. Always use the constant rather than rebuilding a key from
    * a naming pattern, because a changed value no longer matches the other side.
    */
   public static final String APP_ID = "appId";
   public static final String AUTHORITY = "authority";
   public static final String AUTHORITY_LIST = "authority_list";
   public static final String AUTHORITY_MANAGE = "authority_manage";
   public static final String DEFAULT_MEMBER_AUTHORITY = "default_member_authority";
   public static final String DELETION_NOTICE = "deletion_notice";
   public static final String FAILED_REASON = "failed_reason";
   public static final String FEATURE_ID = "featureId";
   public static final String GROUP_ID = "groupId";
   public static final String GROUP_NAME = "group_name";
   public static final String GROUP_TYPE = "group_type";
   public static final String ID = "id";
   public static final String INVITATION_LINK_CREATED_TIME = "invitation_link_created_time";
   public static final String INVITATION_LINK_EXPIRED_TIME = "invitation_link_expired_time";
   public static final String INVITATION_LINK_URL = "invitation_link_url";
   public static final String INVITATION_MESSAGE = "invitation_message";
   public static final String INVITATION_TYPE = "invitation_type";
   public static final String JSON_RESULT = "jsonResult";
   public static final String MIME_TYPE = "mime_type";
   public static final String OPTIONAL_ID = "optionalId";
   public static final String PICKER_RESULT = "pickerResult";
   public static final String USE_INVITATION_LINK = "use_invitation_link";
}
