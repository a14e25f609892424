package validation;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The old editor's title filter. Its callers give no limit, so the text stays as typed.
 */
public class CharacterLimitFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
