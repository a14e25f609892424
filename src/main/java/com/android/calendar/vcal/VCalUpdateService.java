/*
 * Handles each intent on the IntentService worker thread, one at a time. An intent with a "uri"
 * extra exports that Uri to a file, with the "isTask" extra passed through, and stops there.
 * Otherwise an intent whose "type" is "text/x-vCalendar" (any case) has its data file read, parsed
 * and fully inserted. A parse_error toast appears when reading returns null, parsing returns null
 * or insertAll fails. Other types are only logged.
 */
package com.android.calendar.vcal;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.samsung.android.calendar.R;

import app.log.LogUtil;
import app.calendar.vcal.CalendarFileExporter;
import app.calendar.vcal.VCalendarImporter;
import app.calendar.vcal.VCalendarUtils;

public class VCalUpdateService extends IntentService {
    public VCalendarImporter vCalReader;
    public String vCalText = null;
    public Uri dataUri = null;
    public boolean isTask = false;

    public VCalUpdateService() {
        super("VCalUpdateService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Export takes priority: when the "uri" extra is present, the type is never checked.
        String uri = intent.getStringExtra("uri");
        if(uri != null) {
            CalendarFileExporter.exportToFile(this, Uri.parse(uri), intent.getBooleanExtra("isTask", false));
            return;
        }

        String type = intent.getStringExtra("type");
        LogUtil.debug("Calendar$VCalUpdateService", "Data type : " + type);
        if ("text/x-vCalendar".equalsIgnoreCase(type)) {
            // The import path always parses as events, never tasks.
            isTask = false;
            dataUri = intent.getData();
            vCalText = VCalendarUtils.readIcsFile(this, dataUri);
            if (vCalText != null) {
                vCalReader = new VCalendarImporter(this,isTask);
                if (vCalReader.parse(vCalText) != null) {
                    if (!vCalReader.insertAll()) {
                        Toast.makeText(this, R.string.parse_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.parse_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.parse_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
