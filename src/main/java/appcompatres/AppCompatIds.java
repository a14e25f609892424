/*
 * Re-exports the appcompat ids of the search view's close button, voice button, magnifier icon and
 * text field.
 */
package appcompatres;

/** The search view's own views (appcompat's ids). */
public final class AppCompatIds {
    public static final int search_close_btn = androidx.appcompat.R.id.search_close_btn;
    public static final int search_voice_btn = androidx.appcompat.R.id.search_voice_btn;
    public static final int search_mag_icon = androidx.appcompat.R.id.search_mag_icon;
    public static final int search_src_text = androidx.appcompat.R.id.search_src_text;

    /**
     * The class holds only constants, so no instance is made.
     */
    private AppCompatIds() {
    }
}
