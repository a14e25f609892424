package helper;

/** What a settings screen's content is (20: voice recording); the screen keeps it for its lifetime. */
public final class ContentHelper {
    public final int content;

    public ContentHelper(int content) {
        this.content = content;
    }
}
