package retained;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A view-less fragment kept across recreation, holding what its screen saved on the way out. */
public class RetainedFragment extends Fragment {
    public Bundle savedBundle;

    @SuppressWarnings("deprecation")
    public RetainedFragment() {
        setRetainInstance(true);
    }
}
