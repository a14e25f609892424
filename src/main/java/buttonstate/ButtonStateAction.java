/*
 * Applies a bold or normal label style to one compound button when run; the context it receives is
 * not read, and any kind other than 13 leaves the button unchanged.
 */
package buttonstate;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.CompoundButton;

import java.util.function.Consumer;

/** A choice button's look, by number: 13 the checked one's label is bold. */
public final class ButtonStateAction implements Consumer<Context> {
    private final int kind;
    private final boolean checked;
    private final CompoundButton button;

    public ButtonStateAction(int kind, boolean checked, CompoundButton button) {
        this.kind = kind;
        this.checked = checked;
        this.button = button;
    }

    @Override
    public void accept(Context context) {
        if (kind == 13) {
            // Deriving from the button's current typeface keeps its family; the unchecked case
            // sets NORMAL, so a button that was checked before loses its bold.
            button.setTypeface(Typeface.create(button.getTypeface(), checked ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
