package shader;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.samsung.android.libcalendar.libnotificataion.background.GradientCircleView;

/**
 * The fill of a gradient circle, top to bottom: the view's start colour down to its start ratio of
 * the height, a blend to its end colour at its end ratio, the end colour below.
 */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private final GradientCircleView view;

    public GradientShaderFactory(GradientCircleView view) {
        this.view = view;
    }

    @Override
    public Shader resize(int width, int height) {
        int[] colors = {view.startColor, view.startColor, view.endColor, view.endColor};
        float[] positions = {0.0f, view.gradientStartRatio, view.gradientEndRatio, 1.0f};
        return new LinearGradient(0.0f, 0.0f, 0.0f, height, colors, positions, Shader.TileMode.CLAMP);
    }
}
