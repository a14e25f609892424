/*
 * Carries one row of a searchable list (a label, subtitle, optional zone id, type, count and
 * position) and flattens it into an Android Parcel. The CREATOR rebuilds the row by reading the
 * same fields back in the order writeToParcel wrote them.
 */
package app.timezone;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem
  implements Parcelable
{
  private String label;
  private String subtitle;
  private String zoneId;
  private int type;
  private long timestamp;
  private boolean selected;
  private boolean recent;
  private int count;
  private int index;
  /**
   * Reads must follow writeToParcel's order exactly, because reordering either side shifts every
   * later field. selected is not in the parcel, so a rebuilt item starts unselected.
   */
  public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator()
  {
    public ListItem createFromParcel(Parcel p) {
      ListItem li = new ListItem();
      li.index = p.readInt();
      li.label = p.readString();
      li.subtitle = p.readString();
      li.zoneId = p.readString();
      li.type = p.readInt();
      li.timestamp = p.readLong();
      li.recent = p.readInt() == 1;
      li.count = p.readInt();
      
      return li;
    }
    
    public ListItem[] newArray(int size) {
      return new ListItem[size];
    }
  };
  
  /**
   * Every shorter constructor chains to the four-argument one. Type and timestamp therefore stay
   * 0, and zoneId stays null unless the zone constructor sets it.
   */
  public ListItem() {
    this(null);
  }
  
  public ListItem(String label) {
    this(label, null, 0, 0);
  }
  
  public ListItem(String label, String subtitle, int count) {
    this(label, subtitle, count, 0);
  }
  
  public ListItem(String label, String subtitle, int count, int index) {
    this.label = label;
    this.subtitle = subtitle;
    this.count = count;
    this.index = index;
  }
  
  /** A city of the time-zone list: its label, zone id, offset text (the subtitle) and offset in ms. */
  public ListItem(String label, String zoneId, String subtitle, int count) {
    // Reuses the subtitle constructor with index 0, then adds the zone id that the other
    // constructors leave null. It differs from the (String, String, int, int) constructor only in
    // that its third argument is a String.
    this(label, subtitle, count, 0);
    this.zoneId = zoneId;
  }

  public String getSubtitle() {
    return subtitle;
  }
  
  public int getType() {
    return type;
  }
  
  public String getLabel() {
    return label;
  }
  
  public boolean isSelected() {
    return selected;
  }
  
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  public boolean isRecent() {
    return recent;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(index);
    dest.writeString(label);
    dest.writeString(subtitle);
    dest.writeString(zoneId);
    dest.writeInt(type);
    dest.writeLong(timestamp);
    // recent is stored as 1 or 0, to match the == 1 test used when reading.
    dest.writeInt(isRecent() ? 1 : 0);
    dest.writeInt(count);
  }
}
