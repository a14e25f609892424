package alertsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.bumptech.glide.d_2;
import com.samsung.android.app.calendar.view.settings.AlertBackgroundPreference;
import com.samsung.android.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import common.AppTrace;

/**
 * The list of the alert background screen: a preview of the alert on the chosen background (with
 * previewDate as its date), then the choices: the bundled backgrounds 1 to 5 and a picture of the
 * user's (option 0). A bundled one is stored at once; a picture is picked in the gallery (request
 * 1011 of hostActivity, which hands the picked picture to setBackgroundImage), copied into the
 * app's "alert" folder and then stored.
 */
public class AlertBGSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "AlertBGSettingsFragment";
    public static final int REQUEST_PICK_IMAGE = 1011;

    public String previewDate;
    public Activity hostActivity;
    private AlertBackgroundPreference preview;
    private final List<CheckBoxPreference> choices = new ArrayList<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Activity activity = requireActivity();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);
        // The preview measures the activity's window, so it gets the activity as its context.
        preview = new AlertBackgroundPreference(activity, null);
        preview.setKey("alert_background_preview");
        preview.setLayoutResource(R.layout.alert_background_preview_preference);
        preview.setTitle(previewDate);
        preview.setSelectable(false);
        screen.addPreference(preview);
        choices.clear();
        for (int option = 1; option <= 5; option++) {
            screen.addPreference(choice(activity, option, getString(R.string.alert_background_option, option)));
        }
        screen.addPreference(choice(activity, 0, getString(R.string.alert_background_picture)));
        setPreferenceScreen(screen);
        updateChoices();
    }

    private CheckBoxPreference choice(Context context, int option, String title) {
        CheckBoxPreference pref = new CheckBoxPreference(context);
        pref.setPersistent(false);
        pref.setKey("alert_background_" + option);
        pref.setTitle(title);
        pref.setOnPreferenceClickListener(p -> {
            if (option == 0) {
                pickPicture();
            } else {
                store(option);
            }
            return true;
        });
        choices.add(pref);
        return pref;
    }

    private void pickPicture() {
        updateChoices();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Activity host = hostActivity != null ? hostActivity : requireActivity();
        try {
            host.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "no gallery to pick a picture from");
        }
    }

    /** Copies the picked picture into the alert folder and makes it the background. */
    public void setBackgroundImage(String uri) {
        Context context = requireContext();
        File target = new File(d_2.getAlertBackgroundPath(context));
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
             OutputStream out = new FileOutputStream(temp)) {
            if (in == null) {
                throw new IOException("no picture at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "setBackgroundImage | " + e);
            temp.delete();
            updateChoices();
            return;
        }
        if (!temp.renameTo(target)) {
            Log.w(TAG, "setBackgroundImage | could not replace the background file");
            temp.delete();
            updateChoices();
            return;
        }
        store(0);
    }

    private void store(int option) {
        AppTrace.defaultPreferences(requireContext()).edit().putInt(d_2.ALERT_BACKGROUND, option).apply();
        updateChoices();
        if (preview != null) {
            preview.initPreview();
        }
    }

    private void updateChoices() {
        int current = d_2.getAlertBackground(requireContext());
        for (CheckBoxPreference pref : choices) {
            pref.setChecked(pref.getKey().equals("alert_background_" + current));
        }
    }
}
