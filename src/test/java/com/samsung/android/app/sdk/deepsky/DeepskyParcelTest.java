/*
 * Round-trips the deepsky parcelables through an Android Parcel. A SuggestionItem holding one
 * SuggestionData is written and read back through CREATOR, checking that the id, nested item,
 * valid time and URL survive. An OcrResult is read from a Parcel written by hand, so the write
 * order below must match the order its CREATOR reads. Blocks hold lines and lines hold words; each
 * list is preceded by a count and each element by a presence flag.
 */
package com.samsung.android.app.sdk.deepsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.os.Parcel;

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepskyParcelTest {
    @Test
    public void suggestionItemComesBackWithItsSuggestions() {
        // Among the optional fields, only the subtitle and the trailing long are set; the others
        // are null.
        SuggestionData data = new SuggestionData("d1", "Lunch", "with Kim", null, null, null, null, null, 5L);
        SuggestionItem item = new SuggestionItem("i1", "Today", "", null, null, Collections.singletonList(data),
                0.5, true, 99L, null, "https://example.invalid/x");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; without this the reader would begin where writing ended.
        parcel.setDataPosition(0);
        SuggestionItem read = SuggestionItem.CREATOR.createFromParcel(parcel);
        assertEquals("i1", read.getId());
        assertEquals(1, read.getItems().size());
        assertEquals("Lunch", ((SuggestionData) read.getItems().get(0)).getTitle());
        assertEquals(99L, read.getValidTime());
        assertEquals("https://example.invalid/x", read.getUrl());
    }

    @Test
    public void ocrResultReadsBlocksDownToWordsAndDefaultsMissingText() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);                      // one block
        parcel.writeInt(1);                      //   present
        parcel.writeInt(1);                      //   one line
        parcel.writeInt(1);                      //     present
        parcel.writeInt(1);                      //     one word
        parcel.writeInt(1);                      //       present
        parcel.writeInt(0);                      //       no chars
        // The word's fields in read order: its rect, -1 for no corner points, confidence 87, then
        // its text.
        parcel.writeParcelable(new Rect(1, 2, 30, 12), 0);
        parcel.writeInt(-1);                     //       no corner points
        parcel.writeInt(87);                     //       confidence
        parcel.writeString("Dentist");
        // Lines and blocks end with a null rect and -1 for no corner points, written after their
        // children.
        parcel.writeParcelable(null, 0);         //     line rect
        parcel.writeInt(-1);
        parcel.writeParcelable(null, 0);         //   block rect
        parcel.writeInt(-1);
        parcel.writeInt(0);                      // no entities
        // A null text string is read back as an empty string, as the last assertion checks.
        parcel.writeString(null);                // no text
        parcel.setDataPosition(0);
        OcrResult result = OcrResult.CREATOR.createFromParcel(parcel);
        OcrResult.WordInfo word = result.getBlocks().get(0).getLines().get(0).getWords().get(0);
        assertEquals("Dentist", word.getText());
        assertEquals(Integer.valueOf(87), word.getConfidence());
        assertEquals(new Rect(1, 2, 30, 12), word.getBoundingRect());
        assertNull(result.getBlocks().get(0).getBoundingRect());
        assertEquals("", result.getText());
    }
}
