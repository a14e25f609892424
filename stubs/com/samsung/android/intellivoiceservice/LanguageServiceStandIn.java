// Stand-in for the maker's language AI service app (package com.samsung.android.intellivoiceservice,
// bound by the actions android.intellivoiceservice.SmartReplyService / SmartCoverService /
// SmartCaptureService), which a stock device lacks. It answers each request on the caller's observer
// binder (1 next, 2 complete, 3 error) from the input text: smart reply offers short replies (to a
// question: yes / no / let me check; else: OK / thanks), smart cover gives a cover title (the text's
// first sentence, at most five words), smart capture the text's lines joined into one, trimmed. A
// request without the app-id header or without text is answered with error 400.
package com.samsung.android.intellivoiceservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sivs.ai.sdkcommon.language.SmartCaptureServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceProxy;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartReplyServiceProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LanguageServiceStandIn extends Service {
    public static final String PACKAGE = "com.samsung.android.intellivoiceservice";
    public static final String ACTION_REPLY = "android.intellivoiceservice.SmartReplyService";
    public static final String ACTION_COVER = "android.intellivoiceservice.SmartCoverService";
    public static final String ACTION_CAPTURE = "android.intellivoiceservice.SmartCaptureService";

    @Override
    public IBinder onBind(Intent intent) {
        return new LanguageBinder(intent.getAction());
    }

    static String answer(String action, String text) {
        String t = text.trim();
        if (ACTION_REPLY.equals(action)) {
            return t.endsWith("?") ? "Yes\nNo\nLet me check" : "OK\nThanks!";
        }
        if (ACTION_COVER.equals(action)) {
            String sentence = t.split("[.!?\\n]", 2)[0].trim();
            String[] words = sentence.split("\\s+");
            return String.join(" ", Arrays.copyOf(words, Math.min(5, words.length)));
        }
        return t.replaceAll("\\s*\\n\\s*", " ");
    }

    private static final class LanguageBinder extends Binder {
        private final String action;

        LanguageBinder(String action) {
            this.action = action;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(ACTION_REPLY.equals(action) ? SmartReplyServiceProxy.DESCRIPTOR
                    : ACTION_COVER.equals(action) ? SmartCoverServiceProxy.DESCRIPTOR : SmartCaptureServiceProxy.DESCRIPTOR);
            Map<String, String> header = new HashMap<>();
            data.readMap(header, getClass().getClassLoader());
            String text = data.readString();
            IBinder observer = data.readStrongBinder();
            if (reply != null) {
                reply.writeNoException();
            }
            Parcel out = Parcel.obtain();
            try {
                if (header.get("x-app-id") == null || text == null || text.trim().isEmpty()) {
                    Bundle error = new Bundle();
                    error.putInt("error_code", 400);
                    error.putString("error_message", header.get("x-app-id") == null ? "no app id" : "no input text");
                    out.writeBundle(error);
                    observer.transact(3, out, null, 0);
                    return true;
                }
                String result = answer(action, text);
                if (code == 2) {
                    Bundle content = new Bundle();
                    content.putString("content", result);
                    content.putString("safety", "safe");
                    out.writeTypedList(Collections.singletonList(content));
                } else {
                    out.writeString(result);
                }
                observer.transact(1, out, null, 0);
                Parcel done = Parcel.obtain();
                observer.transact(2, done, null, 0);
                done.recycle();
            } finally {
                out.recycle();
            }
            return true;
        }
    }
}
