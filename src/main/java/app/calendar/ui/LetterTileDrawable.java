/*
 * Draws a contact-style tile: a filled and outlined rounded background, then either the uppercased
 * first character in the centre or a default picture when there is no usable letter. The first
 * construction loads colours, the letter-size ratio, the typeface and the default bitmap into
 * static fields that every instance shares. The scratch Paint, Rect, RectF and char buffer are
 * shared the same way, so drawing has to stay on one thread. mScale sizes the letter or picture
 * relative to the shorter edge, and mOffset moves it vertically as a fraction of the height.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.samsung.android.calendar.R;

public class LetterTileDrawable extends Drawable {

    public static final Paint sPaint = new Paint();
    public static final Rect sRect = new Rect();
    public static final RectF sDstRect = new RectF();
    /**
     * One-character buffer for drawText, reused across draws.
     */
    public static final char[] sFirstLetter = new char[1];
    public static final Paint sStrokePaint = new Paint();

    /**
     * Zero means not loaded yet and gates the one-time static setup.
     */
    public static int sSingleTileColor = 0;
    public static int sMultipleTileColor = 0;
    public static int sLetterColor = 0;
    public static float sLetterToTileRatio = 0f;
    public static Bitmap sDefaultImage = null;

    public final Paint mBitmapPaint;
    /**
     * Fraction of the shorter edge used for the letter or picture; 1 fills it.
     */
    public float mScale = 1f;
    /**
     * Vertical shift as a fraction of the bounds height; positive values move down.
     */
    public float mOffset = 0f;
    public String mLetter;

    public LetterTileDrawable(Context context) {
        Resources res = context.getResources();
        mBitmapPaint = new Paint();
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);

        if (sSingleTileColor == 0) {
            sSingleTileColor = context.getColor(R.color.attendee_id_bg_color);
            sMultipleTileColor = context.getColor(R.color.attendee_id_bg_color);
            sLetterColor = context.getColor(R.color.attendee_id_text_color);

            sLetterToTileRatio = res.getFraction(R.dimen.letter_to_tile_ratio, 1, 1);
            sDefaultImage = BitmapFactory.decodeResource(res, R.drawable.contact_default_caller_id);

            sPaint.setTypeface(Typeface.create(res.getString(R.string.letter_tile_letter_font_family), Typeface.NORMAL));
            sPaint.setTextAlign(Align.CENTER);
            sPaint.setAntiAlias(true);
        }
        // The stroke paint is reset on every construction, not only the first.
        int strokeColor = context.getColor(R.color.attendee_id_stroke_color);
        sStrokePaint.setColor(strokeColor);
        sStrokePaint.setStyle(Style.STROKE);
        // Width 0 draws a one-pixel hairline whatever the canvas scale.
        sStrokePaint.setStrokeWidth(0.0f);
        sStrokePaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Nothing is drawn while hidden or when the bounds have no area.
        if (!isVisible() || bounds.isEmpty()) {
            return;
        }

        drawTile(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Centres a square whose side is mScale times the shorter edge, shifts it by mOffset and
     * stretches the whole bitmap into it. E.g. 100x60 bounds at scale 1 give minEdge 60, minOffset
     * 30 and a 60x60 square centred on the bounds.
     */
    public final void drawScaledBitmap(Bitmap bitmap, int picWidth, int picHeight, Canvas canvas) {
        Rect bounds = copyBounds();

        int minEdge = Math.min(bounds.width(), bounds.height());

        int minOffset = (int) (mScale * minEdge / 2);
        bounds.set(bounds.centerX() - minOffset,
                (int) (bounds.centerY() - minOffset + mOffset * bounds.height()),
                bounds.centerX() + minOffset,
                (int) (bounds.centerY() + minOffset + mOffset * bounds.height()));

        sRect.set(0, 0, picWidth, picHeight);
        canvas.drawBitmap(bitmap, sRect, bounds, mBitmapPaint);
    }

    public final void drawTile(Canvas canvas) {
        sPaint.setColor(getDefaultColor());
        // Copies the alpha set through setAlpha, so the tile fades together with the picture.
        sPaint.setAlpha(mBitmapPaint.getAlpha());

        final Rect bounds = getBounds();
        final int minEdge = Math.min(bounds.width(), bounds.height());
        // The radius is half the height, so square bounds give a circle and wider bounds a pill.
        final float radius = bounds.height() / 2.0f;
        final RectF dstRect = sDstRect;
        dstRect.set(bounds);
        canvas.drawRoundRect(dstRect, radius, radius, sPaint);
        canvas.drawRoundRect(dstRect, radius, radius, sStrokePaint);

        // A null or empty string, or a first character that is not a letter (such as a digit),
        // falls back to the default picture.
        if (mLetter == null || TextUtils.isEmpty(mLetter)
                || !isLetterChar(mLetter.charAt(0))) {
            drawScaledBitmap(sDefaultImage, sDefaultImage.getWidth(), sDefaultImage.getHeight(), canvas);
        } else {
            sFirstLetter[0] = Character.toUpperCase(mLetter.charAt(0));

            // Text size scales with the shorter edge, e.g. ratio 0.5 on a 60 px edge at scale 1
            // gives 30 px.
            sPaint.setTextSize(mScale * sLetterToTileRatio * minEdge);
            sPaint.getTextBounds(sFirstLetter, 0, 1, sRect);
            sPaint.setColor(sLetterColor);
            sPaint.setAlpha(mBitmapPaint.getAlpha());
            // The baseline sits half the measured glyph height below the centre, so the glyph's
            // box is roughly centred vertically; the halving is integer division.
            canvas.drawText(sFirstLetter, 0, 1, bounds.centerX(),
                    bounds.centerY() + mOffset * bounds.height() + sRect.height() / 2,
                    sPaint);
        }
    }

    public int getDefaultColor() {
        return sMultipleTileColor;
    }

    public static boolean isLetterChar(char c) {
        return Character.isLetter(c);
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }
}
