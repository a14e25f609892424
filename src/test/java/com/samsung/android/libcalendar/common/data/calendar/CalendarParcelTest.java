/*
 * Writes a CalendarGroup holding one CalendarChild into a Parcel and reads it back through
 * CREATOR, checking the group fields and the child.
 */
package com.samsung.android.libcalendar.common.data.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CalendarParcelTest {
    @Test
    public void aGroupAndItsCalendarsComeBackFromAParcel() {
        // Every child field is set to a value other than its default, so a field the parcel code
        // skipped would compare unequal.
        CalendarChild child = new CalendarChild();
        child.calendarId = 7;
        child.name = "Work";
        child.accountName = "me@example.com";
        child.color = 0xff3366cc;
        child.visible = true;
        child.readOnly = true;
        child.accessLevel = 700;
        child.expanded = true;
        child.syncId = "sync-7";
        child.depth = 2;
        child.childCount = 3;
        CalendarGroup group = new CalendarGroup();
        group.groupName = "me@example.com";
        group.groupType = 4;
        group.collapsed = true;
        group.children = new ArrayList<>();
        group.children.add(child);

        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The position is rewound to 0 after writing. Without it, createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        CalendarGroup read = CalendarGroup.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read it.
        parcel.recycle();

        assertEquals("me@example.com", read.groupName);
        assertEquals(4, read.groupType);
        assertTrue(read.collapsed);
        assertEquals(1, read.children.size());
        CalendarChild readChild = read.children.get(0);
        assertEquals(child, readChild);
        assertTrue(readChild.expanded);
    }
}
