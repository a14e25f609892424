/*
 * Refreshes calendar event cards for the ids the host passes in. For each recognised id it builds
 * a CardRequest holding a presenter and a view model bound to the content manager, and for one
 * group also a data source, a formatter and a context holder. It then starts the presenter's load
 * with a CardUpdateTask attached as the callback. The shared LRU cache is recreated at the start
 * of each update.
 */
package com.samsung.android.app.calendareventcard;

import holder.CardContextHolder;

import request.CardRequest;

import datasource.CardDataSource;

import qs.Logger;

import android.content.Context;

import com.samsung.android.sdk.spage.card.CardContentManager;
import com.samsung.android.sdk.spage.card.CardProvider;

import support.EventCardState;
import support.FeatureSupport;

import android.util.LruCache;

import task.CardUpdateTask;

import presenter.EventCardFormatter;
import presenter.EventCardPresenter;

import viewmodel.CardViewModel;

public class EventCardProvider extends CardProvider {
    @Override
    public final void onUpdate(Context context, CardContentManager manager, int[] cardIds) {
        // Replaced on every call, so entries from earlier updates are dropped; capacity is 20
        // entries.
        EventCardState.cache = new LruCache(20);
        for (int id : cardIds) {
            Logger.debug("EventCardProvider", "Update calendar card, cardId : " + id);
            CardRequest cardRequest;
            // Ids other than the four listed cases match no branch and get no request or load.
            switch (id) {
            case 80025:
            case 99999902:
                cardRequest = new CardRequest();
                cardRequest.presenter = new EventCardPresenter(context, 1);
                cardRequest.dataSource = new CardDataSource(context);
                // The formatter stays null when FeatureSupport reports no support.
                cardRequest.formatter = (FeatureSupport.isSupported() ? new EventCardFormatter(context) : null);
                CardContextHolder cardContexts = new CardContextHolder();
                cardContexts.context = context;
                cardRequest.contextHolder = cardContexts;
                // Mode 1 here matches the presenter's mode 1; the second branch uses 0 for both.
                CardViewModel cardViewModel = new CardViewModel(1);
                cardViewModel.context = context;
                cardViewModel.contentManager = manager;
                cardRequest.viewModel = cardViewModel;
                if (EventCardState.cache != null) {
                    Logger.debug("EventCardPresenter", "update");
                }
                cardRequest.cardId = id;
                ((EventCardPresenter) cardRequest.presenter).load().addCallback(new CardUpdateTask(cardRequest, 15));
                break;
            case 80054:
            case 99999930:
                cardRequest = new CardRequest();
                // This path sets no data source, formatter or context holder on the request.
                cardRequest.presenter = new EventCardPresenter(context, 0);
                CardViewModel simpleCardViewModel = new CardViewModel(0);
                simpleCardViewModel.context = context;
                simpleCardViewModel.contentManager = manager;
                cardRequest.viewModel = simpleCardViewModel;
                if (EventCardState.cache != null) {
                    Logger.debug("EventCardPresenter", "update");
                }
                cardRequest.cardId = id;
                ((EventCardPresenter) cardRequest.presenter).load().addCallback(new CardUpdateTask(cardRequest, 15));
                break;
            }

        }
    }
}
