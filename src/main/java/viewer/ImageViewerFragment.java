/*
 * Shows a list of images in a swipeable pager. When the view is built, each entry of imageList
 * becomes a path string for an ImageAdapter, and the pager moves to imageOrder; currentImagePath
 * later reads the path at the pager's position back from that adapter. Both fields are read only
 * while the view is built.
 */
package viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.reminder.commonimageviewer.ui.view.ImagePager;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

import adapter.ImageAdapter;

/**
 * Pages through the image files of {@link #imageList}, starting at {@link #imageOrder} (the
 * first image when that is out of range).
 */
public class ImageViewerFragment extends Fragment {
    public ArrayList imageList;
    public int imageOrder;
    public ImagePager pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_viewer_fragment, container, false);
        pager = view.findViewById(R.id.image_pager);
        // Entries are converted with String.valueOf, so a null entry becomes the text "null", and
        // a null list gives an empty pager.
        ArrayList<String> paths = new ArrayList<>();
        if (imageList != null) {
            for (Object path : imageList) {
                paths.add(String.valueOf(path));
            }
        }
        pager.setAdapter(new ImageAdapter(paths));
        // Keeps the pager's zoomable image in step with the page the user lands on.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.setZoomImagePosition(position);
            }
        });
        pager.setCurrentItem(imageOrder);
        return view;
    }

    /** Path of the image shown, null when there is none. */
    public String currentImagePath() {
        // Also null before onCreateView has run, while pager is still unset.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        return ((ImageAdapter) pager.getAdapter()).getPath(pager.getCurrentItem());
    }
}
