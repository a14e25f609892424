/*
 * Subclasses the library's RepeatActivity without adding or overriding anything, so it behaves
 * exactly like its parent.
 */
package com.samsung.android.app.calendar.activity;

import com.samsung.android.libcalendar.picker.repeat.view.RepeatActivity;

public class RepeatCloneActivity extends RepeatActivity {
}
