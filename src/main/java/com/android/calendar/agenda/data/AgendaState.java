package com.android.calendar.agenda.data;

import com.android.calendar.common.bixby.result.BaseResult;
import com.android.calendar.common.bixby.result.SelectionResult;

/**
 * Where a voice-assistant pick on the pick screen stands: waiting for the search to find the
 * events (with its query), or waiting for the person to choose among resultCount matches; it
 * ends with the chosen event or the selection.
 */
public class AgendaState extends BaseResult {
    public enum Step {
        WAITING_QUERY,
        WAITING_SELECTION
    }

    private Step step;
    private String query;
    private int resultCount;
    private EventInfo eventInfo;
    private SelectionResult selectionResult;

    public AgendaState(String stateId) {
        super(stateId);
    }

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public SelectionResult getSelectionResult() {
        return selectionResult;
    }

    public void setSelectionResult(SelectionResult selectionResult) {
        this.selectionResult = selectionResult;
    }

    /** Back to the start: no step, query, count or choice (the state it answers stays). */
    public void clear() {
        step = null;
        query = null;
        resultCount = 0;
        eventInfo = null;
        selectionResult = null;
    }
}
