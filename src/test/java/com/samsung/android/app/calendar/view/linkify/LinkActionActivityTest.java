/*
 * Drives the link-handling activity through Robolectric. Each test launches it with a VIEW intent
 * whose URI scheme names an action, then reads the intent it started, any toast, and whether it
 * finished. The map case depends on what the package manager reports, so one test installs a maps
 * package before launching.
 */
package com.samsung.android.app.calendar.view.linkify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkActionActivityTest {
    /**
     * Builds the activity with a VIEW intent for the given URI and runs it through setup, so the
     * link handling done while the activity is created has already run when the test inspects it.
     */
    private static LinkActionActivity open(String uri) {
        return Robolectric.buildActivity(LinkActionActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    @Test
    public void linksOpenTheirApps() {
        LinkActionActivity web = open("url-action-no-chooser:www.Example.com/A");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.Example.com/A", next.getDataString());
        assertTrue(web.isFinishing());

        LinkActionActivity secure = open("url-action-no-chooser:HTTPS://Example.com/A");
        // An upper-case scheme is lowered to "https" while the rest of the link is kept as typed.
        assertEquals("https://Example.com/A", shadowOf(secure).getNextStartedActivity().getDataString());

        LinkActionActivity phone = open("tel-action-no-chooser:555-0100");
        next = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:555-0100", next.getDataString());
        // The dial intent carries withSpecialChar set to true for this number.
        assertTrue(next.getBooleanExtra("withSpecialChar", false));

        LinkActionActivity mail = open("mailto-action-no-chooser:someone@example.com");
        next = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        // Only the scheme-specific part is compared, so the check holds whatever scheme prefix the
        // mail intent uses.
        assertEquals("someone@example.com", next.getData().getSchemeSpecificPart());
    }

    @Test
    public void addressWithoutMapsAppOnlyTellsSo() {
        LinkActionActivity map = open("geo-action:Main St");
        // No maps package is installed in this test, so nothing is started and a toast explains
        // why; the activity still finishes.
        assertNull(shadowOf(map).getNextStartedActivity());
        assertEquals("Unable to perform this action", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }

    @Test
    public void addressOpensMapsWhenInstalled() {
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registers the package with Robolectric's package manager so the activity finds it
        // installed.
        shadowOf(((Application) org.robolectric.RuntimeEnvironment.getApplication()).getPackageManager()).installPackage(maps);
        LinkActionActivity map = open("geo-action:Main St");
        // The address goes into the query of a geo URI at coordinates 0,0, and the space stays
        // unencoded in the data string.
        assertEquals("geo:0,0?q=Main St", shadowOf(map).getNextStartedActivity().getDataString());
    }
}
