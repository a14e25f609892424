package com.samsung.android.app.common.domain.alert;

/** What an alert is about, as the alert intents carry it in "alert_type": 1 an event, 2 a task. */
public enum AlertType {
    EVENT(1),
    TASK(2);

    private final int value;

    AlertType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of the value; any other value is an event alert. */
    public static AlertType fromValue(int value) {
        return value == TASK.value ? TASK : EVENT;
    }
}
