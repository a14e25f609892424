/*
 * When the bar's "Open in" item is picked, the listener takes the image path from the activity's
 * viewer fragment and turns it into a content URI through the app's file provider. It then starts
 * a chooser for a view intent that grants the chosen app read access. A missing fragment, a
 * missing path or a file the provider refuses each ends with false, so the item counts as not
 * handled.
 */
package navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationBarView;
import com.samsung.android.app.reminder.commonimageviewer.ui.ImageViewerActivity;
import com.samsung.android.calendar.R;

import java.io.File;

import qs.Logger;
import viewer.ImageViewerFragment;

/**
 * The image viewer's bottom bar: "Open in" hands the shown image to another app that views
 * images, through the app's file provider ({@link #AUTHORITY}).
 */
public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    public static final String AUTHORITY = "com.samsung.android.calendar.fileprovider";

    private final ImageViewerActivity activity;

    public BottomNavListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false for any other item leaves it to other handling.
        if (item.getItemId() != R.id.image_viewer_open_in) {
            return false;
        }
        ImageViewerFragment fragment = activity.imageViewerFragment;
        String path = fragment == null ? null : fragment.currentImagePath();
        if (path == null) {
            Logger.w("ImageViewerActivity", "no image to open");
            return false;
        }
        Uri uri;
        try {
            // The receiving app opens a content URI, not a raw file path, and the read-permission
            // flag below is what lets it read through the provider.
            uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(path));
        } catch (IllegalArgumentException e) {
            // A file outside the provider's folders cannot be handed on.
            Logger.w("ImageViewerActivity", "cannot share " + path);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser titled with the menu item's own title lets the user pick the viewer app.
        y5.IntentLauncher.start(activity, Intent.createChooser(intent, item.getTitle()));
        return true;
    }
}
