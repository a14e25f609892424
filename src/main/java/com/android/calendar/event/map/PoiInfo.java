package com.android.calendar.event.map;

import java.util.ArrayList;
import java.util.List;

/** The words the map picker searched, in order; getKeyword() the latest, trimmed. */
public class PoiInfo {
    private final List<String> keywords = new ArrayList<>();

    public void addKeyword(String keyword) {
        keywords.add(keyword.trim());
    }

    public String getKeyword() {
        return keywords.isEmpty() ? "" : keywords.get(keywords.size() - 1);
    }

    public void release() {
        keywords.clear();
    }
}
