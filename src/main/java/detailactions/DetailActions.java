package detailactions;

import android.app.Activity;

import repository.EventRepository;
import repository.EventRepository.EventItem;

/** What the cover detail can do with its event: delete it (the whole event) and close. */
public final class DetailActions {
    private final Activity activity;

    public DetailActions(Activity activity) {
        this.activity = activity;
    }

    public void delete(EventItem item) {
        new EventRepository(activity).delete(item, item.begin, true);
        activity.finish();
    }
}
