/*
 * Displays the alert_dialog layout as a standalone screen and closes it when the OK button is
 * pressed.
 */
package com.samsung.android.app.calendar.util.connectivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.calendar.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionErrorActivity extends AppCompatActivity {
    /**
     * The click handler takes the activity as an explicit argument; finishing is its only
     * response, and no result is set.
     */
    private static final void onOkClicked(ConnectionErrorActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        View findViewById = findViewById(R.id.btnOk);
        // Throws right away if the layout has no btnOk, before the Button cast.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btnOk)");
        final ConnectionErrorActivity this_ = this;
        ((Button) findViewById).setOnClickListener(view -> onOkClicked(this_, view));
    }
}
