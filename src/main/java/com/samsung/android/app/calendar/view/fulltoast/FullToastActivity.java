/*
 * Shows a full-screen layout and finishes itself two seconds later, using a Handler bound to the
 * main thread's looper.
 */
package com.samsung.android.app.calendar.view.fulltoast;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.calendar.R;

public class FullToastActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_toast);
        new Handler().postDelayed(this::finish, 2000);
    }
}
