/*
 * setUp installs the platform with OutsideApps.installSmartHomePlatform, takes the SmartThingsKit
 * singleton and initializes it with the application; tearDown terminates it. Java calls the kit's
 * suspend functions by passing the Continuation from a coroutine lambda. await wraps that in
 * runBlocking on a pool thread, while the test thread polls with Waits.waitFor. The tests cover a
 * control's effect on device status, two controls in flight at once, and configuration measurement
 * before and after terminate.
 */
package com.samsung.android.sdk.stkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.Waits;
import com.samsung.android.sdk.stkit.entity.ControlErrorType;
import com.samsung.android.sdk.stkit.entity.ControlResult;
import com.samsung.android.sdk.stkit.entity.control.others.SpeakerControl;
import com.samsung.android.service.stplatform.StPlatformStandIn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The kit against the platform stand-in: controls change devices (volume clamped), measurements count, errors come back. */
@RunWith(RobolectricTestRunner.class)
public class SmartThingsKitTest {
    private Application app;
    private SmartThingsKit kit;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        OutsideApps.installSmartHomePlatform(app);
        kit = SmartThingsKit.getInstance();
        kit.initialize(app);
    }

    @After
    public void tearDown() {
        kit.terminate();
    }

    /** Runs a suspend call off the main thread while the main looper (the kit's channel) runs. */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        CompletableFuture<T> future = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Waits.waitFor(future::isDone);
        return future.join();
    }

    @Test
    public void aSpeakerControlSetsTheClampedVolumeAndAnUnknownDeviceFails() {
        assertTrue(kit.isSupportedDevice());
        // Asking for 150 leaves audioVolume at "100", and switch reads "on" afterwards.
        SpeakerControl loud = SpeakerControl.makeNew("speaker-1").setVolume(150);
        ControlResult done = await((scope, c) -> kit.controlThings(loud, c));
        assertTrue(done instanceof ControlResult.Success);
        assertEquals("on", StPlatformStandIn.status("speaker-1").get("switch"));
        assertEquals("100", StPlatformStandIn.status("speaker-1").get("audioVolume"));

        ControlResult missing = await((scope, c) -> kit.controlThings(SpeakerControl.makeNew("speaker-9").mute(), c));
        // Compared with equals against a newly built Error, so two Error values must be equal when
        // their ControlErrorType matches.
        assertEquals(new ControlResult.Error(ControlErrorType.DEVICE_NOT_FOUND), missing);
    }

    @Test
    public void twoControlsAtOnceEachGetTheirOwnAnswer() {
        // One thread backs the dispatcher, so both coroutines share it and overlap only while
        // suspended. Each must still get its own answer: Success for speaker-1, DEVICE_NOT_FOUND
        // for speaker-9.
        ExecutorService one = Executors.newSingleThreadExecutor();
        ExecutorCoroutineDispatcher thread = ExecutorsKt.from(one);
        CompletableFuture<ControlResult> loud = FutureKt.future(GlobalScope.INSTANCE, thread, CoroutineStart.DEFAULT,
                (scope, c) -> kit.controlThings(SpeakerControl.makeNew("speaker-1").setVolume(150), c));
        CompletableFuture<ControlResult> missing = FutureKt.future(GlobalScope.INSTANCE, thread, CoroutineStart.DEFAULT,
                (scope, c) -> kit.controlThings(SpeakerControl.makeNew("speaker-9").mute(), c));
        Waits.waitFor(() -> loud.isDone() && missing.isDone());
        // Both futures are done at this point, so getNow(null) returns their real results and
        // shutting the thread down loses nothing.
        one.shutdownNow();
        assertTrue(loud.getNow(null) instanceof ControlResult.Success);
        assertEquals(new ControlResult.Error(ControlErrorType.DEVICE_NOT_FOUND), missing.getNow(null));
    }

    @Test
    public void aConfigurationIsMeasuredByDeviceType() {
        // "gone" matches no device and is dropped, leaving Light 1 and Speaker 1.
        String configuration = "[{\"deviceId\":\"light-1\",\"capabilities\":[]},{\"deviceId\":\"speaker-1\",\"capabilities\":[]},{\"deviceId\":\"gone\",\"capabilities\":[]}]";
        Map<String, Integer> counts = await((scope, c) -> kit.measureConfigurationData(configuration, false, c));
        assertEquals(Map.of("Light", 1, "Speaker", 1), counts);
        assertEquals(Collections.emptyMap(), await((scope, c) -> kit.measureConfigurationData("[]", false, c)));
        // After terminate the kit reports no supported device. tearDown then calls terminate a
        // second time.
        kit.terminate();
        assertFalse(kit.isSupportedDevice());
    }
}
