package hover;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Dispatches hover moves that fall in one of its regions to that region. */
public class HoverDetector {
    public final Context context;
    public final List<HoverRegion> regions = new ArrayList<>();

    public HoverDetector(Context context) {
        this.context = context;
    }

    public void clearRegions() {
        regions.clear();
    }

    public void addRegion(HoverRegion region) {
        regions.add(region);
    }

    /** True when a hover move inside a region was handled by scrolling. */
    public boolean onHoverEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) {
            return false;
        }
        for (HoverRegion region : regions) {
            if (region.bounds.contains((int) event.getX(), (int) event.getY())) {
                region.scrollStep();
                return true;
            }
        }
        return false;
    }
}
