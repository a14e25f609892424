package t4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Calendar;

/**
 * Paints a watch month page: a grid of seven columns and six rows, each day's number, grey
 * outside the month, red on Sundays and holidays, blue on Saturdays, today in a circle.
 */
public class MonthDrawer {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect[] cells = new Rect[CellLayout.COUNT];
    private final float density;
    private CellLayout lastLayout;

    public MonthDrawer(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setColor(0xFF3E91FF);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Rect();
        }
    }

    /** Places the cells in the view's width and height. */
    public void layout(int width, int height, CellLayout layout) {
        lastLayout = layout;
        int cellWidth = width / 7;
        int cellHeight = height / 6;
        for (int i = 0; i < cells.length; i++) {
            int column = i % 7;
            int row = i / 7;
            cells[i].set(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
        }
        textPaint.setTextSize(Math.min(cellHeight * 0.5f, 16 * density));
    }

    public void draw(Canvas canvas, CellLayout layout) {
        for (int i = 0; i < cells.length; i++) {
            Rect cell = cells[i];
            float baseline = cell.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
            if (i == layout.todayIndex) {
                canvas.drawCircle(cell.exactCenterX(), cell.exactCenterY(), Math.min(cell.width(), cell.height()) * 0.45f,
                        todayPaint);
            }
            textPaint.setColor(colorOf(layout, i));
            canvas.drawText(String.valueOf(layout.dayOfMonth[i]), cell.exactCenterX(), baseline, textPaint);
        }
    }

    private static int colorOf(CellLayout layout, int i) {
        if (!layout.inMonth[i]) {
            return Color.GRAY;
        }
        if (i == layout.todayIndex) {
            return Color.WHITE;
        }
        if (layout.holiday[i] || layout.weekDays[i] == Calendar.SUNDAY) {
            return 0xFFFF5A5A;
        }
        return layout.weekDays[i] == Calendar.SATURDAY ? 0xFF6FA8FF : Color.WHITE;
    }

    /** The cell at a point of the view, -1 outside the grid. */
    public int cellAt(float x, float y) {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    public Rect getCellBounds(int index) {
        return cells[index];
    }

    /** The page last laid out, null before the first layout. */
    public CellLayout getLayout() {
        return lastLayout;
    }
}
