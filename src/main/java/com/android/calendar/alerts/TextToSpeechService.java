/*
 * A started service that speaks the TTS_HOST extra. The first start creates the engine, and onInit
 * speaks once it is ready. Later starts speak at once, or just store the text while the engine
 * still initialises. The utterance listener stops the service when speech ends or fails, and
 * onDestroy then shuts the engine down.
 */
package com.android.calendar.alerts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import app.log.LogUtil;

/**
 * Reads out the text the alert popup hands over under "TTS_HOST" (who hosts the event), then
 * stops. A start while speaking replaces the text.
 */
public class TextToSpeechService extends Service implements TextToSpeech.OnInitListener {
    private static final String TAG = "Calendar$TextToSpeechService";
    private TextToSpeech mTts;
    private boolean mReady;
    private String mText;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start overwrites mText, so text from an earlier start that has not been spoken yet
        // is dropped.
        mText = intent == null ? null : intent.getStringExtra("TTS_HOST");
        if (TextUtils.isEmpty(mText)) {
            stopSelf();
            // START_NOT_STICKY: the system does not restart the service if it is killed.
            return START_NOT_STICKY;
        }
        // While the engine exists but onInit has not reported success, the new text only waits in
        // mText, and onInit speaks the latest one.
        if (mTts == null) {
            mTts = new TextToSpeech(this, this);
        } else if (mReady) {
            speak();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtil.warn(TAG, "text to speech unavailable: " + status);
            stopSelf();
            return;
        }
        mReady = true;
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                stopSelf();
            }

            @Override
            public void onError(String utteranceId) {
                stopSelf();
            }
        });
        speak();
    }

    private void speak() {
        // QUEUE_FLUSH cuts off anything still being spoken, and TAG serves as the utterance id.
        mTts.speak(mText, TextToSpeech.QUEUE_FLUSH, null, TAG);
    }

    @Override
    public void onDestroy() {
        if (mTts != null) {
            mTts.shutdown();
            // Clearing the field lets a later start create a fresh engine.
            mTts = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
