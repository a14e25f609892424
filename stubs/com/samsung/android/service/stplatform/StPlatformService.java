package com.samsung.android.service.stplatform;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the smart-home platform's service that the kit binds ({@value StPlatformStandIn#ACTION_BIND}):
 * a messenger; a message's what is the request code, arg2 says start (1), stop (2) or a command
 * (3). It answers on the message's replyTo from the home of {@link StPlatformStandIn}:
 * 4 refresh (the data-refreshed monitors are told), 8 and 16 run a configuration / a control
 * (status 2, or 4 with the "reason"), 32 and 2048 refresh devices / scenes, 64 the status of the
 * "device_id" devices, 128 whether the kit is supported (true), 256 monitors configurations,
 * 512 monitors the status of the "device_id" devices (their status now, then on each change),
 * 1024 measures a configuration ("value": type to count), 4096 monitors device-data refreshes,
 * 8192 the room summary.
 */
public class StPlatformService extends Service {
    private static final int STOP = 2;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean handle(Message message) {
        int code = message.what;
        Bundle data = message.getData();
        Messenger replyTo = message.replyTo;
        if (message.arg2 == STOP) {
            StPlatformStandIn.removeMonitors(code);
            return true;
        }
        Bundle payload = new Bundle();
        switch (code) {
            case 4:
                StPlatformStandIn.notify(4096, StPlatformStandIn.SUCCESS, payload);
                break;
            case 8:
            case 16: {
                String reason = StPlatformStandIn.run(data.getString("value"));
                if (reason != null) {
                    payload.putString("reason", reason);
                }
                StPlatformStandIn.reply(replyTo, code, reason == null ? StPlatformStandIn.SUCCESS : StPlatformStandIn.FAILURE, payload);
                break;
            }
            case 32:
            case 2048:
                StPlatformStandIn.reply(replyTo, code, StPlatformStandIn.SUCCESS, payload);
                break;
            case 64:
            case 512: {
                if (code == 512) {
                    StPlatformStandIn.addMonitor(512, replyTo);
                }
                ArrayList<String> ids = data.getStringArrayList("device_id");
                for (String id : ids == null ? new ArrayList<String>() : ids) {
                    HashMap<String, String> status = StPlatformStandIn.status(id);
                    Bundle answer = new Bundle();
                    answer.putString("device_id", id);
                    if (status != null) {
                        answer.putSerializable("value", status);
                    }
                    StPlatformStandIn.reply(replyTo, code, status != null ? StPlatformStandIn.SUCCESS : StPlatformStandIn.FAILURE, answer);
                }
                break;
            }
            case 128:
                payload.putBoolean("value", true);
                StPlatformStandIn.reply(replyTo, code, StPlatformStandIn.SUCCESS, payload);
                break;
            case 256:
            case 4096:
                StPlatformStandIn.addMonitor(code, replyTo);
                break;
            case 1024:
                payload.putSerializable("value", StPlatformStandIn.measure(data.getString("value")));
                StPlatformStandIn.reply(replyTo, code, StPlatformStandIn.SUCCESS, payload);
                break;
            case 8192:
                payload.putString("value", StPlatformStandIn.summary());
                StPlatformStandIn.reply(replyTo, code, StPlatformStandIn.SUCCESS, payload);
                break;
            default:
                StPlatformStandIn.reply(replyTo, code, StPlatformStandIn.FAILURE, payload);
                break;
        }
        return true;
    }
}
