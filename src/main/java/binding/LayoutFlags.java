package binding;

/**
 * The data-binding mapper of a module without bound layouts: it knows no layout, binding id or tag.
 */
public class LayoutFlags {
    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
