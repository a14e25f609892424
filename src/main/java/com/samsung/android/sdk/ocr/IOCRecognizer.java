/*
 * Package-private recognizer contract: detection, block detection and recognition on a Bitmap,
 * with results written into OCRResult or Point arrays, boolean returns, plus cancel and destroy.
 */
package com.samsung.android.sdk.ocr;

import android.graphics.Bitmap;
import android.graphics.Point;

interface IOCRecognizer {
    void destroy();

    boolean detect(Bitmap bitmap, OCRResult result);

    boolean detectBlock(Bitmap bitmap, Point point, Point[] points);

    boolean detectBlock(Bitmap bitmap, Point[] points);

    boolean detectText(Bitmap bitmap);

    boolean hasText(Bitmap bitmap);

    boolean recognize(Bitmap bitmap, OCRResult result);

    boolean recognizeDetectedLines(Bitmap bitmap, OCRResult result);

    void cancel();
}
