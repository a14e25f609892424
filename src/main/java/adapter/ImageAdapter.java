/*
 * Decodes an image only when the pager asks for its page and forgets the page when the pager
 * destroys it. The pages array holds the live view for each position, so getItem returns the page
 * currently shown there.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.samsung.android.calendar.R;

import java.util.List;

import qs.Logger;

/**
 * Pages of the image viewer, one per image file. A file that cannot be read shows a placeholder
 * instead of the image.
 */
public class ImageAdapter extends PagerAdapter {
    private final List<String> paths;
    private final ZoomImageView[] pages;

    public ImageAdapter(List<String> paths) {
        this.paths = paths;
        // Sized once from the list as given, so positions index both the list and this array.
        this.pages = new ZoomImageView[paths.size()];
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /** The page at the position, null while it is not created. */
    public ZoomImageView getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < pages.length ? pages[position] : null;
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomImageView page = new ZoomImageView(container.getContext());
        // decodeFile returns null for a missing or undecodable file, which leads to the
        // broken-image placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
        if (bitmap != null) {
            page.setImageBitmap(bitmap);
        } else {
            Logger.w("ImageAdapter", "cannot read image " + position);
            page.setImageResource(R.drawable.image_viewer_broken_image);
        }
        // The spoken label is the file's name, for example "photo.jpg" from "/a/b/photo.jpg".
        page.setContentDescription(new java.io.File(paths.get(position)).getName());
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pages[position] = page;
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The slot is cleared so getItem stops returning a view that has left the pager.
        pages[position] = null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the view itself.
        return view == object;
    }
}
