/*
 * Sends Update and Query requests through SmartThingsInternalService.acquire and checks the Rx
 * results. OutsideApps.install prepares the application for each test. run subscribes a
 * TestObserver and waits until it completes or errors, idling the main looper meanwhile. The tests
 * check three things: an attribute update can be read back by a query, a request with an unnamed
 * attribute reaches the subscriber as an error, and default-built location and service-check
 * queries answer with an empty list and success.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonPrimitive;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityAttribute;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartThingsInternalServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        OutsideApps.install(app);
    }

    /**
     * Waits up to 300 rounds of 10 ms. It returns the observer whether or not it terminated, so
     * the caller's assertions report what actually arrived.
     */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 300 && !terminated(observer); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return observer;
    }

    /**
     * Uses TestObserver's own assertions as probes. assertNotComplete throws once onComplete has
     * arrived, and assertNoErrors throws once an error has arrived. Either AssertionError means
     * the stream ended, and false means neither has happened yet.
     */
    private static boolean terminated(TestObserver<?> observer) {
        try {
            observer.assertNotComplete();
            observer.assertNoErrors();
            return false;
        } catch (AssertionError done) {
            return true;
        }
    }

    /**
     * acquire is overloaded for Update and Query, so the request is cast to pick the overload. Any
     * request that is not an Update goes to the Query overload, and the unchecked cast lets each
     * caller choose the result type.
     */
    @SuppressWarnings("unchecked")
    private <T> TestObserver<T> run(Request<?> request) throws InterruptedException {
        TestObserver<T> observer = new TestObserver<>();
        if (request instanceof Update) {
            SmartThingsInternalService.acquire(app, (Update<Response>) request).subscribe(observer);
        } else {
            SmartThingsInternalService.acquire(app, (Query<Response>) request).subscribe(observer);
        }
        return await(observer);
    }

    /**
     * Every attribute uses component "main" and capability "samsungim.calendar", the same pair the
     * query below asks for. The value is stored as a JSON string primitive.
     */
    private static ThingsCapabilityAttribute attribute(String name, String value) {
        ThingsCapabilityAttribute a = new ThingsCapabilityAttribute();
        a.componentId = "main";
        a.capability = "samsungim.calendar";
        a.attribute = name;
        a.value = new JsonPrimitive(value);
        return a;
    }

    @Test
    public void attributeUpdateIsKeptByTheServiceAndReadBackByAnAsyncQuery() throws Exception {
        TestObserver<ThingsCapabilityAttributeUpdate.Result> update = run(ThingsCapabilityAttributeUpdate.builder()
                .setAttributes(new ThingsCapabilityAttribute[]{attribute("todayEvents", "[\"Standup\"]"),
                        attribute("tomorrowEvents", "[]")}).build());
        update.assertNoErrors();
        assertTrue(update.values().get(0).isSuccessful);

        TestObserver<ThingsCapabilityAttributesQuery.Result> query = run(ThingsCapabilityAttributesQuery.builder()
                .setComponentId("main").setCapability("samsungim.calendar").build());
        query.assertNoErrors();
        // Two attributes were written, and the read-back keeps their order: index 0 is todayEvents
        // with its JSON text unchanged.
        ThingsCapabilityAttribute[] read = query.values().get(0).attributes;
        assertEquals(2, read.length);
        assertEquals("todayEvents", read[0].attribute);
        assertEquals("[\"Standup\"]", read[0].value.getAsString());
    }

    @Test
    public void refusedRequestReachesTheSubscriberAsAnError() throws Exception {
        // A null attribute name makes the update fail: no value may be emitted, only an error.
        ThingsCapabilityAttribute unnamed = attribute(null, "x");
        TestObserver<Response> update = run(ThingsCapabilityAttributeUpdate.builder()
                .setAttributes(new ThingsCapabilityAttribute[]{unnamed}).build());
        update.assertNoValues();
        update.assertError(Throwable.class);
    }

    @Test
    public void queriesBuiltByNumberAnswerWithEmptyLists() throws Exception {
        TestObserver<LocationQuery.Result> locations = run(LocationQuery.builder().build());
        locations.assertNoErrors();
        // A LocationQuery built with no settings answers with a zero-length locations array rather
        // than null.
        assertEquals(0, locations.values().get(0).locations.length);
        TestObserver<ServiceCheckQuery.Result> check = run(ServiceCheckQuery.builder().build());
        assertTrue(check.values().get(0).isSuccessful);
    }
}
