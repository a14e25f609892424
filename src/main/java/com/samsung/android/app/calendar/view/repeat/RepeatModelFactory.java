/*
 * Builds the repeat screen's model around a RepeatListFragment kept in the fragment manager under
 * one tag. Every method looks the fragment up again instead of holding on to it. show adds the
 * list once, getChosen reads the checked repeat from it, and close turns a choice into the
 * activity's result and finishes the activity.
 */
package com.samsung.android.app.calendar.view.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.samsung.android.app.mvp.contract.repeat.RepeatModel;
import com.samsung.android.calendar.R;

/** The repeat screen's view side: a list of repeats in the screen's container (activity_common). */
public final class RepeatModelFactory {
    private static final String TAG = "RepeatListFragment";

    private RepeatModelFactory() {
    }

    public static RepeatModel<Bundle> createModel(FragmentManager fragmentManager) {
        return new RepeatModel<Bundle>() {
            private RepeatListFragment fragment() {
                // Looked up on each call, so the model follows whatever fragment the manager holds
                // under the tag.
                return (RepeatListFragment) fragmentManager.findFragmentByTag(TAG);
            }

            @Override
            public void show(Bundle data) {
                RepeatListFragment fragment = fragment();
                // An existing list keeps its own arguments, and data is ignored.
                if (fragment == null) {
                    fragment = new RepeatListFragment();
                    fragment.setArguments(data);
                    // commitNow attaches the fragment before show returns, so getChosen finds it
                    // at once.
                    fragmentManager.beginTransaction().replace(R.id.common_container, fragment, TAG).commitNow();
                }
            }

            @Override
            public Bundle getChosen() {
                RepeatListFragment fragment = fragment();
                return fragment == null ? null : fragment.getChosen();
            }

            /** The chosen repeat is the screen's result (RESULT_OK with its extras); the screen closes. */
            @Override
            public void close(Bundle chosen) {
                RepeatListFragment fragment = fragment();
                Activity activity = fragment == null ? null : fragment.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A null choice finishes with whatever result was set before, which is
                // RESULT_CANCELED by default.
                if (chosen != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtras(chosen));
                }
                activity.finish();
            }
        };
    }
}
