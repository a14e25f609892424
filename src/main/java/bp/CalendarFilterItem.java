package bp;

/** A calendar the search can be narrowed to: a provider calendar by id, a reminder space by its id. */
public class CalendarFilterItem {
    public final long id;
    public final String reminderSpaceId;
    public final CalendarType type;
    public final String name;

    public CalendarFilterItem(long id, CalendarType type, String name) {
        this.id = id;
        this.reminderSpaceId = null;
        this.type = type;
        this.name = name;
    }

    public CalendarFilterItem(String reminderSpaceId, CalendarType type, String name) {
        this.id = -1;
        this.reminderSpaceId = reminderSpaceId;
        this.type = type;
        this.name = name;
    }
}
