/*
 * Checks that SubscriberAggregate does not spin while a register call waits for a service binding.
 * The binding never answers because nothing idles the main looper. The test finds the thread named
 * "SubscriberAggregate" and samples its CPU time over 300 ms.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.calendar.OutsideApps;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriberAggregateTest {
    @Test
    public void aRegisterWaitingForTheBindingLeavesItsThreadIdle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OutsideApps.install(app);
        SubscriberAggregate aggregate = SubscriberAggregate.getInstance(app);
        // The binding answers on the main looper, which does not run here: the register waits.
        aggregate.register(SubscriberImpl.createSubscriber(aggregate, ThingsStatusSubscription.create()));
        // Gives the aggregate's thread time to start and reach its wait before measuring.
        // findFirst().get() throws if no thread with that name exists.
        Thread.sleep(100);

        Thread thread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("SubscriberAggregate")).findFirst().get();
        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        long before = bean.getThreadCpuTime(thread.getId());
        Thread.sleep(300);
        // getThreadCpuTime counts nanoseconds, so the limit is 100 ms of CPU within a 300 ms
        // sleep.
        assertTrue(bean.getThreadCpuTime(thread.getId()) - before < 100_000_000L);
    }
}
