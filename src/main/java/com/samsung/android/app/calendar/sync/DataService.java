/*
 * Listens for sync traffic from paired wearable devices and pushes unsynced local events out to
 * them. Channel and message callbacks each choose a MessageHandler from MessageHandlerFactory by
 * path, then give it the payload text on a new thread. Channel payloads are first read in full and
 * decompressed when CompressUtils.isCompressed reports so. A capability change instead builds a
 * message from the EventModel's unsynced events and sends it to each nearby node in the
 * capability.
 */
package com.samsung.android.app.calendar.sync;

import android.content.Context;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.samsung.android.app.calendar.model.EventModel;
import com.samsung.android.app.calendar.model.EventModelImpl;
import com.samsung.android.app.calendar.sync.handler.MessageHandler;
import com.samsung.android.app.calendar.sync.handler.MessageHandlerFactory;

import util.AppLog;
import util.CompressUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataService extends WearableListenerService {

    private static final String TAG = "DataService";

    @Override
    public void onChannelOpened(ChannelClient.Channel channel) {
        super.onChannelOpened(channel);

        // A null channel or path ends here, because the path is what selects the handler.
        if (channel == null || channel.getPath() == null) {
            AppLog.debug(TAG, "Channel is null.");
            return;
        }
        AppLog.debug(TAG, "Channel Opened : " + channel.getPath());

        // Reading the stream blocks until the sender closes it, so the read and the handler run on
        // a separate thread and the callback returns at once.
        new Thread(() -> {
            try {
                String data = getMessageFromChannel(channel);
                if (data == null) {
                    AppLog.debug(TAG, "Handler is null : " + channel.getPath());
                    return;
                }

                MessageHandler messageHandler = MessageHandlerFactory.getMessageHandler(channel.getPath());
                if (messageHandler == null) {
                    AppLog.debug(TAG, "Handler is null.");
                    return;
                }
                messageHandler.handleMessage(getBaseContext(), data);
            } catch (Exception e) {
                AppLog.error(TAG, "Exception on onChannelOpened : " + e.getMessage());
            }
        }).start();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEvent == null || messageEvent.getPath() == null) {
            AppLog.debug(TAG, "Received Message is null.");
            return;
        }

        AppLog.debug(TAG, "Received Message : " + messageEvent.getPath());
        // The dispatch works as it does for channels, but the payload arrives whole in the event
        // and is decoded as UTF-8 text, with no decompression step.
        new Thread(() -> {
            try {
                MessageHandler messageHandler = MessageHandlerFactory.getMessageHandler(messageEvent.getPath());
                if (messageHandler == null) {
                    AppLog.error(TAG, "Handler is null : " + messageEvent.getPath());
                    return;
                }
                messageHandler.handleMessage(getBaseContext(), new String(messageEvent.getData(), StandardCharsets.UTF_8));

            } catch (Exception e) {
                AppLog.error(TAG, "Exception on onMessageReceived : " + messageEvent.getPath() + " / " + e.getMessage());
            }
        }).start();
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        AppLog.debug(TAG, "[onCapabilityChanged] " + capabilityInfo.getName());

        Context context = getBaseContext();
        if (context == null) {
            AppLog.error(TAG, "Context is null.");
            return;
        }

        try {
            EventModel eventModel = new EventModelImpl(context);
            com.samsung.android.app.calendar.message.EventMessage eventMessage =
                    new com.samsung.android.app.calendar.message.EventMessage();
            eventMessage.type = "/w_calendar/request_sync";
            eventMessage.eventList = eventModel.getUnSyncedEventList(eventMessage.lastEventSyncTime);
            // With no unsynced events, the method returns before it reads the sync times or
            // contacts any node.
            if (eventMessage.eventList.isEmpty()) {
                AppLog.debug(TAG, "There's no events to sync from Watch.");
                return;
            }

            eventMessage.lastEventSyncTime = eventModel.getEventLastSyncTime();
            eventMessage.lastCalendarSyncTime = eventModel.getCalendarLastSyncTime();
            // Every node in the capability is checked, and only nearby ones get a sendData call,
            // so the same message may go to several nodes.
            if (capabilityInfo.getNodes().size() > 0) {
                for (Node node : capabilityInfo.getNodes()) {
                    if (node.isNearby()) {
                        com.samsung.android.app.calendar.message.MessageSender.sendData(context, node.getId(), eventMessage);
                    } else {
                        AppLog.debug(TAG, "Node is not nearby");
                    }
                }
            } else {
                AppLog.debug(TAG, "[onCapabilityChanged] Disconnected");
            }
        } catch (Exception e) {
            AppLog.error(TAG, "Exception on onCapabilityChanged : " + e.getMessage());
        }
    }


    /**
     * Opens the channel's input stream, waits for it with Tasks.await and copies it until end of
     * stream. Returns null when opening or reading fails, an empty string when decompression
     * fails, and otherwise the decompressed or UTF-8 decoded text.
     */
    private String getMessageFromChannel(ChannelClient.Channel channel) {
        byte[] data = null;
        Task<InputStream> inputStreamTask = Wearable.getChannelClient(getApplicationContext()).getInputStream(channel);
        try {
            // Try-with-resources closes both streams before the finally block closes the channel
            // itself.
            try (InputStream inputStream = Tasks.await(inputStreamTask);
                 ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                AppLog.debug(TAG, " Stream start. available : " + inputStream.available());
                byte[] buf = new byte[1024];
                int len;
                int count = 0;
                // read returns -1 only at end of stream, so short reads are written as they come;
                // a 2500-byte payload takes at least three passes.
                while ((len = inputStream.read(buf, 0, 1024)) != -1) {
                    baos.write(buf, 0, len);
                    baos.flush();
                    count++;
                    AppLog.debug(TAG, " read length: " + len + ", waiting... " + count);
                }

                AppLog.debug(TAG, " inputStream. Read is done");
                data = baos.toByteArray();
            }
        } catch (IOException | ExecutionException | InterruptedException e) {
            AppLog.error(TAG, "Exception on onChannelOpened : " + e.getMessage());
        } finally {
            // The channel is closed whether or not the read succeeded, so a failed transfer does
            // not leave it open.
            Wearable.getChannelClient(getApplicationContext()).close(channel);
        }

        if (data == null) {
            return null;
        }

        // Compressed bytes go through CompressUtils.decompress, which yields the text directly;
        // all other bytes are taken as UTF-8.
        if (CompressUtils.isCompressed(data)) {
            AppLog.debug(TAG, "Data is compressed");
            try {
                return CompressUtils.decompress(data);
            } catch (IOException e) {
                AppLog.error(TAG, "Exception on decompress data");
                // A decompression failure returns an empty string rather than null, so the caller
                // still passes it on to the handler.
                return "";
            }
        } else {
            return new String(data, StandardCharsets.UTF_8);
        }

    }
}
