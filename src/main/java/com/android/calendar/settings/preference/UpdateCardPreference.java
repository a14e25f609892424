/*
 * Shows a dismissible card that announces an app update. onBindView fills the title and
 * description with the app label and wires a close button and an update button. Closing the card
 * stores the server version from AppConfig under this preference's key, then notifies the
 * registered UpdateListener. The update button passes this package name to UpdateHelper. The close
 * button does nothing until a listener has been set.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.calendar.AppConfig;
import com.android.calendar.Feature;
import com.android.calendar.update.UpdateHelper;
import com.samsung.android.calendar.R;

public class UpdateCardPreference
        extends Preference {

    final Context context;

    /**
     * Set through setListener. While it is null, the close button has no effect and nothing is
     * stored.
     */
    UpdateListener listener;

    public UpdateCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        TextView title = (TextView) view.findViewById(R.id.update_card_title);
        TextView description = (TextView) view.findViewById(R.id.update_card_description);
        title.setText(context.getString(R.string.update_card_title,
                context.getString(R.string.app_label)));
        description.setText(context.getString(R.string.update_card_description, (context.getString(R.string.app_label))));

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.update_card_close);
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                // Remember the server version this card was dismissed for
                int serverVersion = AppConfig.getInt(context, "app_server_version", 0);
                AppConfig.putInt(context, getKey(), serverVersion);
                listener.onUpdate();
            }
        });

        Button updateButton = (Button) view.findViewById(R.id.update_card_button);
        // The background is swapped only when the system button-shapes option is on.
        if (Feature.isShowButtonShapesEnabled(context)) {
            updateButton.setBackgroundResource(R.drawable.winset_bottom_bar_button_show_button_background);
        }

        updateButton.setOnClickListener(v -> UpdateHelper.startUpdate(getContext(), getContext().getPackageName()));

        // super.onBindView runs last, after the custom views are set up.
        super.onBindView(view);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onUpdate();
    }
}
