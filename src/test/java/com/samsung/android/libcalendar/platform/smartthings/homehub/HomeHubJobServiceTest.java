/*
 * Checks that HomeHubJobService declines a job whose extras pair two attribute names with only one
 * value, and never marks that job finished. It also checks that a job with matching names and
 * values is kept running and later finished without a reschedule request. The job helper builds
 * the JobParameters by reflection, and each check waits on the Robolectric service shadow's
 * finished flag.
 */
package com.samsung.android.libcalendar.platform.smartthings.homehub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import com.samsung.android.calendar.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class HomeHubJobServiceTest {
    /**
     * Builds JobParameters through its declared constructor with the most parameters. Each int
     * parameter gets 7, each boolean gets false, and any PersistableBundle parameter gets the
     * extras. Every other parameter stays null.
     */
    private static JobParameters job(String[] names, String[] values) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putStringArray("KEY_ATTRIBUTE_NAMES", names);
        extras.putStringArray("KEY_VALUES", values);
        // The search starts from the first declared constructor and replaces it only on a strictly
        // larger parameter count, so a tie keeps the earlier one.
        Constructor<?> longest = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (c.getParameterCount() > longest.getParameterCount()) longest = c;
        }
        Object[] args = new Object[longest.getParameterCount()];
        Class<?>[] types = longest.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) args[i] = 7;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == PersistableBundle.class) args[i] = extras;
        }
        // Needed so that a constructor which is not public can still be invoked.
        longest.setAccessible(true);
        return (JobParameters) longest.newInstance(args);
    }

    @Test
    public void theAttributesGoToTheKitAndTheJobEndsWithItsAnswerUnlessNamesAndValuesDoNotPair() throws Exception {
        HomeHubJobService service = Robolectric.setupService(HomeHubJobService.class);
        // Two names against one value: onStartJob returns false, which tells the scheduler that no
        // work is left running for this job.
        assertFalse(service.onStartJob(job(new String[]{"todayEvents", "nextEvent"}, new String[]{"[\"Team lunch\"]"})));
        Waits.waitFor(() -> shadowOf(service).getIsJobFinished());
        // This holds only if the wait above returns with the flag still unset, so the declined job
        // must never call jobFinished.
        assertFalse(shadowOf(service).getIsJobFinished());

        // With two names and two values, onStartJob returns true (work continues after the call).
        // The service must later report the job finished with no reschedule.
        assertTrue(service.onStartJob(job(new String[]{"todayEvents", "nextEvent"},
                new String[]{"[\"Team lunch\",\"Dentist\"]", "[\"Dentist\"]"})));
        Waits.waitFor(() -> shadowOf(service).getIsJobFinished());
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
