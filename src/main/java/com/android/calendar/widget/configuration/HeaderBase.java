package com.android.calendar.widget.configuration;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The views of a widget preview's header that the settings screens restyle. */
class HeaderBase {
    ImageView background;
    ImageButton newEventButton;
    ImageButton settingButton;
    LinearLayout divider;
}
