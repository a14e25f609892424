package h60;

/** A shared (group) calendar answered or picked: its group id and name. */
public class CropResult {
    public final String groupId;
    public final String groupName;

    public CropResult(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }
}
