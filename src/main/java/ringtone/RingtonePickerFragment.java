/*
 * Builds the alert-sound screen in code: the preference hierarchy from XML sits in a vertical
 * layout between a volume SeekBar and a RingtonePickerListView. The bar and the list both start
 * from the level stored in com.android.calendar_preferences. Each user change goes through
 * storeLevel, which writes the level and passes it to the list. The list must exist before
 * storeLevel or setVolumeLevel runs.
 */
package ringtone;

import android.content.SharedPreferences;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.samsung.android.calendar.R;

import adapter.ObserverCallback;
import com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker.RingtonePickerListView;
import notificationtypeutil.NotificationTypeUtils;
import ringtoneadapter.RingtonePickerAdapter;

/**
 * The alert sound screen: the alert volume (levels 0..15, the bar counts tenths of a level) above
 * the sound switches and the list of the device's alarm and notification sounds. The level is kept
 * under preferences_alerts_volume; a tapped sound is stored by the list.
 */
public class RingtonePickerFragment extends PreferenceFragmentCompat {
    public static final String KEY_VOLUME = "preferences_alerts_volume";
    public static final int MAX_LEVEL = 15;
    public static final int DEFAULT_LEVEL = 11;

    public ObserverCallback ringtoneListener;
    public SeekBar volumeSeekBar;
    public RingtonePickerListView ringtoneList;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Points the preference manager at the file that holds the volume and the stored sound, so
        // later reads of KEY_VOLUME and KEY_RINGTONE use it.
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_ringtone_picker, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        volumeSeekBar = new SeekBar(inflater.getContext());
        volumeSeekBar.setId(R.id.ringtone_volume_seekbar);
        // There are ten bar steps per level: the maximum is 150, and the default level 11 starts
        // the bar at 110.
        volumeSeekBar.setMax(MAX_LEVEL * 10);
        volumeSeekBar.setContentDescription(getString(R.string.ringtone_volume));
        volumeSeekBar.setProgress(getPreferenceManager().getSharedPreferences().getInt(KEY_VOLUME, DEFAULT_LEVEL) * 10);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls arrive with fromUser false and are not stored
                // here; setVolumeLevel stores its level itself.
                if (fromUser) {
                    // Rounds to the nearest level, with halves going up: progress 74 gives 7 and
                    // 75 gives 8. The level is stored on each step of a drag.
                    storeLevel(Math.round(progress / 10f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(volumeSeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The sound list is created here, so ringtoneList is set before the bar can report a
        // touch.
        root.addView(createRingtoneList(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls a registered listener once the views exist; without one nothing happens.
        if (ringtoneListener != null) {
            ringtoneListener.run();
        }
    }

    /** The sound list, the stored sound checked (a tapped one in its place); it plays a tapped sound at the alert volume. */
    private RingtonePickerListView createRingtoneList() {
        RingtonePickerListView listView = new RingtonePickerListView(requireContext(), null);
        listView.setId(R.id.ringtone_list);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RingtoneManager manager = new RingtoneManager(requireActivity());
        // Combining both type flags lists alarm and notification sounds in one cursor.
        manager.setType(RingtoneManager.TYPE_ALARM | RingtoneManager.TYPE_NOTIFICATION);
        listView.ringtoneManager = manager;
        listView.audioManager = requireContext().getSystemService(AudioManager.class);
        // Requests transient focus, the kind meant for a short playback.
        listView.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
        listView.setRingtoneVolume(getPreferenceManager().getSharedPreferences().getInt(KEY_VOLUME, DEFAULT_LEVEL));
        String stored = getPreferenceManager().getSharedPreferences().getString(NotificationTypeUtils.KEY_RINGTONE, "");
        // -1 leaves no row checked, both when nothing is stored and when RingtoneManager does not
        // find the stored sound among its rows.
        int selected = stored.isEmpty() ? -1 : manager.getRingtonePosition(Uri.parse(stored));
        listView.adapter = new RingtonePickerAdapter(manager.getCursor(), selected, position -> {
            // Read before selectItemAt so the old row is still known.
            int previous = listView.adapter.selectedPosition;
            RingtonePickerListView.selectItemAt(listView, position);
            // Re-binds the old row so its radio button matches the new selection. This is skipped
            // for a repeat tap or when nothing was checked.
            if (previous != position && previous >= 0) {
                listView.adapter.notifyItemChanged(previous);
            }
        });
        listView.setAdapter(listView.adapter);
        ringtoneList = listView;
        return listView;
    }

    /** Moves the bar to the level and stores it; levels outside 0..15 are held at the nearest end. */
    public void setVolumeLevel(int level) {
        // For example, 20 becomes 15 and -3 becomes 0.
        int held = Math.max(0, Math.min(MAX_LEVEL, level));
        volumeSeekBar.setProgress(held * 10);
        storeLevel(held);
    }

    private void storeLevel(int level) {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        preferences.edit().putInt(KEY_VOLUME, level).apply();
        ringtoneList.setRingtoneVolume(level);
    }
}
