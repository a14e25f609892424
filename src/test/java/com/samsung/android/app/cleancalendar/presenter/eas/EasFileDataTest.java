/*
 * Writes a filled EasFileData into a Parcel, rewinds it and rebuilds the object through CREATOR.
 * It then checks the copied fields and that toString prints only the key, status and count.
 */
package com.samsung.android.app.cleancalendar.presenter.eas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasFileDataTest {
    @Test
    public void aFileTravelsThroughAParcelWholeAndLogsNoNameOrPath() {
        EasFileData file = new EasFileData();
        file.itemKey = 42;
        file.statusCode = 1;
        file.modifiedTime = 1_797_491_000_000L;
        file.fileName = "agenda.pdf";
        file.fileSize = 2048;
        file.filePath = "/sdcard/agenda.pdf";
        file.mimeType = "application/pdf";
        file.dataCount = 3;
        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin at the end of the written data.
        parcel.setDataPosition(0);
        EasFileData read = EasFileData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(42, read.itemKey);
        assertEquals(1_797_491_000_000L, read.modifiedTime);
        assertEquals("agenda.pdf", read.fileName);
        assertEquals(2048, read.fileSize);
        assertEquals("/sdcard/agenda.pdf", read.filePath);
        assertEquals("application/pdf", read.mimeType);
        // unset texts stay unset, and the fields after them are read in their place
        assertNull(read.checksum);
        assertEquals(3, read.dataCount);
        assertNull(read.remark);
        // itemKey 42, statusCode 1 and dataCount 3 appear as labelled pairs, while the file name
        // and path set above do not.
        assertEquals("[I]:42, [S]:1, [D]:3, ", read.toString());
    }
}
