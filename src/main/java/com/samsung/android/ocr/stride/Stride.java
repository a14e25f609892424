/*
 * Implements the OcrEngine operations by handing each one to a native method, mostly passing the
 * same arguments and returning the same result. initialize is the one method with its own logic:
 * before native initialization it can replace the requested language with one derived from the
 * device locale and a language table. The lang field is shared between initialize and recognize,
 * and recognize checks its group after recognition.
 */
package com.samsung.android.ocr.stride;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.LocaleList;

import com.samsung.android.ocr.MOCRImage;
import com.samsung.android.ocr.MOCROptions;
import com.samsung.android.ocr.MOCRResult$Page;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;

import correction.TextCorrector;

import engine.LanguageTable;
import engine.OcrBlock;
import engine.OcrEngine;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import postprocess.LineMerger;
import postprocess.TextNormalizer;
import postprocess.WordSplitter;

public class Stride extends OcrEngine {

    /**
     * Volatile, so a write to this shared reference becomes visible to every thread.
     */
    public static volatile Stride instance;
    /**
     * Language passed to native Init; after auto detection it holds the detected value, not the
     * requested one.
     */
    public int lang;

    @Override // engine.OcrEngine
    public final void close() {
        Close();
    }

    @Override // engine.OcrEngine
    public final int detectBlock(MOCRImage image, Point order, Point[] charBox) {
        return DetectBlock(image, order, charBox);
    }

    @Override // engine.OcrEngine
    public final boolean detectText(MOCRImage image) {
        return DetectText(image);
    }

    @Override // engine.OcrEngine
    public final int detect(MOCRImage image, MOCRResult$Page result) {
        return Detect(image, result);
    }

    @Override // engine.OcrEngine
    public final String getVersion() {
        return GetVersion();
    }

    /**
     * Only a request of 1001 triggers locale detection; any other value goes to Init unchanged.
     * Detection reads only the first locale in the system list.
     */
    @Override // engine.OcrEngine
    public final int initialize(int lang) {
        this.lang = lang;
        if (lang == 1001) {
            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
            // Stays 0 when the primary locale is null or when no rule below picks a language.
            int detectedLang = 0;
            Locale primaryLocale = locales.get(0);
            LinkedHashMap<String, Integer> languageMap = LanguageTable.LANGUAGES;
            if (primaryLocale != null) {
                String language = primaryLocale.getLanguage();
                String script = primaryLocale.getScript();
                Iterator it = LanguageTable.LANGUAGES.entrySet().iterator();
                // Pick the engine language from the first matching table entry, else from the locale script.
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String newLanguage = (String) entry.getKey();
                        // A key matches when it equals the language, or when the language starts
                        // with that key followed by a dash or underscore. Non-matching entries are
                        // skipped, and the first match ends the loop whatever its group.
                        if (!language.equals(newLanguage) && !language.startsWith(newLanguage + "-") && !language.startsWith(newLanguage + "_")) {
                            continue;
                        }
                        int supportedLanguage = ((Integer) entry.getValue()).intValue();
                        // Groups 50 and 80 leave the result at 0, as does any group other than 40,
                        // 60 or 70.
                        if (LanguageTable.getGroup(supportedLanguage) == 50 || LanguageTable.getGroup(supportedLanguage) == 80) {
                            break;
                        }
                        // Groups 70 and 60 both map to 60; group 40 falls through to the shared
                        // assignment of 40 below.
                        if (LanguageTable.getGroup(supportedLanguage) == 70 || LanguageTable.getGroup(supportedLanguage) == 60) {
                            detectedLang = 60;
                            break;
                        }
                        if (LanguageTable.getGroup(supportedLanguage) != 40) {
                            break;
                        }
                    } else {
                        // Reached only when no table key matched: Arabic and Cyrillic scripts give
                        // 0, as does any script not listed here.
                        if (script.equals("Arab") || script.equals("Cyrl")) {
                            break;
                        }
                        // Korean scripts fall through to 40, while the Japanese and Han scripts
                        // give 60; for example, a locale with script Hant and no table match
                        // yields 60.
                        if (!script.equals("Kore") && !script.equals("Hang")) {
                            if (!script.equals("Jpan") && !script.equals("Hani") && !script.equals("Hira")
                                    && !script.equals("Kana") && !script.equals("Hans") && !script.equals("Hant")) {
                                break;
                            }
                            detectedLang = 60;
                            break;
                        }
                    }
                    // Shared exit for a group-40 table match or a Korean script.
                    detectedLang = 40;
                    break;
                }
            }
            this.lang = detectedLang;
            MessageLogger.logValue(this.lang, "Stride", new StringBuilder("Auto Device Lang - "));
        }
        // Init receives null as its first argument and the requested or detected language; its
        // return value is passed straight back to the caller.
        return Init(null, this.lang);
    }

    @Override // engine.OcrEngine
    public final int recognize(MOCRImage image, MOCRResult$Page result) {
        // The native result code is returned unchanged on every path.
        int ret = Recognize(image, result);
        if (ret == 0) {
            int normalizerMode = TextNormalizer.MODE;
            OcrBlock[] blocks = result.blocks;
            if (blocks.length > 0) {
                blocks[0].getClass();
            }
            int mergerMode = LineMerger.MODE;
            if (blocks.length > 0) {
                blocks[0].getClass();
            }
            int splitterMode = WordSplitter.MODE;
            if (blocks.length > 0) {
                blocks[0].getClass();
            }
            int correctorMode = TextCorrector.MODE;
            if (blocks.length > 0) {
                blocks[0].getClass();
            }
        }
        if (LanguageTable.getGroup(lang) == 80) {
            OcrBlock[] blocks = result.blocks;
            if (blocks.length > 0) {
                blocks[0].getClass();
            }
            return ret;
        }
        return ret;
    }

    @Override // engine.OcrEngine
    public final void setOptions(MOCROptions options) {
        SetOptions(options);
    }

    /**
     * Every native entry point is static and synchronized, so calls from any instance are
     * serialized on the class lock.
     */
    private static synchronized native void Close();

    private static synchronized native int Detect(MOCRImage mOCRImage, MOCRResult$Page mOCRResult$Page);

    private static synchronized native int DetectBlock(MOCRImage mOCRImage, Point point, Point[] pointArr);

    private static synchronized native boolean DetectText(MOCRImage mOCRImage);

    private static synchronized native String GetVersion();

    private static synchronized native int Init(String str, int i);

    private static synchronized native int Recognize(MOCRImage mOCRImage, MOCRResult$Page mOCRResult$Page);

    private static synchronized native void SetOptions(MOCROptions mOCROptions);

    @Override // engine.OcrEngine
    public final int toLanguageCode(int lang) {
        return lang;
    }

    public Stride() {
    }
}
