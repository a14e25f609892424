/*
 * Saves everything a VCalendarImporter has parsed by calling its insertAll in the background. The
 * importer is handed over through onResult or setVcalManager before execute(), and saveVcal's code
 * then reaches CalendarAsyncTask.showResult for the toast and the listener.
 */
package calendar.task;

import android.content.Context;

import app.calendar.vcal.VCalendarImporter;
import app.log.LogUtil;

public final class VcalSaveTask extends CalendarAsyncTask implements TaskCallback {

    public VCalendarImporter vcalManager;

    public void setVcalManager(VCalendarImporter vcal) {
        this.vcalManager = vcal;
    }

    /**
     * The result is 2 when no importer was set or it saved nothing, otherwise 1.
     */
    public Integer saveVcal(Void... voids) {
        // The code starts at 1 and either check can lower it to 2.
        Integer result = 1;
        if (this.vcalManager == null) {
            LogUtil.error("Calendar$AbstractAsyncTask", "Vcal manager object is null");
            result = 2;
        } else if (!this.vcalManager.insertAll()) {
            result = 2;
        }

        return result;
    }

    @Override
    public void onResult(Object result) {
        setVcalManager((VCalendarImporter) result);
    }

    /**
     * Execute the task.
     */
    @Override
    public void execute() {
        // An empty Void array reaches doInBackground, and saveVcal does not read it.
        super.execute(new Void[0]);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return saveVcal((Void[]) objects);
    }

    /**
     * Construct a task.
     */
    public VcalSaveTask(Context context, boolean cancelable) {
        super(context, cancelable);
    }
}
