/*
 * Supplies a dropdown of time zones: the selected zone first, then the device default, then the
 * recently used zones kept in a comma-separated preference. Entries come from a map filled once
 * from resource arrays and extended on demand with zones missing from those arrays. rebuildList
 * does this filling under a class-wide lock. Each TimeZoneEntry fixes its offset at the instant
 * passed to the constructor and shows itself as "(GMT+h:mm) city". getEntryArrays exposes every
 * mapped key and label as two parallel arrays.
 */
package app.timezone;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.log.LogUtil;
import calendar.prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimezoneAdapter
  extends ArrayAdapter<TimezoneAdapter.TimeZoneEntry>
{
  private Context context;
  /**
   * Keys are zone ids from timezone_values and "zone,uniqueid" strings from the city arrays.
   * Insertion order sets the order of getEntryArrays.
   */
  private LinkedHashMap<String, TimeZoneEntry> timeZoneMap;
  /**
   * The instant used to choose between daylight and standard names in getDisplayName.
   */
  public Date referenceDate;
  private String selectedId;
  /**
   * Each entry's offset is computed at this instant.
   */
  private long timeMillis;
  
  public TimezoneAdapter(Context context, String currentTimezone, long timeMillis)
  {
    super(context, R.layout.simple_dropdown_item, android.R.id.text1);
    this.context = context;
    selectedId = currentTimezone;
    this.timeMillis = timeMillis;
    referenceDate = new Date(this.timeMillis);
    // The rows are built here, so the list is ready once the constructor returns.
    rebuildList();
  }
  
  /**
   * Keeps the preference as a comma-separated list of at most three ids, oldest first. For
   * example, adding D to "A,B,C" drops A and stores "B,C,D".
   */
  public static void addRecentTimezone(Context context, String id)
  {
    String prev = PreferenceUtils.getPreferences(context).getString("preferences_recent_timezones", null);
    ArrayList<String> ids;
    ids = prev == null ? new ArrayList(3) : new ArrayList(Arrays.asList(prev.split(",")));
    
    
    while (ids.size() >= 3) {
      ids.remove(0);
    }
    ids.add(id);
    CalendarUtils.setStringPreference(context, "preferences_recent_timezones", CalendarUtils.joinList(ids, ","));
  }
  
  /**
   * Returns map keys in row 0 and each entry's label in row 1. The counter i pairs keys with
   * values because both views iterate the map in the same order.
   */
  public CharSequence[][] getEntryArrays()
  {
    CharSequence[][] results = new CharSequence[2][timeZoneMap.size()];
    
    List<String> ids = new ArrayList(timeZoneMap.keySet());
    List<TimeZoneEntry> values = new ArrayList(timeZoneMap.values());
    List<HashMap<String, Object>> timezoneList = new ArrayList();
    
    int i = 0;
    for (TimeZoneEntry timezoneItem : values)
    {
      HashMap<String, Object> timezoneMap = new HashMap();
      timezoneMap.put("id", ids.get(i));
      timezoneMap.put("name", timezoneItem.toString());
      timezoneMap.put("offset", timezoneItem.offset);
      timezoneList.add(timezoneMap);
      
      i++;
    }
    
    int len = timezoneList.size();
    for (i = 0; i < len; i++)
    {
      HashMap<String, Object> timezoneMap = timezoneList.get(i);
      results[0][i] = timezoneMap.get("id").toString();
      results[1][i] = timezoneMap.get("name").toString();
    }
    
    return results;
  }
  
  public String getDisplayName(String timezoneId)
  {
    // With this feature flag set, any id containing Jerusalem gets a fixed string resource instead
    // of the system name.
    if ((Feature.isDisabledIsraelCountry()) && (timezoneId.contains("Jerusalem"))) {
      return context.getString(R.string.timezone_jerusalem_state_name);
    }
    
    List<String> ids = new ArrayList(timeZoneMap.keySet());
    List<TimeZoneEntry> values = new ArrayList(timeZoneMap.values());
    TimeZone tz = TimeZone.getTimeZone(timezoneId);
    // referenceDate picks the daylight or standard name for that instant.
    String displayName = tz.getDisplayName(tz.inDaylightTime(referenceDate), TimeZone.LONG, Locale.getDefault());
    // A system name that starts with GMT or just repeats the id counts as unusable.
    if ((!displayName.startsWith("GMT")) && (!timezoneId.equalsIgnoreCase(displayName))) {
      return displayName;
    }
    // No usable system name: fall back to the city label of a matching entry
    int i = 0;
    for (TimeZoneEntry item : values) {
      // Matches by containment, so a "zone,uniqueid" key is found for a plain zone id; the first
      // such entry in map order wins. This relies on timeZoneMap already being loaded.
      if (((String)ids.get(i)).contains(timezoneId)) {
        return item.cityName;
      }
      i++;
    }
    return timezoneId;
  }
  
  /**
   * Returns -1 for an id that is not a map key. Otherwise it returns the position ArrayAdapter
   * finds by equals, which is also -1 when the entry is not among the current rows.
   */
  public int findPosition(String tzId)
  {
    TimeZoneEntry entry = (TimeZoneEntry)timeZoneMap.get(tzId);
    if (entry == null) {
      return -1;
    }
    return getPosition(entry);
  }
  
  private void loadZones(Resources resources)
  {
    // Runs once per adapter; later calls keep the built map, including the entries rebuildList
    // added.
    if (timeZoneMap == null) {
      String[] ids = resources.getStringArray(R.array.timezone_values);
      String[] labels = resources.getStringArray(R.array.timezone_labels);
      
      String[] tzValues = resources.getStringArray(R.array.TimeZone);
      String[] cityValues = resources.getStringArray(R.array.Cities);
      String[] uidValues = resources.getStringArray(R.array.uniqueid);
      
      int len = ids.length;
      int tzLen = tzValues.length;
      
      timeZoneMap = new LinkedHashMap(len + tzLen);
      // A length mismatch is only logged; the loop still runs over the length of ids.
      if (ids.length != labels.length) {
        LogUtil.warn("Calendar$TimezoneAdapter", "ids length (" + ids.length + ") and labels length(" + labels.length + ") should be equal but aren't.");
      }
      int i = 0;
      while (i < len) {
        timeZoneMap.put(ids[i], new TimeZoneEntry(ids[i], labels[i]));
        
        i++;
      }
      if ((tzValues.length != cityValues.length) || (tzValues.length != uidValues.length)) {
        LogUtil.warn("Calendar$TimezoneAdapter", "timezone length (" + tzValues.length + ") and city length(" + cityValues.length + ") and uid length(" + uidValues.length + ") should be equal but aren't.");
      }
      i = 0; while (i < tzLen) {
        // The unique id keeps each city's key distinct even when several cities share one zone id.
        timeZoneMap.put(tzValues[i] + "," + uidValues[i], new TimeZoneEntry(tzValues[i], cityValues[i]));
        
        i++;
      }
    }
  }
  
  public void setSelectedId(String id)
  {
    // A null or unchanged id keeps the current rows without rebuilding.
    if ((id == null) || (id.equals(selectedId))) {
      return;
    }
    selectedId = id;
    rebuildList();
  }
  
  public void rebuildList() {
    // Selected zone, device default and recently used zones, in that order
    LinkedHashSet<String> ids = new LinkedHashSet();
    // selectedId may be null; it is mapped to GMT below and then skipped.
    ids.add(selectedId);
    
    ids.add(TimeZone.getDefault().getID());
    
    String timezones = PreferenceUtils.getPreferences(context).getString("preferences_recent_timezones", null);
    if (timezones != null) {
      // The LinkedHashSet ignores ids already present, so a recent zone that is also the selected
      // or default one appears once, at its first position.
      Collections.addAll(ids, timezones.split(","));
    }
    // clear() empties only the adapter rows; timeZoneMap keeps its entries.
    clear();
    synchronized (TimezoneAdapter.class) {
      loadZones(context.getResources());
      TimeZone gmt = TimeZone.getTimeZone("GMT");
      for (String id : ids) {
        if (!timeZoneMap.containsKey(id)) {
          if (id == null) {
            id = "GMT";
          }
          // Ids missing from the map whose zone equals GMT are left out of the rows.
          if (TimeZone.getTimeZone(id).equals(gmt)) {
            continue;
          }
          // The new entry stays in the map, so it also appears in later getEntryArrays results.
          timeZoneMap.put(id, new TimeZoneEntry(id, getDisplayName(id)));
        }
        TimeZoneEntry entry = (TimeZoneEntry)timeZoneMap.get(id);
        add(entry);
      }
    }
  }
  
  /**
   * As an inner class, each entry reads the outer adapter's timeMillis and getDisplayName, so
   * entries need that adapter instance.
   */
  public class TimeZoneEntry implements Comparable<Object> {
    private final String id;
    /**
     * Taken from the zone, but not used by equality, hashing or the labels.
     */
    private final boolean observesDst;
    private final int offset;
    private String label;
    private final String cityName;
    
    /** The zone's city name, as the zone lists show it. */
    public String getName() {
      return cityName;
    }

    public TimeZoneEntry(String id, String cityName) {
      this.id = id;
      this.cityName = cityName;
      
      TimeZone tz = TimeZone.getTimeZone(id);
      observesDst = tz.useDaylightTime();
      // The offset in milliseconds at timeMillis, so it includes a daylight shift when the zone is
      // in daylight time at that instant.
      offset = tz.getOffset(timeMillis);
    }
    
    /**
     * Built once and cached in label. For an offset of 19800000 ms, hours are 19800000 / 3600000 =
     * 5 and minutes are 19800000 / 60000 % 60 = 30. That gives "(GMT+5:30) " followed by the city,
     * with hours unpadded and minutes padded to two digits.
     */
    public void buildLabel() {
      if (label != null) {
        return;
      }
      StringBuilder t = new StringBuilder();
      int absOffset = Math.abs(offset);
      
      t.append("GMT");
      if (offset < 0) {
        t.append('-');
      } else {
        t.append('+');
      }
      t.append(absOffset / 3600000L);
      t.append(':');
      int min = absOffset / 60000 % 60;
      if (min < 10) {
        t.append('0');
      }
      t.append(min);
      t.insert(0, "(");
      t.append(") ");
      // A city name starting with GMT is replaced by the zone id.
      if ((cityName != null) && (cityName.startsWith("GMT"))) {
        t.append(id);
      } else {
        t.append(cityName);
      }
      
      label = t.toString();
    }
    
    public String buildDetailedLabel() {
      int absOffset = Math.abs(offset);
      
      StringBuilder t = new StringBuilder();
      
      t.append("GMT");
      if (offset < 0) {
        t.append('-');
      } else {
        t.append('+');
      }
      
      // Formatting the absolute offset as a UTC time pads the hours, so 19800000 ms gives 05:30.
      // The name here comes from getDisplayName rather than from cityName.
      SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      t.append(formatter.format(new Date(absOffset)));
      
      t.insert(0, "(");
      t.append(") ");
      if ((cityName != null) && (cityName.startsWith("GMT"))) {
        t.append(id);
      } else {
        t.append(getDisplayName(id));
      }
      return t.toString();
    }
    

    /**
     * Equal when city name, id and offset all match; observesDst and the cached label are ignored.
     */
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      TimeZoneEntry other = (TimeZoneEntry)obj;
      if (cityName == null) {
        if (other.cityName != null)
          return false;
      } else if (!cityName.equals(other.cityName))
        return false;
      if (id == null) {
        if (other.id != null)
          return false;
      } else if (!id.equals(other.id))
        return false;
      return offset == other.offset;
    }
    

    /**
     * Hashes the same three fields that equals compares, so equal entries hash alike.
     */
    public int hashCode()
    {
      int prime = 31;
      int result = 1;
      result = prime * result + (cityName == null ? 0 : cityName.hashCode());
      
      result = prime * result + (id == null ? 0 : id.hashCode());
      
      result = prime * result + offset;
      
      return result;
    }
    

    /**
     * Builds the label on first use; getEntryArrays and the adapter rows both show this text.
     */
    public String toString()
    {
      if (label == null) {
        buildLabel();
      }
      return label;
    }
    

    public int compareOffset(TimeZoneEntry another)
    {
      if (offset == another.offset)
        return 0;
      return offset < another.offset ? -1 : 1;
    }
    

    /**
     * Orders by offset alone, so entries for different cities with the same offset compare as 0
     * even though equals is false. An argument that is not an entry fails the cast.
     */
    public int compareTo(Object item2)
    {
      return compareOffset((TimeZoneEntry)item2);
    }
  }
}
