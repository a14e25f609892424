/*
 * Public recognizer contract, close rather than destroy, adding a flagged hasText overload,
 * isHandwritten and isPrinted, without recognizeDetectedLines.
 */
package com.samsung.android.sdk.ocr;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface IRecognizer {
    void cancel();

    void close();

    boolean detect(Bitmap bitmap, OCRResult result);

    boolean detectBlock(Bitmap bitmap, Point point, Point[] points);

    boolean detectBlock(Bitmap bitmap, Point[] points);

    boolean detectText(Bitmap bitmap);

    boolean hasText(Bitmap bitmap);

    boolean hasText(Bitmap bitmap, boolean flag);

    boolean isHandwritten(Bitmap bitmap);

    boolean isPrinted(Bitmap bitmap);

    boolean recognize(Bitmap bitmap, OCRResult result);
}
