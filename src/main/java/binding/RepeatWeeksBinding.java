package binding;

/** Ties a picker screen's presenter to the arguments it was opened with. */
public class RepeatWeeksBinding {
    public Object presenter;
    public Object args;
}
