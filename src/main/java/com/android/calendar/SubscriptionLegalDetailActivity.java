/*
 * Shows the subscription legal notice in one text view whose links respond to taps, and sends an
 * analytics event when one particular menu item is selected.
 */
package com.android.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.calendar.common.utils.AnalyticsTracker;
import com.samsung.android.calendar.R;

public class SubscriptionLegalDetailActivity extends Activity {
    private TextView legalNoticeView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_notice);
        this.legalNoticeView = (TextView) findViewById(R.id.legal_notice_message);
        this.legalNoticeView.setText(AppSettings.getSubscriptionLegalNotice(this));
        // Without a link movement method, links in the notice would be drawn but would not react
        // to taps.
        this.legalNoticeView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this one item id sends the event, and every selection still falls through to the
        // base class so default handling runs.
        if (item.getItemId() == 16908332) {
            AnalyticsTracker.sendEvent("403", "4005");
        }
        return super.onOptionsItemSelected(item);
    }
}
