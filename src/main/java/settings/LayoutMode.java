package settings;

/** How the month pagers lay out a month: full six weeks with event titles, six weeks with dots, or one week. */
public enum LayoutMode {
    DETAILED,
    SIMPLE,
    ONE_WEEK
}
