package eq;

import ah.ResourceHelper;
import d40.Navigator;
import de.SearchActions;
import gg.ThemeProvider;
import nl.ActivityHolder;

/** What the search presenter needs of its screen: navigation, theme, strings and the screen's actions. */
public class SearchDelegate {
    public Navigator navigator;
    public ThemeProvider themeProvider;
    public ResourceHelper resourceProvider;
    public ActivityHolder activityHolder;
    public SearchActions actions;

    public void release() {
        navigator = null;
        themeProvider = null;
        resourceProvider = null;
        actions = null;
        if (activityHolder != null) {
            activityHolder.activity = null;
        }
    }
}
