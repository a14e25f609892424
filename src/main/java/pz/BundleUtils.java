package pz;

import android.os.Bundle;
import android.os.UserHandle;

import java.io.Serializable;

/** Packs a screen's selection and the user profile into extras. */
public class BundleUtils {
    public static Bundle toBundle(Object selected, UserHandle profile) {
        Bundle bundle = new Bundle();
        if (selected instanceof Serializable) {
            bundle.putSerializable("selected", (Serializable) selected);
        }
        bundle.putParcelable("profile", profile);
        return bundle;
    }
}
