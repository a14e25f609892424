/*
 * Sends a message as UTF-8 JSON to connected nearby nodes through the Wearable API, either to all
 * of them or to one chosen id. Both overloads fetch the node list, skip any node that is not
 * nearby, send with message.type as the path, then wait for each send result before logging it.
 * The calls block on Tasks.await, so they must run off the main thread.
 */
package com.samsung.android.app.calendar.message;

import android.content.Context;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import util.AppLog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageSender {
    private static final String TAG = "MessageSender";

    /**
     * Private constructor; the class has only static methods.
     */
    private MessageSender() {

    }

    /**
     * Sends to every nearby connected node. A null context returns at once after a log line.
     */
    public static void sendData(Context context, Message message) {
        if (context == null) {
            AppLog.d(TAG, "Context is null.");
            return;
        }

        try {
            // Blocks until the connected node list arrives; an empty list ends the call without
            // sending.
            List<Node> connectedNodeList = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes());
            if (connectedNodeList.isEmpty()) {
                AppLog.d(TAG, "There's no connected nodes.");
                return;
            }

            for (Node node : connectedNodeList) {
                String logMessage;
                // Nodes that are not nearby are logged and skipped; the loop goes on to the next
                // node.
                if (!node.isNearby()) {
                    logMessage = "Node is not nearby";
                } else {
                    Task<Integer> result = Wearable.getMessageClient(context).sendMessage(
                            node.getId(),
                            message.type,
                            JsonUtils.toJson(message).getBytes(StandardCharsets.UTF_8));
                    // Awaiting here makes the sends run one after another; the logged number is
                    // the result of the send task.
                    logMessage = "Send Message : " + message + "("  + Tasks.await(result) + ")";
                }
                AppLog.d(TAG, logMessage);
            }
        } catch (Exception ex) {
            AppLog.e(TAG, "SendData failed: " + ex);
        }
    }

    /**
     * Like the other overload, but sends only to nearby nodes whose id equals requestedNodeId.
     */
    public static void sendData(Context context, String requestedNodeId, Message message) {
        if (context == null) {
            AppLog.d(TAG, "Context is null.");
            return;
        }

        try {
            List<Node> connectedNodeList = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes());
            if (connectedNodeList.isEmpty()) {
                AppLog.d(TAG, "There's no connected nodes.");
                return;
            }

            for (Node node : connectedNodeList) {
                String logMessage;
                if (!node.isNearby()) {
                    logMessage = "Node is not nearby";
                } else if (requestedNodeId.equals(node.getId())){
                    Task<Integer> result = Wearable.getMessageClient(context).sendMessage(
                            node.getId(),
                            message.type,
                            JsonUtils.toJson(message).getBytes(StandardCharsets.UTF_8));
                    logMessage = "Send Message : " + message.toString() + "("  + Tasks.await(result) + ")";
                } else {
                    // Non-matching nodes are skipped without a log line.
                    continue;
                }
                AppLog.d(TAG, logMessage);
            }
        } catch (Exception ex) {
            AppLog.e(TAG, "SendData failed: " + ex);
        }
    }
}
