/*
 * Shows the subscription legal notice text in a single TextView and makes the links in it respond
 * to taps.
 */
package com.samsung.android.app.calendar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.samsung.android.app.calendar.subscription.legal.LegalNotices;
import com.samsung.android.calendar.R;

public class SubscriptionLegalDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_notice);
        TextView messageView = (TextView) findViewById(R.id.legal_notice_message);
        messageView.setText(LegalNotices.getMessage(this));
        // Without LinkMovementMethod, link spans in the message would render but not respond to
        // taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
