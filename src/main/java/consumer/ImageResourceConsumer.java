package consumer;

import android.widget.ImageView;

import java.util.function.Consumer;

/** Sets an image resource on the view it is given; the int names the caller. */
public class ImageResourceConsumer implements Consumer<ImageView> {
    private final int resId;
    private final int caller;

    public ImageResourceConsumer(int resId, int caller) {
        this.resId = resId;
        this.caller = caller;
    }

    @Override
    public void accept(ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
