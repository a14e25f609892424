package easschedule;

import com.samsung.android.libcalendar.platform.data.eas.EasScheduleData;

import java.util.ArrayList;

/**
 * The schedule last shown, shared while the schedule screen is open.
 */
public final class EasScheduleCache {
    public static final EasScheduleCache INSTANCE = new EasScheduleCache();

    public String ownerAccount;
    public ArrayList<String> recipients;
    public String timezone;
    public EasScheduleFragment.StartTime startTime;
    public ArrayList<EasScheduleData> schedule;

    private EasScheduleCache() {
    }
}
