/*
 * Sends calendar attribute values to a home hub from a scheduled job. onStartJob reads parallel
 * arrays of attribute names and JSON value strings from the job extras and builds one capability
 * attribute for each index. It then sends all of them as one attribute update through the
 * companion service's acquire call. JobRequestCallback is attached through AfterTerminateObserver,
 * and the update's observer is kept in disposables, which onDestroy disposes.
 */
package com.samsung.android.libcalendar.platform.smartthings.homehub;

import Bg.JobRequestCallback;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import Ri.AfterTerminateObserver;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.gson.JsonParser;
import com.samsung.android.sdk.smartthings.headless.companionservice.SmartThingsInternalService;
import com.samsung.android.sdk.smartthings.headless.companionservice.ThingsCapabilityAttributeUpdate;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityAttribute;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityValueType;

import java.util.Optional;

import qc.ConsumerFactory;

import y7.JsonAttributeConsumer;

import x5.ErrorReporter;

import se.DebugFlags;

public class HomeHubJobService extends JobService {
    private static final String TAG = "CalendarHomeHub$HomeHubJobService";
    public final CompositeDisposable disposables = new CompositeDisposable();

    public HomeHubJobService() {
    }

    @Override
    public final void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Cancels any update still in flight; anything added to the set after this point is
        // disposed at once.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        String tag = TAG;
        Log.i(tag, "onStartJob: " + jobParameters.getJobId());
        PersistableBundle extras = jobParameters.getExtras();
        String[] attributeNames = extras.getStringArray("KEY_ATTRIBUTE_NAMES");
        String[] values = extras.getStringArray("KEY_VALUES");
        // Returning false tells JobScheduler that no work remains, so the job ends without sending
        // an update.
        if (attributeNames == null || values == null) {
            Log.e(tag, "Essential Field is invalid");
            return false;
        } else if (Integer.valueOf(attributeNames.length).equals(values.length)) {
            ThingsCapabilityAttribute[] attributes = new ThingsCapabilityAttribute[attributeNames.length];
            int i = 0;
            while (i < attributeNames.length) {
                ThingsCapabilityAttribute attribute = new ThingsCapabilityAttribute();
                attribute.componentId = "main";
                attribute.capability = "samsungim.calendar";
                attribute.attribute = attributeNames[i];
                attribute.valueType = ThingsCapabilityValueType.STRING_ARRAY;
                // Each value must be valid JSON, because Gson's parseString throws
                // JsonSyntaxException on malformed text and that exception propagates out of
                // onStartJob.
                Optional.ofNullable(JsonParser.parseString(values[i])).ifPresent(new JsonAttributeConsumer(15, attribute));
                attributes[i] = attribute;
                DebugFlags.d(tag, "Attribute Name[" + attribute.attribute + "] Value[" + attribute.value + "]");
                i++;
            }
            Single single = SmartThingsInternalService.acquire(getApplicationContext(),
                    ThingsCapabilityAttributeUpdate.builder().setAttributes(attributes).build());
            JobRequestCallback finishJob = new JobRequestCallback(7, this, jobParameters);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new ConsumerFactory(28), new ConsumerFactory(29));
            // Subscription failures other than null pointers are wrapped into a NullPointerException
            try {
                single.subscribe(new AfterTerminateObserver(observer, finishJob));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ErrorReporter.throwIfFatal(e);
                NullPointerException failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
            // Reached only if subscribe returned normally, so only an update that has started is
            // tracked for onDestroy.
            this.disposables.add(observer);
        } else {
            Log.e(tag, "Attribute Names and Values are not match");
            return false;
        }
        // True tells JobScheduler that the work continues in the background, so the job stays
        // active until jobFinished is called for these parameters.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        Log.i(TAG, "onStopJob: " + jobParameters.getJobId());
        // False asks JobScheduler not to reschedule the job; the running update is not disposed
        // here.
        return false;
    }
}
