/*
 * Holds one page's recognition output as a public array of blocks.
 */
package com.samsung.android.ocr;

import engine.OcrBlock;

public final class MOCRResult$Page {
    public OcrBlock[] blocks;
}
