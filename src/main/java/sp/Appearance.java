package sp;

/** The month grid's look: colour palette, event layout mode and whether declined events show. */
public class Appearance {
    public int palette;
    public LayoutMode layoutMode = LayoutMode.STACK;
    public boolean showDeclined;
}
