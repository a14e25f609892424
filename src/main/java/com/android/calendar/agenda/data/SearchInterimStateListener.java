package com.android.calendar.agenda.data;

import com.android.calendar.agenda.AgendaSearchActivity;
import com.android.calendar.common.bixby.LogUtil;
import com.samsung.android.sdk.bixby.BixbyApi;

/**
 * Answers the voice assistant on the old search screen: the search-result state, while the screen
 * has it registered, takes the focus out of the search field so the results can be read.
 */
public class SearchInterimStateListener implements BixbyApi.InterimStateListener {
    private final AgendaSearchActivity activity;

    public SearchInterimStateListener(AgendaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onStateReceived(String stateId) {
        if ("SearchResult".equals(stateId) && LogUtil.isRegistered(stateId)) {
            activity.clearSearchFocus();
            return true;
        }
        return false;
    }
}
