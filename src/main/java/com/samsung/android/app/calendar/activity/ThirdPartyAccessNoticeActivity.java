/*
 * Shows a screen of four legal notice lines, each turning a localized string wholly into a
 * tappable web link. onCreate inflates the layout and calls initViews, which looks up the four
 * TextView fields and rounds the container's corners. Only after that do the four bind methods
 * run, since each one writes into a field that initViews fills. Each bind method reads one string
 * resource, wraps all of it in a URLSpan and sets LinkMovementMethod so that a tap opens the link.
 * The toolbar is set up last; its navigation click goes to back navigation and its title comes
 * from the activity title.
 */
package com.samsung.android.app.calendar.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerFrameLayout;

import base.BaseActivity;

import ui.ToolbarUtils;

public class ThirdPartyAccessNoticeActivity extends BaseActivity {
    /**
     * These four fields stay null until initViews runs, so calling any bind method before it
     * throws NullPointerException.
     */
    public TextView autoNaviPrivacyPolicyTextView;
    public TextView autoNaviTermsTextView;
    public TextView foursquarePrivacyPolicyTextView;
    public TextView foursquareTermsTextView;

    /**
     * Navigation-click handler given to the toolbar; it ignores the clicked view and acts as the
     * system back key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void setupToolbar() {
        ToolbarUtils.initToolbar(this, (Toolbar) findViewById(R.id.toolbar), v -> onBackClicked(v));
        ToolbarUtils.setTitle((CollapsingToolbarLayout) findViewById(R.id.collapsing_app_bar), getTitle());
    }

    /**
     * Uses the same string resource as bindFoursquarePrivacyPolicy, so both lines show identical
     * text and differ only in link target. The span runs from 0 to the string length, so a
     * 14-character string gets a span over indices 0 to 14 and all of it is clickable. An empty
     * string gives a zero-length span with nothing to tap.
     */
    public final void bindAutoNaviPrivacyPolicy(Resources resources) {
        String privacyPolicyConditions = resources.getString(R.string.legal_privacy_policy);
        int privacyPolicyLength = privacyPolicyConditions.length() + 0;
        Spannable spannablePrivacyPolicyConditions = Spannable.Factory.getInstance().newSpannable(privacyPolicyConditions);
        // Text inserted at either edge later is not part of the link.
        spannablePrivacyPolicyConditions.setSpan(new URLSpan("http://cache.amap.com/h5/h5/publish/238/index.html"), 0, privacyPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.autoNaviPrivacyPolicyTextView.setText(spannablePrivacyPolicyConditions);
        // Without this movement method the URLSpan is still drawn as a link, but taps on it do
        // nothing.
        this.autoNaviPrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shares the legal_terms_of_conditions text with bindFoursquareTerms; only the URL attached to
     * the whole string differs.
     */
    public final void bindAutoNaviTerms(Resources resources) {
        String naviConditions = resources.getString(R.string.legal_terms_of_conditions);
        int naviConditionsLength = naviConditions.length() + 0;
        Spannable spannableNaviConditions = Spannable.Factory.getInstance().newSpannable(naviConditions);
        spannableNaviConditions.setSpan(new URLSpan("http://wap.amap.com/doc/serviceitem.html"), 0, naviConditionsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.autoNaviTermsTextView.setText(spannableNaviConditions);
        this.autoNaviTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindFoursquarePrivacyPolicy(Resources resources) {
        String privacyPolicyConditions = resources.getString(R.string.legal_privacy_policy);
        int privacyPolicyLength = privacyPolicyConditions.length() + 0;
        Spannable spannablePrivacyPolicyConditions = Spannable.Factory.getInstance().newSpannable(privacyPolicyConditions);
        spannablePrivacyPolicyConditions.setSpan(new URLSpan("https://foursquare.com/legal/privacy"), 0, privacyPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.foursquarePrivacyPolicyTextView.setText(spannablePrivacyPolicyConditions);
        this.foursquarePrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindFoursquareTerms(Resources resources) {
        String foursquareTerms = resources.getString(R.string.legal_terms_of_conditions);
        int foursquareTermsLength = foursquareTerms.length() + 0;
        Spannable spannableFoursquareTerms = Spannable.Factory.getInstance().newSpannable(foursquareTerms);
        spannableFoursquareTerms.setSpan(new URLSpan("https://foursquare.com/legal/terms"), 0, foursquareTermsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.foursquareTermsTextView.setText(spannableFoursquareTerms);
        this.foursquareTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each id must exist in activity_third_party_access_notice; if one is missing, findViewById
     * returns null and the matching bind method later throws.
     */
    public final void initViews() {
        this.autoNaviPrivacyPolicyTextView = (TextView) findViewById(R.id.auto_navi_privacy_policy_text_view);
        this.autoNaviTermsTextView = (TextView) findViewById(R.id.auto_navi_terms_and_conditions_text_view);
        this.foursquareTermsTextView = (TextView) findViewById(R.id.foursquare_terms_and_conditions_text_view);
        this.foursquarePrivacyPolicyTextView = (TextView) findViewById(R.id.foursquare_privacy_policy_text_view);
        ((RoundedCornerFrameLayout) findViewById(R.id.access_notice_container)).setRoundedCorners(15);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_access_notice);
        initViews();
        // The four bind calls touch separate views, so their order among themselves does not
        // matter; they only depend on initViews having run first.
        bindAutoNaviTerms(getResources());
        bindAutoNaviPrivacyPolicy(getResources());
        bindFoursquareTerms(getResources());
        bindFoursquarePrivacyPolicy(getResources());
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
