/*
 * A Consumer that passes each group id to GroupNotificationManager.dismiss. The kind value is
 * stored, but the call is the same for any kind.
 */
package hk;

import java.util.function.Consumer;

import ih.GroupNotificationManager;

/** Clears the notifications of each group id it is handed. */
public final class ClearGroupNotificationAction implements Consumer<String> {
    private final GroupNotificationManager manager;
    private final int kind;

    public ClearGroupNotificationAction(GroupNotificationManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(String groupId) {
        manager.dismiss(groupId);
    }
}
