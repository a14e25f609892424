/*
 * setUp calls OutsideApps.installSmartHomePlatform and adds "robot-1" to StPlatformStandIn. It
 * then builds the InteractiveClient and a Subscriber on it, and tearDown closes them in reverse
 * order. Listener calls are awaited by polling the lists their callbacks fill. Blocking Rx calls
 * go through await so they block a pool thread rather than the thread running the main looper.
 * "robot-9" is never added and serves as the unknown device.
 */
package com.samsung.android.sdk.stkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.Waits;
import com.samsung.android.sdk.stkit.api.controls.RobotCleanerControl;
import com.samsung.android.sdk.stkit.client.ClientFactory;
import com.samsung.android.sdk.stkit.client.InteractiveClient;
import com.samsung.android.sdk.stkit.listener.ControlResultListener;
import com.samsung.android.service.stplatform.StPlatformStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The kit's older Java client against the platform stand-in: as an app uses it (a control, then the
 * device's status read back), then its Subscriber (results, device cache and status) and configuration
 * identifier.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {
    private InteractiveClient client;
    private Subscriber subscriber;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        OutsideApps.installSmartHomePlatform(app);
        StPlatformStandIn.addDevice("robot-1", "Robot cleaner", "RobotCleaner", "Living room");
        // newClient is given the application and null, and its result is cast to InteractiveClient
        // for the listener-style calls.
        client = (InteractiveClient) ClientFactory.newClient(app, null);
        subscriber = Subscriber.createSubscriber(client);
    }

    @After
    public void tearDown() {
        // The subscriber was created on the client, so it is closed before the client is
        // terminated.
        subscriber.close();
        client.terminate();
    }

    /** Waits off the main thread for a blocking call while the main looper (the client's channel) runs. */
    private static <T> T await(Supplier<T> call) {
        // supplyAsync runs the blocking call on the common pool. join rethrows any failure wrapped
        // in CompletionException.
        CompletableFuture<T> future = CompletableFuture.supplyAsync(call);
        Waits.waitFor(future::isDone);
        return future.join();
    }

    @Test
    public void aRobotCleanerStartsCleaningAndAnUnknownDeviceIsNotFound() {
        assertTrue(client.isSupported());
        List<Object[]> results = new ArrayList<>();
        // Volume 150 is asked for, but the status read later shows "100". A successful control
        // reports true paired with Error.NOT_DEFINED, not null.
        client.controlThings((success, error) -> results.add(new Object[]{success, error}),
                RobotCleanerControl.makeNew("robot-1").startCleaning().setVolume(150));
        Waits.waitFor(() -> results.size() == 1);
        // Sent only after the first result arrived, so results.get(1) is always the robot-9
        // answer, and it reports false with DEVICE_NOT_FOUND.
        client.controlThings((success, error) -> results.add(new Object[]{success, error}),
                RobotCleanerControl.makeNew("robot-9").startCleaning());
        Waits.waitFor(() -> results.size() == 2);
        assertEquals(Arrays.asList(true, ControlResultListener.Error.NOT_DEFINED), Arrays.asList(results.get(0)));
        assertEquals(Arrays.asList(false, ControlResultListener.Error.DEVICE_NOT_FOUND), Arrays.asList(results.get(1)));

        List<Object[]> statuses = new ArrayList<>();
        // One callback per requested id, in the order given. robot-1 succeeds with a map of string
        // values, and "switch" stays "off" while cleaning. For robot-9, only the failure flag and
        // the echoed id are checked.
        client.getDeviceStatus((success, deviceId, status) -> statuses.add(new Object[]{success, deviceId, status}),
                Arrays.asList("robot-1", "robot-9"));
        Waits.waitFor(() -> statuses.size() == 2);
        assertEquals(true, statuses.get(0)[0]);
        Map<?, ?> robot = (Map<?, ?>) statuses.get(0)[2];
        assertEquals("cleaning", robot.get("robotCleanerMovement"));
        assertEquals("100", robot.get("audioVolume"));
        assertEquals("off", robot.get("switch"));
        assertEquals(Arrays.asList(false, "robot-9"), Arrays.asList(statuses.get(1)).subList(0, 2));
    }

    @Test
    public void aFailedControlIsAResultAndListedDevicesGetTheirStatus() {
        assertEquals(ControlResult.SUCCESS,
                await(() -> subscriber.controlThings(RobotCleanerControl.makeNew("robot-1").pauseCleaning()).blockingGet()));
        assertEquals(ControlResult.DEVICE_NOT_FOUND,
                await(() -> subscriber.controlThings(RobotCleanerControl.makeNew("robot-9").turnOff()).blockingGet()));

        // The types are sorted because the list's order is not fixed. Apart from robot-1, the
        // Light and Speaker devices are already present after setup.
        List<?> devices = (List<?>) await(() -> subscriber.getDeviceList().blockingGet());
        assertEquals(Arrays.asList("Light", "RobotCleaner", "Speaker"),
                devices.stream().map(d -> ((DeviceVO) d).getDeviceType()).sorted().collect(Collectors.toList()));

        // toList gathers every emitted report into one list. The single DeviceVO must be the same
        // object held in deviceInfoMap, not a copy, and it reflects the pause sent above.
        List<Object> reports = await(() -> subscriber.getDeviceStatus(Arrays.asList("robot-1")).toList().blockingGet());
        assertEquals(1, reports.size());
        DeviceVO robot = (DeviceVO) reports.get(0);
        assertTrue(robot == subscriber.deviceInfoMap.get("robot-1"));
        assertEquals("pause", robot.getStatusMap().get("robotCleanerMovement"));
    }

    @Test
    public void aConfigurationIsIdentifiedByDeviceType() {
        // Three ids, one of which ("gone") matches no device. The result counts only known devices
        // per type, giving Light 1 and RobotCleaner 1.
        String configuration = "[{\"deviceId\":\"light-1\",\"capabilities\":[]},{\"deviceId\":\"robot-1\",\"capabilities\":[]},{\"deviceId\":\"gone\",\"capabilities\":[]}]";
        Object counts = await(() -> new ConfigurationDataIdentifier(client).identify(configuration, "group", false).blockingGet());
        assertEquals(Map.of("Light", 1, "RobotCleaner", 1), counts);
    }
}
