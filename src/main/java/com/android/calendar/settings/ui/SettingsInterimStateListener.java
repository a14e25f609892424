/*
 * Routes a voice assistant state id to the first preference row, searched depth first through the
 * preference fragment in the activity's content area, whose supported states include that id. The
 * row gets a State built from the id alone, and the boolean tells the caller whether any row took
 * it. Nothing is handed on while the activity is finishing, when the content fragment is not a
 * PreferenceFragment, or when no row lists the id.
 */
package com.android.calendar.settings.ui;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;

import com.android.calendar.common.bixby.BixbyRequests;
import com.samsung.android.sdk.bixby.data.State;

/**
 * The voice assistant's states the old settings screen answers: each is handed to the row of the
 * shown settings whose supported states name it.
 */
public class SettingsInterimStateListener implements com.samsung.android.sdk.bixby.BixbyApi.InterimStateListener {
    private final Activity activity;

    public SettingsInterimStateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onStateReceived(String stateId) {
        if (activity.isFinishing()) {
            return false;
        }
        // Only the fragment placed in the content container is searched; fragments in other
        // containers are never asked.
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof PreferenceFragment)) {
            return false;
        }
        // The screen may still be null before the fragment has added its rows; find returns null
        // for it, so the state is reported as not handled.
        BixbyRequests.StateHandler handler = find(((PreferenceFragment) fragment).getPreferenceScreen(), stateId);
        if (handler == null) {
            return false;
        }
        handler.onBixbyStateReceived(new State(stateId));
        return true;
    }

    private static BixbyRequests.StateHandler find(PreferenceGroup group, String stateId) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // A row that lists the id is returned before its own children are looked at, while a
            // group that handles states but does not list this id still has its children searched.
            if (preference instanceof BixbyRequests.StateHandler
                    && ((BixbyRequests.StateHandler) preference).getSupportedStates().contains(stateId)) {
                return (BixbyRequests.StateHandler) preference;
            }
            if (preference instanceof PreferenceGroup) {
                BixbyRequests.StateHandler found = find((PreferenceGroup) preference, stateId);
                // The first match in row order wins, so if two rows list the same id, the later
                // one never receives it.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
