/*
 * Shows a notice about calendar permissions before the first launch proceeds. Continue marks the
 * first launch as done, forwards the launching intent to DailyActivity and closes the notice,
 * while cancel only closes it. The header text names the calendar permissions through a formatted
 * string.
 */
package com.samsung.android.app.calendar.view.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.view.daily.DailyActivity;
import com.samsung.android.calendar.R;

import preference.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionNoticeActivity extends AppCompatActivity {
    /**
     * Cancel writes no preference, so preference_key_is_first_launch keeps whatever value it had.
     */
    private static final void onCancelClicked(PermissionNoticeActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private static final void onContinueClicked(PermissionNoticeActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The first-launch flag is written before the intent is forwarded.
        PreferenceUtils.put(this$0, "preference_key_is_first_launch", Boolean.FALSE);
        Intent intent = this$0.getIntent();
        // The forwarded intent does not ask for a new task.
        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setClass replaces only the target component, so the intent's action, data and extras
        // reach DailyActivity.
        intent.setClass(this$0.getApplicationContext(), DailyActivity.class);
        this$0.startActivity(intent);
        // Finishing removes the notice, so going back from DailyActivity does not return to it.
        this$0.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_notice);
        // Each view is null-checked before its cast, so a layout lacking one of these ids throws
        // during onCreate.
        View findViewById = findViewById(R.id.cancel_button);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.cancel_button)");
        Button cancelButton = (Button) findViewById;
        View findViewById2 = findViewById(R.id.continue_button);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.continue_button)");
        Button continueButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.header_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.header_title)");
        TextView headerTitle = (TextView) findViewById3;
        // The permission group name is resolved first and passed as the format argument of the
        // header title.
        String string = getString(R.string.string_calendar_permissions_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.strin\u2026alendar_permissions_name)");
        headerTitle.setText(getString(R.string.string_header_permissions_title, new Object[]{string}));
        final PermissionNoticeActivity permissionNoticeActivity = this;
        cancelButton.setOnClickListener(view -> onCancelClicked(permissionNoticeActivity, view));
        continueButton.setOnClickListener(view -> onContinueClicked(permissionNoticeActivity, view));
    }
}
