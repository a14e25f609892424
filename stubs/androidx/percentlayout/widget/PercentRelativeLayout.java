package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx percentlayout's PercentRelativeLayout (served only by Google's repository,
 * not reachable here): a RelativeLayout whose children may take a share of its width. A child's
 * share is its layout params' a() (the library's PercentLayoutInfo, minified) field a, the width
 * fraction; below 0 the child keeps its own width.
 */
public class PercentRelativeLayout extends RelativeLayout {
    /** The library's PercentLayoutInfo under its minified name: a is the width fraction. */
    public static class PercentInfo {
        public float a = -1f;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentInfo info = new PercentInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public PercentInfo a() {
            return info;
        }
    }

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams params && params.info.a >= 0) {
                params.width = Math.round(width * params.info.a);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
