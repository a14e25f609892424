package engine;

import android.graphics.Point;

import com.samsung.android.ocr.MOCRImage;
import com.samsung.android.ocr.MOCROptions;
import com.samsung.android.ocr.MOCRResult$Page;

/** An OCR engine: finds text and blocks in an image and reads them, in one of its languages. */
public abstract class OcrEngine {
    public abstract void close();

    public abstract int detectBlock(MOCRImage image, Point order, Point[] charBox);

    public abstract boolean detectText(MOCRImage image);

    public abstract int detect(MOCRImage image, MOCRResult$Page result);

    public abstract String getVersion();

    public abstract int initialize(int lang);

    public abstract int recognize(MOCRImage image, MOCRResult$Page result);

    public abstract void setOptions(MOCROptions options);

    public abstract int toLanguageCode(int lang);
}
