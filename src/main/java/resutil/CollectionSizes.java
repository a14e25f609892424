package resutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** A drawable of the app's resources, null for an unknown id. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static Drawable getDrawable(Context context, int id) {
        try {
            return ContextCompat.getDrawable(context, id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }
}
