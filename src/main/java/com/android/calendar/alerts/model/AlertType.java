package com.android.calendar.alerts.model;

/** The kinds of alert the old alert screens show; the type name is the alert list's tag. */
public enum AlertType {
    EVENT("event"),
    TASK("task");

    private final String typeName;

    AlertType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
