/*
 * Holds only a compile-time OCR version string constant.
 */
package com.samsung.android.sdk.ocr;

public class OCRConfiguration {
    public static final String OCR_VERSION = "3.0.220726";
}
