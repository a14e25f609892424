/*
 * Runs SmartReplyServiceExecutor and SmartCoverServiceExecutor against the binder of
 * LanguageServiceStandIn. setUp registers that binder with the Robolectric application for both
 * bind actions. Each runnable delivers its answer through a task source. await polls that task and
 * idles the main looper so binding callbacks and results posted there get to run. The reply test
 * checks the suggestion lines. The cover test checks the title for real text and an error code for
 * blank text.
 */
package com.samsung.android.sdk.scs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.samsung.android.intellivoiceservice.LanguageServiceStandIn;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.ai.language.service.SmartCoverRunnable2;
import com.samsung.android.sdk.scs.ai.language.service.SmartCoverServiceExecutor;
import com.samsung.android.sdk.scs.ai.language.service.SmartReplyRunnable;
import com.samsung.android.sdk.scs.ai.language.service.SmartReplyServiceExecutor;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanguageServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // One registration per bind action, each pairing an Intent of that action and package with
        // a freshly created service's binder.
        for (String action : new String[]{LanguageServiceStandIn.ACTION_REPLY, LanguageServiceStandIn.ACTION_COVER}) {
            Intent bind = new Intent(action).setPackage(LanguageServiceStandIn.PACKAGE);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(LanguageServiceStandIn.PACKAGE, LanguageServiceStandIn.class.getName()),
                    new LanguageServiceStandIn().onBind(bind));
        }
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about 3 seconds, idling the main looper each
     * round. task.get() then blocks if the task is still pending. If the task failed, get() throws
     * ExecutionException wrapping the cause.
     */
    private static <T> T await(CompletableFuture<T> task) throws Exception {
        for (int i = 0; i < 300 && !task.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return task.get();
    }

    @Test
    public void smartReplyAnswersAQuestionThroughTheBoundService() throws Exception {
        SmartReplyServiceExecutor executor = new SmartReplyServiceExecutor(app);
        SmartReplyRunnable reply = new SmartReplyRunnable(executor);
        reply.setAppInfo(new AppInfo("calendar", "key"));
        reply.setInputText("Lunch at noon tomorrow?");
        executor.execute(reply);
        // The three suggestions come back as one string joined by newlines.
        assertEquals("Yes\nNo\nLet me check", await(reply.getSource().getTask()));
    }

    @Test
    public void coverWithPromptGivesTitleAndEmptyTextIsRefused() throws Exception {
        SmartCoverServiceExecutor executor = new SmartCoverServiceExecutor(app);
        SmartCoverRunnable2 cover = new SmartCoverRunnable2(executor, new TaskCompletionSource<>());
        cover.setAppInfo(new AppInfo("calendar", "key"));
        cover.setInputText("Quarterly planning with the whole design team. Bring laptops.");
        executor.execute(cover);
        Result result = await(cover.getSource().getTask());
        // The expected title matches the first five words of the input text.
        assertEquals("Quarterly planning with the whole", result.content);

        SmartCoverRunnable2 empty = new SmartCoverRunnable2(executor, new TaskCompletionSource<>());
        empty.setAppInfo(new AppInfo("calendar", "key"));
        // A single space counts as empty input. The task must fail with ResultErrorException
        // carrying code 400, which get() wraps in ExecutionException.
        empty.setInputText(" ");
        executor.execute(empty);
        try {
            await(empty.getSource().getTask());
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof ResultErrorException);
            assertEquals(400, ((ResultErrorException) e.getCause()).getErrorCode());
            return;
        }
        // Reached only if the blank request completed normally instead of failing.
        throw new AssertionError("empty text was answered");
    }
}
