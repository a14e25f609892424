package com.samsung.android.app.calendar.view.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageTrashProviderTest {
    private ManageTrashProvider provider() {
        return Robolectric.setupContentProvider(ManageTrashProvider.class, "com.samsung.android.calendar.managetrash");
    }

    @Test
    public void getTrashInfoAnswersCountAndAction() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Bundle info = provider().call("getTrashInfo", null, null);
        assertEquals(0, info.getInt("TRASH_ITEM_COUNT", -1));
        assertEquals("com.samsung.android.app.calendar.action.VIEW_TRASH", info.getString("TRASH_INTENT_ACTION"));
    }

    @Test
    public void deniedPermissionGivesEmptyBundle() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        assertTrue(provider().call("getTrashInfo", null, null).isEmpty());
    }

    @Test
    public void unknownMethodGivesEmptyBundle() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertTrue(provider().call("emptyTrash", null, null).isEmpty());
    }
}
