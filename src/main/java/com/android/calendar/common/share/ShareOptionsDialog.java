package com.android.calendar.common.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.samsung.android.calendar.R;

/**
 * Asks how one event or task is shared: as a calendar file (share level 2) or as text (5); the
 * listener gets the choice with the item's id among the events or the tasks.
 */
public class ShareOptionsDialog extends DialogFragment {
    private static final int[] LEVELS = {2, 5};

    /** Told the chosen share level, the caller (none here) and the ids to share. */
    public interface OnShareListener {
        void onShare(int type, String caller, long[] eventIds, long[] taskIds);
    }

    private OnShareListener listener;

    public static ShareOptionsDialog newInstance(boolean isTask, long id, boolean asFile, boolean asText,
            boolean dismissOnChoice) {
        ShareOptionsDialog dialog = new ShareOptionsDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_task", isTask);
        args.putLong("id", id);
        args.putBoolean("as_file", asFile);
        args.putBoolean("as_text", asText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isTask = getArguments().getBoolean("is_task");
        long[] ids = {getArguments().getLong("id")};
        boolean asFile = getArguments().getBoolean("as_file", true);
        boolean asText = getArguments().getBoolean("as_text", true);
        String fileLabel = getString(R.string.share_options_as_file);
        String textLabel = getString(R.string.share_options_as_text);
        String[] items = asFile && asText ? new String[] {fileLabel, textLabel}
                : asFile ? new String[] {fileLabel} : asText ? new String[] {textLabel} : new String[0];
        int[] levels = asFile && asText ? LEVELS
                : asFile ? new int[] {LEVELS[0]} : asText ? new int[] {LEVELS[1]} : new int[0];
        return new AlertDialog.Builder(getActivity())
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onShare(levels[which], null, isTask ? new long[0] : ids, isTask ? ids : new long[0]);
                    }
                })
                .create();
    }
}
