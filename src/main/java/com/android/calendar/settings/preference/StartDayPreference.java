/*
 * List preference for the first day of the week, which an assistant state can also set. Its
 * entries come from two parallel resource arrays, and initialization selects the value from
 * WeekStartSetting. onBixbyStateReceived parses a weekDay parameter and tries to select it. It
 * then requests spoken feedback describing the outcome and sends a response.
 */
package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.android.calendar.common.bixby.BixbyRequests;
import com.android.calendar.common.bixby.model.ParamResult;
import com.android.calendar.common.bixby.result.ResultHolder;
import com.android.calendar.common.bixby.params.builder.ParamParserBuilder;
import com.android.calendar.common.bixby.params.result.ParseResult;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.core.util.AppNameProvider;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.State;

import java.util.ArrayList;
import java.util.List;

public class StartDayPreference extends LabelledListPreference implements BixbyRequests.StateHandler {
    public StartDayPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Runs after the base initialization and then applies the stored week-start setting.
        selectValue(WeekStartSetting.getValue());
    }

    static void sendStartDayEvent() {
        AnalyticsTracker.trackEvent("020", "1201");
    }

    @Override
    protected void loadEntries() {
        this.entries = AppNameProvider.getStringList(this.context.getResources(), R.array.preferences_week_start_day_labels);
        // Labels and values come from two arrays and are matched by position, so both must have
        // the same length and order.
        this.values = AppNameProvider.getStringList(this.context.getResources(), R.array.preferences_week_start_day_values);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> supportedStates = new ArrayList();
        supportedStates.add("FirstDayOfWeek");
        return supportedStates;
    }

    @Override
    public void onBixbyStateReceived(State state) {
        if ("FirstDayOfWeek".equals(state.getStateId())) {
            String stateId = state.getStateId();
            ResultHolder rh = new ResultHolder();
            ArrayList<String> returnValuePaths = new ArrayList<>(1);
            returnValuePaths.add("weekDay");
            // Only the weekDay path is requested from the state.
            ParseResult<String> result = new ParamParserBuilder().setState(state).setReturnValuePaths(returnValuePaths).build().parse();
            // A missing parameter reports Exist=no and a failed state.
            if (result.isMissing()) {
                NlgRequestInfo nri = new NlgRequestInfo(stateId);
                nri.addScreenParam("SettingFirstDayOfWeek", "Exist", "no");
                BixbyRequests.requestNlg(nri, BixbyApi.NlgParamMode.NONE);
                rh.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                BixbyRequests.sendResponse(rh.getResult());
            } else if (result.hasValue()) {
                String value = result.getValue();
                if (selectValue(value)) {
                    // Read after selectValue, so the summary reflects the newly chosen day.
                    String settingValue = getSummary().toString();
                    NlgRequestInfo nri = new NlgRequestInfo(stateId);
                    nri.addScreenParam("SettingFirstDayOfWeek", "Valid", "yes");
                    nri.addResultParam("SettingFirstDayOfWeek", settingValue);
                    BixbyRequests.requestNlg(nri, BixbyApi.NlgParamMode.NONE);
                } else {
                    NlgRequestInfo nri = new NlgRequestInfo(stateId);
                    nri.addScreenParam("SettingFirstDayOfWeek", "Valid", "no");
                    BixbyRequests.requestNlg(nri, BixbyApi.NlgParamMode.NONE);
                    rh.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                }
                // On success rh keeps its initial result, which is sent as it is.
                BixbyRequests.sendResponse(rh.getResult());
            } else if (!result.isHandled()) {
                BixbyRequests.sendResponse(rh.getResult());
            }
        }
    }

    @Override
    public void onBixbyResult(ParamResult paramResult) {
    }

    public void refreshValue() {
        // Reapplies the current index through setValueIndex.
        setValueIndex(getCurrentIndex());
    }
}
