package fq;

import android.graphics.Insets;

/** The pane beside or under the main view that holds the event list, the detail or the no-event text. */
public interface SidePane {
    void setType(SidePaneType type);

    void setWindowInsets(Insets windowInsets);
}
