package engine;

import java.util.LinkedHashMap;

/**
 * The engine's languages. A language number's tens give its group: 40 Korean and Latin scripts, 50
 * Arabic, 60 Chinese, 70 Japanese, 80 Cyrillic.
 */
public final class LanguageTable {
    /** Language tags (as a locale gives them) to the engine's language numbers, in the order they are tried. */
    public static final LinkedHashMap<String, Integer> LANGUAGES = new LinkedHashMap<>();

    static {
        LANGUAGES.put("ko", 40);
        LANGUAGES.put("en", 41);
        LANGUAGES.put("de", 42);
        LANGUAGES.put("fr", 43);
        LANGUAGES.put("es", 44);
        LANGUAGES.put("it", 45);
        LANGUAGES.put("ar", 50);
        LANGUAGES.put("zh", 60);
        LANGUAGES.put("ja", 70);
        LANGUAGES.put("ru", 80);
    }

    private LanguageTable() {
    }

    public static int getGroup(int language) {
        return language / 10 * 10;
    }
}
