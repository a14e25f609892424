/*
 * Tests the V30 general LR insertion and deletion calls and RunestonePreferredValuesApi. The LR
 * calls run against GeneralPreferenceProviderStandIn, registered under
 * GeneralLRContract.AUTHORITY. setUp registers that provider and puts the application context into
 * RunestoneSdkSL's module map before any test builds an SDK object. kept() counts the provider's
 * rows, so every check covers both the returned ApiResult and what was actually stored.
 */
package com.samsung.android.rubin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.rubin.provider.GeneralPreferenceProviderStandIn;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL;
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode;
import com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion.V30GeneralLRDeletion;
import com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion.V30GeneralLRInsertion;
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contract.GeneralLRContract;

@RunWith(RobolectricTestRunner.class)
public class GeneralLRTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the provider registered here starts
        // with no rows.
        Robolectric.setupContentProvider(GeneralPreferenceProviderStandIn.class, GeneralLRContract.AUTHORITY);
        RunestoneSdkSL.INSTANCE.getModuleMap().put(Context.class, context);
    }

    /**
     * Queries the whole content URI with no projection or selection and returns the row count. The
     * cursor closes through try-with-resources.
     */
    private int kept() {
        try (Cursor c = context.getContentResolver().query(GeneralLRContract.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void labelsAreSubmittedForTheModelAndDeletedWithIt() {
        // Two logs for model "calendar" must yield SUCCESS and exactly two stored rows, one per
        // log.
        ApiResult<?, ?> sent = new V30GeneralLRInsertion("calendar").submitLogBulk(Arrays.asList(
                new GeneralLRLog("open_month", "create_event", 1L), new GeneralLRLog("open_day", "none", 2L)));
        assertTrue(sent instanceof ApiResult.SUCCESS);
        assertEquals(2, kept());

        // Deleting by the same model name removes both rows.
        assertTrue(new V30GeneralLRDeletion("calendar").delete() instanceof ApiResult.SUCCESS);
        assertEquals(0, kept());
    }

    @Test
    public void labelsWithoutAModelAreRefusedWithTheServicesCode() {
        // An empty model name must come back as ERROR with RESULT_INVALID_ARGUMENT. If the result
        // were SUCCESS, the cast would throw and the test would fail.
        ApiResult<?, ?> sent = new V30GeneralLRInsertion("").submitLogBulk(Arrays.asList(new GeneralLRLog("a", "b", 1L)));
        assertEquals(GeneralPreferenceResultCode.RESULT_INVALID_ARGUMENT, ((ApiResult.ERROR<?, ?>) sent).getCode());
        assertEquals(0, kept());
    }

    @Test
    public void preferredValuesNeedTheServiceVersionTheirModuleRequires() {
        // No package named "com.samsung.android.rubin.app" is installed yet, so getPreferredValues
        // reports ERROR_NOT_SUPPORTED_API.
        com.samsung.android.rubin.sdk.module.inferenceengine.preferred.RunestonePreferredValuesApi api =
                new com.samsung.android.rubin.sdk.module.inferenceengine.preferred.RunestonePreferredValuesApi(context);
        assertEquals(com.samsung.android.rubin.sdk.common.result.CommonCode.ERROR_NOT_SUPPORTED_API,
                ((ApiResult.ERROR<?, ?>) api.getPreferredValues()).getCode());

        // Installs that package with versionName "3.2.1" through the shadow package manager. The
        // API is then constructed again, so the check runs against an instance created after the
        // install.
        android.content.pm.PackageInfo service = new android.content.pm.PackageInfo();
        service.packageName = "com.samsung.android.rubin.app";
        service.versionName = "3.2.1";
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(service);
        api = new com.samsung.android.rubin.sdk.module.inferenceengine.preferred.RunestonePreferredValuesApi(context);
        // a module is chosen now; the service answers nothing here, which reads as a failed call
        assertEquals(com.samsung.android.rubin.sdk.common.result.CommonCode.ERROR_SERVICE_FAILED,
                ((ApiResult.ERROR<?, ?>) api.getPreferredValues()).getCode());
    }
}
