package b0;

import xx.EventItem;

/** Makes the empty event items the settings previews fill in. */
public final class SettingsConverter {
    private SettingsConverter() {
    }

    public static EventItem createEventItem() {
        EventItem item = new EventItem();
        item.id = -1;
        item.title = "";
        item.resourceKey = "";
        return item;
    }
}
