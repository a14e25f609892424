package bp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a search looks for: a keyword and the chosen calendars, colours and stickers. */
public class SearchFilter implements Serializable {
    public String query = "";
    public final List<Long> calendarIds = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<String> stickers = new ArrayList<>();

    public static SearchFilter ofQuery(String query) {
        SearchFilter filter = new SearchFilter();
        filter.query = query;
        return filter;
    }

    /** Stickers come back from the filter screen as one comma-separated string. */
    public static SearchFilter fromStickers(String stickers) {
        SearchFilter filter = new SearchFilter();
        if (stickers != null) {
            for (String sticker : stickers.split(",")) {
                if (!sticker.trim().isEmpty()) {
                    filter.stickers.add(sticker.trim());
                }
            }
        }
        return filter;
    }

    public static SearchFilter fromCalendars(CalendarFilterResult result) {
        SearchFilter filter = new SearchFilter();
        if (result != null) {
            filter.calendarIds.addAll(result.calendarIds);
        }
        return filter;
    }

    /** True when neither a keyword nor any calendar, colour or sticker narrows the search. */
    public boolean isEmpty() {
        return (query == null || query.trim().isEmpty()) && calendarIds.isEmpty() && colors.isEmpty() && stickers.isEmpty();
    }
}
