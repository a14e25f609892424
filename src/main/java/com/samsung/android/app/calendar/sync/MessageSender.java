/*
 * Sends an EventMessage as JSON to every connected node, using the message's type as the path.
 * sendData blocks in Tasks.await for the node list and for each send. It must therefore run off
 * the main thread: there Tasks.await throws, and the method returns false.
 */
package com.samsung.android.app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageSender {

    private static final String TAG = Constants.TAG;

    public static boolean sendData(Context context, EventMessage eventMessage) {
        if (context == null) {
            Log.d(TAG, "Context is null.");
            return false;
        }

        Task<List<Node>> nodeListTask = Wearable.getNodeClient(context).getConnectedNodes();
        try {
            List<Node> nodes = Tasks.await(nodeListTask);
            // Nodes are sent to one at a time; the first failure skips the rest and returns false,
            // while an empty node list returns true.
            for (Node node : nodes) {
                Log.d(TAG, "Node Name : " + node.getDisplayName());
                Task<Integer> sendMessageTask =
                        Wearable.getMessageClient(context)
                                .sendMessage(node.getId(), eventMessage.type, JsonUtils.toJson(eventMessage).getBytes());
                Integer result = Tasks.await(sendMessageTask);
                Log.d(TAG, "Send Result :" + result);
            }
        } catch (Exception e) {
            Log.e(TAG, "Task failed: " + e);
            return false;
        }
        return true;
    }
}
