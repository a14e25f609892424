// Stand-in for the maker's OCR library options (maker-only native OCR engine, not served): what the
// engine is asked to read.
package com.samsung.android.ocr;

public class MOCROptions {
    public boolean detectOrientation;
    public boolean recognizeHandwriting;
    public int maxLines;
}
