/*
 * Builds content for the cards the host asks to refresh. Each requested id is checked against two
 * pairs of ids. On a match, a new CardGroup is filled with sources and a factory and then told to
 * update that id. Calendar cards combine holiday, schedule and birthday sources, a month or agenda
 * source, and a schedule factory. Event cards combine an event source with an event factory. No
 * state is kept between calls, so every update rebuilds its group from scratch.
 */
package com.samsung.android.app.eventcard;

import android.content.Context;

import com.samsung.android.app.eventcard.model.CardItem;
import com.samsung.android.app.eventcard.source.AgendaCardSource;
import com.samsung.android.app.eventcard.source.BirthdayCardSource;
import com.samsung.android.app.eventcard.source.EventCardSource;
import com.samsung.android.app.eventcard.source.HolidayCardSource;
import com.samsung.android.app.eventcard.source.MonthCardSource;
import com.samsung.android.app.eventcard.source.ScheduleCardSource;
import com.samsung.android.app.eventcard.core.CardGroup;
import com.samsung.android.app.eventcard.core.CardSource;
import com.samsung.android.app.eventcard.factory.EventCardFactory;
import com.samsung.android.app.eventcard.factory.ScheduleCardFactory;
import com.samsung.android.libcalendar.platform.holidays.HolidayConfig;
import com.samsung.android.libcalendar.platform.log.Logger;
import com.samsung.android.sdk.spage.card.CardContentManager;
import com.samsung.android.sdk.spage.card.CardProvider;

public class EventCardProvider extends CardProvider {
    @Override
    protected void onUpdate(Context context, CardContentManager cardContentManager, int[] cardIds) {
        // Ids are handled one at a time; an id matching neither pair falls to the default branch
        // and is only logged.
        for (int cardId : cardIds) {
            Logger.info("EventCardProvider", "Update calendar card, cardId : " + cardId);
            switch (cardId) {
                case 80025:
                case 99999902:
                    // A separate group is built per id, so two calendar ids in one call build two
                    // groups.
                    createCalendarCards(context, cardContentManager).update(cardId);
                    break;
                case 80054:
                case 99999930:
                    createEventCards(context, cardContentManager).update(cardId);
                    break;
                default:
                    break;
            }
        }
    }

    private CardGroup<CardItem> createCalendarCards(Context context, CardContentManager cardContentManager) {
        CardGroup<CardItem> cardGroup = new CardGroup<>();
        cardGroup.add(HolidayCardSource.create(context));
        cardGroup.add(ScheduleCardSource.create(context));
        // Sits third in the group's order, between the schedule and birthday sources.
        cardGroup.add(selectCalendarCard(context));
        cardGroup.add(BirthdayCardSource.create(context));
        cardGroup.add(ScheduleCardFactory.create(context, cardContentManager));
        return cardGroup;
    }

    private CardGroup<CardItem> createEventCards(Context context, CardContentManager cardContentManager) {
        CardGroup<CardItem> cardGroup = new CardGroup<>();
        cardGroup.add(EventCardSource.create(context));
        cardGroup.add(EventCardFactory.create(context, cardContentManager));
        return cardGroup;
    }

    private CardSource<CardItem> selectCalendarCard(Context context) {
        // With holidays enabled the month source is used; otherwise the agenda source is used.
        return HolidayConfig.isEnabled() ? MonthCardSource.create(context) : AgendaCardSource.create(context);
    }
}
