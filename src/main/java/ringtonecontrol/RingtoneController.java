package ringtonecontrol;

import androidx.fragment.app.Fragment;

import holder.FragmentStateHolder;

/** Holds the ringtone picker's fragment once the fragment reports that its views are ready. */
public class RingtoneController {
    public final int screen;
    public Object fragmentStateHolder;
    public Object fragment;

    public RingtoneController(int screen) {
        this.screen = screen;
    }

    public void onFragmentReady() {
        fragment = ((FragmentStateHolder) fragmentStateHolder).fragment;
    }

    public void close() {
        Fragment picker = (Fragment) ((FragmentStateHolder) fragmentStateHolder).fragment;
        if (picker != null && picker.getActivity() != null) {
            picker.getActivity().finish();
        }
    }
}
