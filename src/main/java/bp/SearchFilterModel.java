package bp;

import java.util.ArrayList;
import java.util.List;

import q3.ValueHolder;
import s7.FragmentHost;

/** What the filter screen shows and where: one filter type (1 stickers, 2 colours, 3 calendars) with the current choice. */
public class SearchFilterModel {
    public final int flags;
    public int filterType;
    public List<?> stickerList = new ArrayList<>();
    public List<?> colorList = new ArrayList<>();
    public List<?> calendarList = new ArrayList<>();
    public ValueHolder dataHolder;
    public FragmentHost fragmentHost;

    public SearchFilterModel(int flags) {
        this.flags = flags;
    }
}
