package cu;

/** One event change the sharing service synced into a group calendar: "A" added, "M" modified, "D" deleted. */
public final class GroupEventItem {
    public String groupId;
    public String groupName;
    public String eventUid;
    public String title;
    public String requesterName;
    public String type;
}
