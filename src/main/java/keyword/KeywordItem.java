package keyword;

/** A recent search shown as a chip; removeDisabled keeps its remove button off. */
public class KeywordItem {
    public final String keyword;
    public final boolean removeDisabled;

    public KeywordItem(String keyword, boolean removeDisabled) {
        this.keyword = keyword;
        this.removeDisabled = removeDisabled;
    }
}
