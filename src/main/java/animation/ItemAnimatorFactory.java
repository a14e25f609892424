package animation;

/**
 * How a list's item animator is set up; the number picks the list. 27: the drawer's list, whose
 * rows change in place (a calendar shown or hidden) without the cross-fade of a changed row.
 */
public final class ItemAnimatorFactory {
    private final int kind;

    public ItemAnimatorFactory(int kind) {
        this.kind = kind;
    }

    public boolean supportsChangeAnimations() {
        return kind != 27;
    }
}
