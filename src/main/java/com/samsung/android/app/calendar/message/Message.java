/*
 * Base payload whose type string doubles as the path MessageSender passes with each message.
 */
package com.samsung.android.app.calendar.message;

public class Message {
    public String type;

    @Override
    public String toString() {
        return "Message{" +
                "type='" + type + '\'' +
                '}';
    }
}
