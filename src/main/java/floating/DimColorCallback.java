package floating;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Tints the add chooser's dim animation: 1 (opening) goes from clear to the dim colour as the
 * animation runs, 0 (closing) from the dim colour back to clear.
 */
public final class DimColorCallback extends LottieValueCallback<ColorFilter> {
    private final ArgbEvaluator evaluator;
    private final int color;
    private final int type;

    public DimColorCallback(ArgbEvaluator evaluator, int color, int type) {
        this.evaluator = evaluator;
        this.color = color;
        this.type = type;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        float progress = frameInfo.getOverallProgress();
        int clear = color & 0x00ffffff;
        int from = type == 1 ? clear : color;
        int to = type == 1 ? color : clear;
        return new PorterDuffColorFilter((Integer) evaluator.evaluate(progress, from, to), PorterDuff.Mode.SRC_ATOP);
    }
}
