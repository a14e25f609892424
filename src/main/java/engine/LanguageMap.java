package engine;

import java.util.LinkedHashMap;

/** Language tags (as a locale gives them) to the engine's language numbers, in the order they are tried. */
public class LanguageMap extends LinkedHashMap<String, Integer> {
}
