// Stand-in for the maker's OCR library image (maker-only native OCR engine, not served): the pixels
// handed to the engine, with their size.
package com.samsung.android.ocr;

import android.graphics.Bitmap;

public class MOCRImage {
    public final int width;
    public final int height;
    public final int[] pixels;

    public MOCRImage(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }
}
