/*
 * Copies the given rectangle into the shared bounds and places each flagged corner drawable as a
 * radius-sized square outside it. Flags 0x1 and 0x2 put the bottom-left and bottom-right corners
 * just below the bottom edge. Flags 0x4 and 0x8 put the top-left and top-right corners just above
 * the top edge. Horizontally, each square stays inside the left and right edges.
 */
package app.drawable2;

import android.content.Context;
import android.graphics.Canvas;

/*
CornerDrawer draws the flagged rounded corners around the given bounds
 */

public class CornerDrawer extends RoundedCornerHelper {

    public CornerDrawer(Context context) {
        super(context);
    }

    public void drawWithBounds(int left, int top, int right, int bottom, Canvas canvas) {
        // drawCorners reads bounds, so it must be set before drawing; each call overwrites it.
        this.bounds.set(left, top, right, bottom);
        this.drawCorners(canvas);
    }

    public final void drawCorners(Canvas canvas) {
        final int left = this.bounds.left;
        final int right = this.bounds.right;
        final int top = this.bounds.top;
        final int bottom = this.bounds.bottom;
        if ((this.cornerFlags & 0x1) != 0x0) {
            // With bounds (0, 0, 100, 50) and radius 8, the bottom-left square is (0, 50, 8, 58).
            this.bottomLeftDrawable.setBounds(left, bottom, left + this.cornerRadius, bottom + this.cornerRadius);
            this.bottomLeftDrawable.draw(canvas);
        }
        if ((this.cornerFlags & 0x2) != 0x0) {
            this.bottomRightDrawable.setBounds(right - this.cornerRadius, bottom, right, bottom + this.cornerRadius);
            this.bottomRightDrawable.draw(canvas);
        }
        if ((this.cornerFlags & 0x4) != 0x0) {
            // Top corners occupy the band from top − radius to top, mirroring the bottom ones.
            this.topLeftDrawable.setBounds(left, top - this.cornerRadius, left + this.cornerRadius, top);
            this.topLeftDrawable.draw(canvas);
        }
        if ((this.cornerFlags & 0x8) != 0x0) {
            this.topRightDrawable.setBounds(right - this.cornerRadius, top - this.cornerRadius, right, top);
            this.topRightDrawable.draw(canvas);
        }
    }

}
