/*
 * Lays out a stack of card views for one event or task and answers voice-assistant states by
 * routing them to those cards. Cards are placed by priority, either as direct children of this
 * layout or inside a nested CardContainer. Most bulk actions walk both levels through updateCards
 * and forEachNestedCard with a CardVisitor. An assistant state enters through onStateReceived. If
 * the cards are not inflated yet, or a card needs a follow-up pass, a StateEvent carrying a step
 * number goes onto the event bus and comes back through onCardIAPassenger. The shared model, the
 * inflated flag and the pending focus view link the refresh, mode-switch and focus paths.
 */
package com.android.calendar.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.icu.util.TimeZone;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.calendar.common.bixby.BixbyRequests;
import com.android.calendar.common.bixby.EventBusHelper;
import com.android.calendar.common.bixby.LogUtil;
import com.android.calendar.common.bixby.data.ParamResult;
import com.android.calendar.common.bixby.data.Passenger;
import com.android.calendar.common.bixby.data.ResultHolder;
import com.android.calendar.common.bixby.result.IterateResult;
import com.android.calendar.common.utils.EventLogger;
import com.android.calendar.common.utils.FeatureUtil;
import com.android.calendar.common.utils.TimeFormatter;
import qs.Logger;
import com.android.calendar.core.utils.DeviceUtil;
import com.android.calendar.core.utils.KeyboardUtil;
import com.android.calendar.core.utils.SchedulerProvider;
import com.android.calendar.core.utils.StringUtil;
import com.android.calendar.core.utils.WindowUtil;
import com.android.calendar.event.bixby.ScreenParamHolder;
import com.android.calendar.event.bixby.StateEvent;
import com.android.calendar.event.model.CardModel;
import com.android.calendar.event.model.EventInfo2;
import com.android.calendar.event.model.EventInfoMerger;
import com.android.calendar.event.model.EventLoader;
import com.android.calendar.event.model.TaskInfo;
import com.android.calendar.event.transition.Transitions;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.ScreenParameter;
import com.samsung.android.sdk.bixby.data.State;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IllformedLocaleException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Listens for assistant states and parameter filling, and routes each one to the card whose tag it
 * maps to. It also handles keyboard scrolling of its scrolling parent.
 */
public class CardBoardView extends LinearLayout implements BixbyRequests.StateListener {
    /**
     * addCard sends cards with a priority above 4 (5 and up) into the nested container, but only
     * when the model type is 1 or 2.
     */
    private static final int CARD_PRIORITY_FIRST_DIVIDER_VISIBLE_THRESHOLD = 4;
    /**
     * hasManyCards is true once at least 5 supported, non-hidden cards are counted; that decides
     * whether a type switch is animated.
     */
    private static final int MIN_VISIBLE_CARD_COUNT = 5;
    /**
     * A description or notes text shorter than 3072 characters gets an AutoTransition; a longer
     * one gets only ChangeBounds.
     */
    private static final int SUMMARY_THRESHOLD = 3072;
    Activity activity;
    CardModel model;
    Context context;
    /**
     * Set by setFocusedViewByTag and copied into focusedView by restoreFocus. The scheduled focus
     * task clears it only when inflated is true, so a target set before inflation survives earlier
     * restores.
     */
    View pendingFocusView = null;
    private CardContainer cardContainer;
    private CardUpdater cardUpdater;
    /**
     * The last card found with status 0 during the most recent updateCards walk.
     * refreshPendingCard uses it in edit mode.
     */
    private View firstUnresolvedCard;
    private a.a.b.b_2 disposables = new a.a.b.b_2();
    /**
     * Tags of cards whose inflate callback has not fired yet. refreshCards clears it and passes it
     * to every card's inflate, and the callback removes each reporting tag. The refresh finishes
     * when the set becomes empty.
     */
    Set<String> pendingTags = new HashSet<>();
    /**
     * Scratch flag for layoutCardsFrom; it is a field because the visitor lambda cannot assign a
     * local variable.
     */
    boolean awaitingCards;
    /**
     * False from the start of refreshCards until the last pending card reports back, or set again
     * at once when there is no listener. Assistant states that arrive while it is false are
     * deferred through the bus.
     */
    boolean inflated = false;
    /**
     * The view that scheduleFocus focuses after its delay; the task clears it whenever it runs.
     */
    View focusedView;


    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException here. The
     * card container is created last; it becomes the first child and starts hidden.
     */
    public CardBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
        this.activity = (Activity) context;

        this.cardUpdater = new CardUpdater(context, this);

        addCardContainer();
    }

    public CardBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CardBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBoardView(Context context) {
        this(context, null);
    }

    @Override
    public List<String> getSupportedStates() {
        List<String> stateList = new ArrayList<>();
        stateList.add("ChangeToEvent");
        stateList.add("ChangeToTask");
        stateList.add("EventEditMode");
        stateList.add("TaskEditMode");
        stateList.add("EditEvent");
        stateList.add("EditTask");
        stateList.add("CompletedTask");
        stateList.add("IncompletedTask");
        stateList.add("Directions");
        stateList.add("ShowMapInfo");
        stateList.add("DetailViewReadOut");
        return stateList;
    }

    @Override
    public void onStateReceived(State state) {
        if (activity == null || model == null) {
            BixbyRequests.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
            return;
        }
        String stateId = state.getStateId();
        if (!checkTypeSupported(stateId, model.isTask)) {
            BixbyRequests.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
            return;
        }
        // A deferred state returns here without sending any response; the step 2 event posted by
        // deferUntilInflated carries it to onCardIAPassenger.
        if (deferUntilInflated(state)) {
            LogUtil.debug("[CardBoardView] Inflating is not finished.");
            return;
        }
        // Only handlers that return true have put a result in this holder for sending; a false
        // return leaves the response to a card or to a later bus pass.
        ResultHolder result = new ResultHolder();
        boolean hasResult;
        switch (stateId) {
            case "ChangeToEvent":
            case "ChangeToTask":
                hasResult = changeCardType(state, result);
                break;
            case "EventEditMode":
            case "TaskEditMode":
                hasResult = handleEditMode(state, result);
                break;
            case "EditEvent":
            case "EditTask":
                hasResult = handleEditScreen(state);
                break;
            case "CompletedTask":
            case "IncompletedTask":
            case "Directions":
            case "ShowMapInfo":
                // cardTagForState gives Location_Card for the map states and Task_Title_Card for
                // the completion states.
                hasResult = handleStateCards(state, cardTagForState(stateId), result);
                break;
            case "DetailViewReadOut":
                hasResult = readOutDetail(state, result);
                break;
            default:
                hasResult = false;
                break;

        }

        if (hasResult) {
            BixbyRequests.sendResponse(result.getResult());
        }

    }

    /**
     * Registers this view on the bus before posting, so the step 2 copy of the state can reach
     * onCardIAPassenger. Returns true when the state was deferred and false once inflated.
     */
    private boolean deferUntilInflated(State state) {
        if (inflated) return false;

        EventBusHelper.register(this);
        StateEvent deferredEvent = new StateEvent(state);
        deferredEvent.setStep(2);
        EventBusHelper.getInstance().post(deferredEvent);

        return true;
    }

    private boolean changeCardType(State state, ResultHolder result) {
        // Card type 1 for ChangeToEvent, 2 for every other state that reaches here.
        int type = "ChangeToEvent".equals(state.getStateId()) ? 1 : 2;

        // The step 4 event is built but not posted here; once the Account_Card is found, the
        // callback asks the bus to remove it before the card handles the state.
        StateEvent stateEvent = new StateEvent(state);
        stateEvent.setStep(4);
        stateEvent.setCardType(type);

        EventBusHelper.register(this);
        if (!applyToCard("Account_Card", card -> {
            EventBusHelper.getInstance().remove(stateEvent);
            card.handleState(state);
        })) {
            EventBusHelper.unregister(this);
            result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
            return true;
        }
        // False means the Account_Card now owns the state and nothing is sent from here.
        return false;
    }

    /**
     * Appends the text followed by ", " so that the date part read next is separated from it. Text
     * that StringUtil.isEmpty rejects adds nothing at all.
     */
    private void appendNonEmpty(StringBuilder sb, String tts) {
        if (!StringUtil.isEmpty(tts)) {
            sb.append(tts).append(", ");
        }
    }

    /**
     * Builds the spoken summary "title, due date" for a task, formatted in the assistant's locale
     * rather than the device locale. The locale string is split on "_" and needs both a language
     * token and a region token. For example, "en_US" gives language en and region US. A string
     * with no "_" has one token and throws an IndexOutOfBoundsException, which is caught, so only
     * the title part is returned.
     */
    private String buildTaskTts(TaskInfo taskInfo) {
        if (context == null) return "";

        StringBuilder sb = new StringBuilder();
        appendNonEmpty(sb, taskInfo.title);

        String[] bixbyLocale = LogUtil.getBixbyLocale(context).split("_");
        try {

            Locale locale = new Locale.Builder().setLanguage(bixbyLocale[0]).setRegion(bixbyLocale[1]).build();

            // With no due date, a localized no-due-date string is read instead. If no localized
            // context can be made, the summary stays as the title only.
            if (taskInfo.dueDate == null) {
                Context localeContext = LogUtil.getLocalizedContext(context, locale);
                if (localeContext != null) {
                    sb.append(localeContext.getString(R.string.no_due_date));
                }
            } else {
                sb.append(LogUtil.formatDateTime(context, locale, TimeFormatter.getTimeZone(context, (Runnable) null), taskInfo.dueDate, true, true, 0));
            }

        } catch (IllformedLocaleException | IndexOutOfBoundsException e) {
            LogUtil.warn("[CardBoardView] Invalid Tokens from Bixby Locale " + Arrays.toString(bixbyLocale));
        }

        return sb.toString();
    }

    /**
     * Builds the spoken summary "title, from start to end" for an event in the assistant's locale.
     * A bad locale string is handled as in buildTaskTts, and only the title part is kept.
     */
    private String buildEventTts(EventInfo2 eventInfo) {
        if (context == null) return "";

        StringBuilder sb = new StringBuilder();
        appendNonEmpty(sb, eventInfo.title);

        String[] bixbyLocale = LogUtil.getBixbyLocale(context).split("_");
        try {
            Locale locale = new Locale.Builder().setLanguage(bixbyLocale[0]).setRegion(bixbyLocale[1]).build();

            // Passes 1 when the event uses its alternate format and 0 otherwise; the same flag is
            // used for both the start and the end.
            int formatFlag = eventInfo.useAlternateFormat ? 1 : 0;

            String timeZone;
            // All-day times are formatted in the GMT zone; other events use the event's own
            // timezone string.
            if (eventInfo.allDay) {
                timeZone = TimeZone.GMT_ZONE.getID();
            } else {
                timeZone = eventInfo.timezone;
            }

            String startDate = LogUtil.formatDateTime(context, locale, timeZone, eventInfo.startMillis, false, eventInfo.allDay, formatFlag);
            String endDate = LogUtil.formatDateTime(context, locale, timeZone, eventInfo.endMillis, false, eventInfo.allDay, formatFlag);

            Context localeContext = LogUtil.getLocalizedContext(context, locale);
            // Without a localized context the from-to part is skipped and only the title part is
            // returned.
            if (localeContext == null) return sb.toString();
            sb.append(localeContext.getString(R.string.agenda_from_to_tts, startDate, endDate));
        } catch (IllformedLocaleException | IndexOutOfBoundsException e) {
            LogUtil.warn("[CardBoardView] Invalid Tokens from Bixby Locale " + Arrays.toString(bixbyLocale));
        }

        return sb.toString();
    }

    /**
     * Always returns true, so the caller always sends a response. With a null model that response
     * is a failure; otherwise this method does not set the result.
     */
    private boolean readOutDetail(State state, ResultHolder result) {
        if (model == null) {
            result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
        } else {
            // The search-keyword prompt is requested before the reading, and the text is spoken in
            // WAIT mode.
            NlgRequestInfo searchTag = new NlgRequestInfo(state.getStateId()).addScreenParam("SearchKeyword", "Match", "yes");
            BixbyRequests.requestNlg(searchTag, BixbyApi.NlgParamMode.NONE);

            // If the task or event Optional is empty, no text is built and nothing is read.
            if (model.isTask) {
                model.getTask().ifPresent(task -> BixbyRequests.requestTts(buildTaskTts(task), BixbyApi.TtsMode.WAIT,
                        ttsResult -> LogUtil.verbose("[CardBoardView] TTS Result : " + ttsResult)));
            } else {
                model.getEvent().ifPresent(event -> BixbyRequests.requestTts(buildEventTts(event), BixbyApi.TtsMode.WAIT,
                        ttsResult -> LogUtil.verbose("[CardBoardView] TTS Result : " + ttsResult)));
            }
        }

        return true;
    }

    /**
     * Entering edit mode succeeds only after inflation and for a model that is not read-only (see
     * completeInitialization). On success the cards are re-applied for the current type. If this
     * is the request's last state, the assistant is then told the item is editable. On failure it
     * is told the item is not editable, and a failure is set. Returns true on both paths.
     */
    private boolean handleEditMode(State state, ResultHolder result) {
        if (completeInitialization()) {
            refreshCurrentCard();
            if (state.isLastState()) {
                BixbyRequests.requestNlg(new NlgRequestInfo("DetailView")
                        .addScreenParam("Selecteditem", "Editable", "yes"), BixbyApi.NlgParamMode.NONE);
            }
        } else {
            BixbyRequests.requestNlg(new NlgRequestInfo("DetailView")
                    .addScreenParam("Selecteditem", "Editable", "no"), BixbyApi.NlgParamMode.NONE);
            result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
        }

        return true;
    }

    /**
     * Posts a step 4 event, lets every card on both levels handle the state, then clears
     * StateEvent from the bus. Returns false, so no response is sent from this method.
     */
    private boolean handleEditScreen(State state) {
        StateEvent stateEvent = new StateEvent(state);
        stateEvent.setStep(4);

        EventBusHelper eventBus = EventBusHelper.getInstance();
        EventBusHelper.register(this);
        eventBus.post(stateEvent);

        updateCards(card -> card.handleState(state));

        eventBus.clear(StateEvent.class);
        return false;
    }

    /**
     * Like changeCardType, but the step 4 event is posted only after the tagged card is found. It
     * is posted just before that card handles the state and cleared right after. A missing card
     * unregisters this view and reports a failure.
     */
    private boolean handleStateCards(State state, String tag, ResultHolder result) {
        EventBusHelper.register(this);
        if (!applyToCard(tag, card -> {
            EventBusHelper helper = EventBusHelper.getInstance();
            StateEvent stateEvent = new StateEvent(state);
            stateEvent.setStep(4);
            helper.post(stateEvent);
            card.handleState(state);
            helper.clear(StateEvent.class);
        })) {
            EventBusHelper.unregister(this);
            result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
            return true;
        }

        return false;
    }

    /**
     * Returns false only when no card carries the tag. A null visitor still counts as success.
     */
    private boolean applyToCard(String tag, CardVisitor visitor) {
        CardView cardView = findCard(tag);
        if (cardView == null) {
            LogUtil.warn("[CardBoardView] CardView(" + tag + ") is NULL");
            return false;
        }

        if (visitor != null) {
            visitor.visit(cardView);
        }
        return true;
    }

    /**
     * Returns null for every other state. findCard treats a null tag as not found, so
     * handleStateCards then reports a failure.
     */
    private String cardTagForState(String stateId) {
        String tag = null;
        switch (stateId) {
            case "Directions":
            case "ShowMapInfo":
                tag = "Location_Card";
                break;
            case "CompletedTask":
            case "IncompletedTask":
                tag = "Task_Title_Card";
                break;
        }
        return tag;
    }

    @Subscribe
    public void onCardIAPassenger(StateEvent stateEvent) {
        ResultHolder result = new ResultHolder();
        boolean hasResult;
        String stateId = stateEvent.getState().getStateId();

        LogUtil.debug("[CardBoardView] Received Passenger(" + stateId + ")"
                + System.lineSeparator()
                + "Result : " + stateEvent.getIterateResult());

        switch (stateId) {
            case "EventEditMode":
            case "TaskEditMode":
                hasResult = handleEditMode(stateEvent.getState(), result);
                break;
            case "EditEvent":
            case "EditTask":
                hasResult = handleEditResult(stateEvent, result);
                break;
            case "ChangeToEvent":
            case "ChangeToTask":
                hasResult = handleEventResult(stateEvent, result);
                break;
            case "CompletedTask":
            case "IncompletedTask":
            case "Directions":
            case "ShowMapInfo":
                hasResult = handleEventResultForState(stateEvent, cardTagForState(stateId), result);
                break;
            case "DetailViewReadOut":
                hasResult = readOutDetail(stateEvent.getState(), result);
                break;
            default:
                hasResult = false;
                LogUtil.warn("[CardBoardView] Undefined State(" + stateId + ")");
                break;
        }

        if (hasResult) {
            BixbyRequests.sendResponse(result.getResult());
        }
    }

    /**
     * Step 2 replays the edit screen handling. Step 4 turns the cards' iterate result into the
     * next prompt. Any other step is logged and sends nothing.
     */
    private boolean handleEditResult(StateEvent stateEvent, ResultHolder result) {
        switch (stateEvent.getStep()) {
            case 2:
                return handleEditScreen(stateEvent.getState());
            case 4:
                return handleIterateResult(stateEvent.getIterateResult(), stateEvent.getState(), result);
            default:
                LogUtil.warn("[CardBoardView] Undefined case for Edit States");
                return false;
        }
    }

    /**
     * Step 2 replays changeCardType. If the Account_Card took the state, the event's step is set
     * to 1. Any other step asks for a save confirmation and sends nothing, unless the iterate
     * result is FAILURE; in that case true is returned without this method setting a result.
     */
    private boolean handleEventResult(StateEvent stateEvent, ResultHolder result) {
        int step = stateEvent.getStep();
        if (step != 2) {
            if (stateEvent.getIterateResult() != IterateResult.FAILURE) {
                requestSaveConfirm();
                return false;
            }
        } else {
            boolean hasResult = changeCardType(stateEvent.getState(), result);
            if (!hasResult) {
                stateEvent.setStep(1);
            }
            return hasResult;
        }

        return true;
    }

    private boolean handleEventResultForState(StateEvent stateEvent, String tag, ResultHolder result) {
        // For any step other than 2, true is returned at once so a response is sent; step 2
        // replays handleStateCards with the mapped tag.
        return stateEvent.getStep() != 2 || handleStateCards(stateEvent.getState(), tag, result);
    }

    /**
     * Task-only states need isTask to be true and event-only states need it to be false. Ids in
     * neither group, such as DetailViewReadOut, pass without a check. On a mismatch the assistant
     * gets a Selecteditem prompt naming the current item's kind. For example, EditEvent on a task
     * sends Selecteditem, Event, no.
     */
    private boolean checkTypeSupported(String stateId, boolean isTask) {
        boolean result;
        switch (stateId) {
            case "ChangeToEvent":
            case "EditTask":
            case "TaskEditMode":
            case "CompletedTask":
            case "IncompletedTask":
                result = isTask;
                break;
            case "ChangeToTask":
            case "EditEvent":
            case "EventEditMode":
            case "Directions":
            case "ShowMapInfo":
                result = !isTask;
                break;
            default:
                LogUtil.info("[CardBoardView] StateId(" + stateId + ") is not supported for checking type");
                return true;
        }

        if (!result) {
            String selected = isTask ? "Event" : "Task";
            NlgRequestInfo response = new NlgRequestInfo("DetailView").addScreenParam("Selecteditem", selected, "no");
            BixbyRequests.requestNlg(response, BixbyApi.NlgParamMode.NONE);
        }

        return result;
    }

    /**
     * Maps the final iterate result of an edit to the next prompt. Both success results request a
     * save confirmation. The pending title or date results prompt for the missing field only under
     * rules Calendar_101 and Calendar_102; otherwise they also go to save. NLG_PENDING prompts in
     * MULTIPLE mode and sends nothing; FAILURE and NOT_INITIALIZED prompt and report a failure.
     */
    private boolean handleIterateResult(IterateResult iterateResult, State state, ResultHolder result) {
        LogUtil.debug("[CardBoardView] Final IterateResult is " + iterateResult);

        boolean hasResult = false;
        String stateId = state.getStateId();
        String ruleId = state.getRuleId();
        // The item kind comes from the state id alone: EditTask means task, and any other id is
        // treated as an event.
        boolean isTask = "EditTask".equals(stateId);

        String editState = isTask ? "EditTask" : "EditEvent";

        switch (iterateResult) {
            case SUCCESS_EMPTY:
            case SUCCESS_HAS_PARAMS:
                requestSave(isTask);
                break;
            case TITLE_NEED_PENDING:
            case DATE_NEED_PENDING:
            case TITLE_DATE_NEED_PENDING:
                if (ruleId.equals("Calendar_101") || ruleId.equals("Calendar_102")) {
                    hasResult = handleTitleDateResult(iterateResult, result, isTask);
                } else {
                    requestSave(isTask);
                }
                break;
            case NLG_PENDING:
            case FAILURE:
            case NOT_INITIALIZED:
                // Rules Calendar_201 and Calendar_202 answer on the DetailView screen; other rules
                // answer on the add screen for the item's kind.
                String tag = "Calendar_201".equals(ruleId) || "Calendar_202".equals(ruleId)
                        ? "DetailView" : isTask ? "AddTask" : "AddEvent";

                BixbyApi.NlgParamMode mode;
                if (iterateResult == IterateResult.NLG_PENDING) {
                    mode = BixbyApi.NlgParamMode.MULTIPLE;
                } else {
                    hasResult = true;
                    mode = BixbyApi.NlgParamMode.NONE;
                    result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                }
                BixbyRequests.requestNlg(new NlgRequestInfo(tag).addScreenParam(editState, "Valid", "no"), mode);
                break;
            default:
                hasResult = true;
                result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
                break;
        }

        return hasResult;
    }

    /**
     * A missing title, or a missing title and date together, requests only the title; a missing
     * date alone requests the start time. Each of these returns false. Any other result sets a
     * failure and returns true.
     */
    private boolean handleTitleDateResult(IterateResult iterateResult, ResultHolder result, boolean isTask) {
        boolean hasResult;
        if (iterateResult == IterateResult.TITLE_NEED_PENDING) {
            hasResult = false;
            requestAddTitle(isTask);
        } else if (iterateResult == IterateResult.DATE_NEED_PENDING) {
            hasResult = false;
            requestAddDate();
        } else if (iterateResult == IterateResult.TITLE_DATE_NEED_PENDING) {
            hasResult = false;
            requestAddTitle(isTask);
        } else {
            hasResult = true;
            result.setResult(BixbyApi.ResponseResults.STATE_FAILURE);
        }
        return hasResult;
    }

    private void requestAddTitle(boolean isTask) {
        String state = isTask ? "AddTask" : "AddEvent";
        NlgRequestInfo info = new NlgRequestInfo(state).addScreenParam("save_Title", "Exist", "no2");
        BixbyRequests.requestNlg(info);
    }

    /**
     * Always prompts on the AddEvent screen for save_Start_Time, whether the item is a task or an
     * event.
     */
    void requestAddDate() {
        NlgRequestInfo info = new NlgRequestInfo("AddEvent").addScreenParam("save_Start_Time", "Exist", "no2");
        BixbyRequests.requestNlg(info);
    }

    /**
     * Sends a SAVE confirmation with three prompts: the intermediate one and the final one both
     * mark the edit state valid, and the canceled one answers a no or cancel reply.
     */
    void requestSave(boolean isTask) {
        String result = isTask ? "EditTask" : "EditEvent";

        NlgRequestInfo intermediateNlg = new NlgRequestInfo("Save").addScreenParam(result, "Valid", "yes2");
        NlgRequestInfo finalNlg = new NlgRequestInfo("Calendar").addScreenParam(result, "Valid", "yes");
        NlgRequestInfo canceledNlg = new NlgRequestInfo("Save").addScreenParam("UserSaid", "NoORCancel", "yes2");

        BixbyRequests.requestConfirm(intermediateNlg, BixbyApi.ConfirmMode.SAVE, finalNlg, canceledNlg);
    }

    /**
     * Same three-prompt SAVE confirmation as requestSave, but the intermediate and final prompts
     * refer to the selected item being editable.
     */
    private void requestSaveConfirm() {
        NlgRequestInfo intermediateNlg = new NlgRequestInfo("Calendar").addScreenParam("Selecteditem", "Editable", "yes2");
        NlgRequestInfo finalNlg = new NlgRequestInfo("Calendar").addScreenParam("Selecteditem", "Editable", "yes");
        NlgRequestInfo canceledNlg = new NlgRequestInfo("Save").addScreenParam("UserSaid", "NoORCancel", "yes2");

        BixbyRequests.requestConfirm(intermediateNlg, BixbyApi.ConfirmMode.SAVE, finalNlg, canceledNlg);
    }

    @Override
    public void onParamFillingReceived(ParamResult paramResult) {
        String state = paramResult.getStateId();

        Map<String, ScreenParameter> paramMap = paramResult.getParamFilling().getScreenParamMap();
        handleDateParams(paramMap);
        handleReminderParams(paramMap);

        paramMap.forEach((name, param) -> fillCardParam(state, param));
    }

    private void handleDateParams(Map<String, ScreenParameter> paramMap) {
        ScreenParameter startDate = paramMap.get("save_Start_Date");
        ScreenParameter startTime = paramMap.get("save_Start_Time");
        ScreenParameter endDate = paramMap.get("save_End_Date");
        ScreenParameter endTime = paramMap.get("save_End_Time");

        boolean hasStartDate = startDate != null;
        boolean hasStartTime = startTime != null;
        boolean hasEndDate = endDate != null;
        boolean hasEndTime = endTime != null;

        // True when any of the four parameters is present, because the first term is true as soon
        // as either date exists. For example, a map holding only save_End_Time passes through
        // hasEndTime.
        if (!(!hasStartDate & !hasEndDate) || hasStartTime || hasEndTime) {
            ScreenParamHolder paramHolder = new ScreenParamHolder();
            if (hasStartDate) paramHolder.add(startDate);
            if (hasStartTime) paramHolder.add(startTime);
            if (hasEndDate) paramHolder.add(endDate);
            if (hasEndTime) paramHolder.add(endTime);

            // All present date and time parameters reach the Date_Card together in one holder, in
            // the order start date, start time, end date, end time.
            bindParamsToCard("Date_Card", paramHolder);

            LogUtil.debug("[CardBoardView] handle EditEventScreenParam for Param("
                    + (hasStartDate ? "save_Start_Date, " : "") + (hasStartTime ? "save_Start_Time" : "") + " / "
                    + (hasEndDate ? "save_End_Date, " : "") + (hasEndTime ? "save_End_Time" : "")
                    + ")");
        }
    }

    private void handleReminderParams(Map<String, ScreenParameter> paramMap) {
        ScreenParameter reminderBeforeMinute = paramMap.get("save_Reminder_Beforeminute");
        ScreenParameter reminderMinute = paramMap.get("save_Reminder_minute");
        ScreenParameter reminderMethod = paramMap.get("save_Reminder_method");

        boolean hasReminderBeforeMinute = reminderBeforeMinute != null;
        boolean hasReminderMinute = reminderMinute != null;
        boolean hasReminderMethod = reminderMethod != null;

        if (hasReminderBeforeMinute || hasReminderMinute || hasReminderMethod) {
            ScreenParamHolder paramHolder = new ScreenParamHolder();
            // The holder order is method first, then minutes-before, then minute.
            if (hasReminderMethod) paramHolder.add(reminderMethod);
            if (hasReminderBeforeMinute) paramHolder.add(reminderBeforeMinute);
            if (hasReminderMinute) paramHolder.add(reminderMinute);

            bindParamsToCard("Reminder_Card", paramHolder);

            LogUtil.debug("[CardBoardView] handle ReminderTimeScreenParam for Param("
                    + (hasReminderBeforeMinute ? "save_Reminder_Beforeminute, " : "")
                    + (hasReminderMinute ? "save_Reminder_minute, " : "")
                    + (hasReminderMethod ? "save_Reminder_method" : "") + ")");
        }
    }

    /**
     * Only EditEvent and EditTask are routed to cards. Each parameter goes to its card in a holder
     * of its own.
     */
    private void fillCardParam(String state, ScreenParameter param) {
        String card;
        switch (state) {
            case "EditEvent":
                card = eventCardForParam(param);
                bindParamsToCard(card, new ScreenParamHolder().add(param));
                break;
            case "EditTask":
                card = taskCardForParam(param);
                bindParamsToCard(card, new ScreenParamHolder().add(param));
                break;
            default:
                LogUtil.warn("[CardBoardView] State(" + state + ") is not for ParamFilling");
                break;
        }
    }

    /**
     * Maps an event parameter name to its card tag. Names not listed, including the date and
     * reminder ones, give null.
     */
    private String eventCardForParam(ScreenParameter param) {
        String targetTag = null;

        String paramId = param.getParameterName();
        LogUtil.debug("[CardBoardView] handle EditEventScreenParam for Param(" + paramId + ")");
        switch (paramId) {
            case "save_Title":
                targetTag = "Event_Title_Card";
                break;
            case "save_Location":
                targetTag = "Location_Card";
                break;
            case "save_Allday":
                targetTag = "Date_Card";
                break;
            case "save_RepeatType":
                targetTag = "Repeat_Card";
                break;
            case "save_InviteeName":
            case "save_InviteeEmail":
                targetTag = "Invitees_Card";
                break;
            case "save_Notes":
                targetTag = "Note_Card";
                break;
        }

        return targetTag;
    }

    /**
     * Maps a task parameter name to its card tag. Names not listed give null.
     */
    private String taskCardForParam(ScreenParameter param) {
        String targetTag = null;

        String paramName = param.getParameterName();
        LogUtil.debug("[CardBoardView] handle EditTaskScreenParam for Param(" + paramName + ")");
        switch (paramName) {
            case "save_Title":
                targetTag = "Task_Title_Card";
                break;
            case "save_DueDate":
                targetTag = "Task_DueDate_Card";
                break;
            case "save_Notes":
                targetTag = "Task_Note_Card";
                break;
            case "save_Reminder_time":
                targetTag = "Task_Reminder_Card";
                break;
            case "save_Priority":
                targetTag = "Task_Priority_Card";
                break;
        }

        return targetTag;
    }

    /**
     * Returns false and logs when no card has the tag, including when the tag is null.
     */
    private boolean bindParamsToCard(String tag, ScreenParamHolder param) {
        CardView cardView = findCard(tag);
        if (cardView == null) {
            LogUtil.warn("[CardBoardView] CardView(" + tag + ") is NULL");
            return false;
        }

        cardView.fillParams(param);
        return true;
    }

    /**
     * Creates a new container, appends it and hides it. Because of this, after removeAllViews the
     * only child is a fresh hidden container.
     */
    private void addCardContainer() {
        cardContainer = new CardContainer(context);
        addView(cardContainer);
        cardContainer.setCardVisible(false, null);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        addCardContainer();
    }

    public Optional<CardModel> getModel() {
        return Optional.ofNullable(model);
    }

    public void setModel(CardModel model) {
        this.model = model;
    }

    /**
     * Finds the insertion index among the direct children. The scan stops at the container or at
     * the first card with a larger priority, so cards of equal priority keep their insertion
     * order. For example, with children of priority 1 and 3 followed by the container, a priority
     * 2 card goes to index 1.
     */
    public void addCard(CardView card) {
        int target = 0;
        int priority = card.getPriority();
        if (getChildCount() > 0) {
            for (; target < getChildCount(); ++target) {
                if (getChildAt(target) instanceof CardContainer) break;
                if (priority < ((CardView) getChildAt(target)).getPriority()) {
                    break;
                }
            }
        }
        // For a model of type 1 or 2, cards with priority 5 or more go into the container's
        // content instead. They are placed before its first LinearLayout child, or at the end if
        // there is none, and their priority plays no part there.
        if (priority > CARD_PRIORITY_FIRST_DIVIDER_VISIBLE_THRESHOLD && model != null && (model.getType() == 1 || model.getType() == 2)) {
            ViewGroup container = (ViewGroup) cardContainer.findViewById(R.id.card_content);
            int suggestedIndex = 0;
            for (; suggestedIndex < container.getChildCount(); ++suggestedIndex) {
                if (container.getChildAt(suggestedIndex) instanceof LinearLayout)
                    break;
            }
            container.addView(card, suggestedIndex);
        } else {
            addView(card, target);
        }
    }

    /**
     * Searches this view and all its descendants, so nested cards are found too. Returns null for
     * an empty or null tag, or when the tagged view is not a CardView.
     */
    public CardView findCard(String tag) {
        CardView card = null;
        if (!TextUtils.isEmpty(tag)) {
            View targetView = findViewWithTag(tag);
            card = isCard(targetView) ? (CardView) targetView : null;
        }
        return card;
    }

    private void applyCardCallback(int type, CardView.InflateCallback callback) {
        updateCards(card -> card.inflate(type, pendingTags, callback));
    }

    /**
     * Restarts inflation and clears inflated. Each card gets pendingTags and a callback that
     * removes the reporting card's tag. When the set empties, the listener fires, focus is
     * restored, the menu is rebuilt, inflated is set and the bus interceptor is installed. A board
     * with children needs a non-null model here.
     */
    public void refreshCards(CardsEmptyListener listener) {
        inflated = false;

        if (getChildCount() > 0) {
            pendingTags.clear();
            CardView.InflateCallback callback = card -> {
                pendingTags.remove(card.getTag());
                if (pendingTags.isEmpty() && listener != null) {
                    listener.onCardsEmpty();
                    restoreFocus();
                    activity.invalidateOptionsMenu();
                    inflated = true;
                    registerPassengerInterceptor();
                }
            };

            // The Account_Card is added to the pending set and inflated first, before the walk
            // over all cards.
            View accountCard = findCard("Account_Card");
            if (accountCard != null) {
                pendingTags.add((String) accountCard.getTag());
                ((CardView) accountCard).inflate(callback);
            }

            applyCardCallback(model.getType(), callback);
        }

        // With a null listener the finishing steps run right away and the callback never finishes
        // a refresh. With a listener but no children, inflated stays false.
        if (listener == null) {
            restoreFocus();
            activity.invalidateOptionsMenu();
            inflated = true;
        }
    }

    /**
     * After inflation, every StateEvent posted with step 2 makes the bus clear that event class
     * before passing the event on to the default interception.
     */
    final void registerPassengerInterceptor() {
        EventBusHelper.getInstance().setInterceptor(StateEvent.class, new EventBusHelper.Interceptor() {
            @Override
            public Passenger intercept(Class<?> eventClass, Passenger passenger) {
                if (((StateEvent) passenger).getStep() == 2) {
                    EventBusHelper.getInstance().clear(eventClass);
                }
                return super.intercept(eventClass, passenger);
            }
        });
    }

    /**
     * Needs a non-null model; re-applies the model's current type to the cards.
     */
    public void refreshCurrentCard() {
        selectCardByType(model.getType());
    }

    /**
     * Every nested card is updated; those with status 0 are also hidden and given the new type.
     * The container itself then takes the type, and the pending card is refreshed.
     */
    public void selectCardByType(int type) {
        forEachNestedCard(card -> {
            card.updateView();
            if (card.getStatus() == 0) {
                card.setCardVisible(false, null);
                card.applyType(type);
            }
        }, cardContainer);
        cardContainer.applyType(type);
        refreshPendingCard();
    }

    /**
     * Acts only in edit mode with a recorded unresolved card. Focus is restored, and the divider
     * margin is posted with the next-card check turned on when the container is collapsed.
     */
    private void refreshPendingCard() {
        if (firstUnresolvedCard != null && model != null && model.isEditMode()) {
            restoreFocus();
            postDividerMargin((CardView) firstUnresolvedCard, !cardContainer.isExpanded());
        }
    }

    /**
     * Visits every card on both levels in child order. A direct card with status 0 is recorded,
     * and so is the non-null result from a nested walk, so afterwards firstUnresolvedCard holds
     * the last such card met. Each card's divider margin is posted before the visitor runs, so the
     * margin is applied on a later main-loop turn.
     */
    private void updateCards(CardVisitor visitor) {
        // Reset before the null check, so even a null visitor clears the previous result.
        firstUnresolvedCard = null;

        if (visitor == null) return;

        final int childCount = getChildCount();
        if (childCount < 0) return;

        // Read once before the walk, so a visitor that changes the mode does not change this
        // walk's layout decision.
        boolean requirePostVisit = model.isEditMode();

        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);

            if (!isCard(childView)) {
                continue;
            }

            CardView cardView = (CardView) childView;
            // The View_More_Cards container is visited itself, then its nested cards. It is laid
            // out again outside edit mode, or in detail mode when layoutCardsFrom finds no nested
            // card with status 1.
            if (isMoreCards(cardView)) {
                visitor.visit(cardView);
                View unresolvedCard = forEachNestedCard(visitor, (CardContainer) cardView);

                if (unresolvedCard != null) {
                    firstUnresolvedCard = unresolvedCard;
                }

                if (!requirePostVisit || (model.isDetailMode() && layoutCardsFrom((CardContainer) cardView))) {
                    ((CardContainer) cardView).layoutCards();
                }
            } else {
                postDividerMargin(cardView, false);
                visitor.visit(cardView);

                if (cardView.getStatus() == 0) {
                    firstUnresolvedCard = cardView;
                }
            }
        }

        refreshPendingCard();
    }

    /**
     * Returns true when no nested card has status 1, which includes a container with no cards at
     * all.
     */
    public boolean layoutCardsFrom(CardContainer container) {
        awaitingCards = true;
        forEachNestedCard(card -> {
            if (card.getStatus() == 1) {
                awaitingCards = false;
            }
        }, container);
        return awaitingCards;
    }

    /**
     * True only when the Timezone_Detail_Card exists and its status is 0.
     */
    public final boolean isDetailTimezoneShown() {
        CardView timezoneCard = findCard("Timezone_Detail_Card");
        return timezoneCard != null && timezoneCard.getStatus() == 0;
    }

    /**
     * True only when the Timezone_Card exists and its status is 0.
     */
    public final boolean isTimezoneShown() {
        CardView timezoneCard = findCard("Timezone_Card");
        return timezoneCard != null && timezoneCard.getStatus() == 0;
    }

    private boolean isCard(View view) {
        return view instanceof CardView;
    }

    private boolean isMoreCards(CardView cardView) {
        return "View_More_Cards".equals((String) cardView.getTag());
    }

    /**
     * Posted to the main looper, so it runs after the current pass. The flag is true when
     * checkForNextCard is set or when the model type is neither 1 nor 2. The model is read when
     * the post runs, not when it is queued.
     */
    private void postDividerMargin(CardView target, boolean checkForNextCard) {
        if (target != null) new Handler(Looper.getMainLooper()).post(() ->
                target.setCardDividerMargin(checkForNextCard || model.getType() != 1 && model.getType() != 2));
    }

    /**
     * Visits the container's card children and returns the last one with status 0. Returns null
     * when there is none or when the container has no content group.
     */
    private View forEachNestedCard(CardVisitor visitor, CardContainer container) {
        View unresolvedCard = null;
        ViewGroup cardContent = container.getContainer();
        if (cardContent != null) {
            int childCount = cardContent.getChildCount();
            for (int j = 0; j < childCount; ++j) {
                View child = cardContent.getChildAt(j);

                if (!isCard(child)) {
                    continue;
                }

                CardView cardView = (CardView) child;
                postDividerMargin(cardView, false);
                visitor.visit(cardView);
                if (cardView.getStatus() == 0) {
                    unresolvedCard = cardView;
                }
            }
        }
        return unresolvedCard;
    }

    /**
     * Reaches the dealer through the fragment tagged CardBoardFragment; null when that fragment is
     * absent.
     */
    private CardDealer getCardDealer() {
        CardBoardFragment fragment = (CardBoardFragment) ((Activity) context).getFragmentManager().findFragmentByTag("CardBoardFragment");
        return fragment != null ? fragment.getCardDealer() : null;
    }

    public void refreshDealerFragment() {
        CardBoardFragment fragment = (CardBoardFragment) ((Activity) context).getFragmentManager().findFragmentByTag("CardBoardFragment");
        if (fragment != null) fragment.refresh();
    }

    /**
     * Returns false before inflation and for read-only models, and true when the model is already
     * outside detail mode. From detail mode it switches the model to edit mode. It then rebinds
     * every card only if a dealer exists, refreshes the menu and the fragment, and resets the
     * window's soft-input state. The return value tells whether the rebinding happened; the mode
     * switch stays either way.
     */
    public boolean completeInitialization() {
        if (!inflated || model.readOnly) return false;

        if (model.isDetailMode()) {
            model.setEditMode(true);
            model.setDetailMode(false);

            CardDealer dealer = getCardDealer();
            // Readiness rests on model.isEditMode right after the switch and on a dealer being
            // found.
            boolean ready = model.isEditMode() && dealer != null;

            if (ready) {
                updateCards(card -> card.bindModel(model));
            }

            activity.invalidateOptionsMenu();

            CardBoardFragment fragment = (CardBoardFragment) ((Activity) context).getFragmentManager().findFragmentByTag("CardBoardFragment");
            if (fragment != null) {
                fragment.onModeChanged();
            }

            WindowUtil.getWindow(activity).ifPresent(window -> {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Masking keeps only the adjust bits and clears the four state bits. Any flag above
                // 0xff is cleared too.
                attributes.softInputMode &= WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
                attributes.softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
                window.setAttributes(attributes);
            });
            // In tablet mode the ImeStateHelper flag is also set to false after the window update.
            if (FeatureUtil.isTabletMode()) {
                ImeStateHelper.setRequested(context, false);
            }

            return ready;
        }

        return true;
    }

    public void setFocusedView(View view) {
        focusedView = view;
    }

    public void setFocusedViewByTag(String tag) {
        pendingFocusView = findViewWithTag(tag);
    }

    /**
     * A pending target takes priority over focusedView. Nothing is scheduled in detail mode or
     * when there is no target.
     */
    public void restoreFocus() {
        if (pendingFocusView != null) {
            focusedView = pendingFocusView;
        }
        if (focusedView != null && !model.isDetailMode()) {
            scheduleFocus();
        }
    }

    /**
     * Loads the event by id into a new EventInfo2. The result is delivered on the main-thread
     * scheduler to setPresetEvent, and errors are only logged.
     */
    public void loadPresetEvent(long eventId) {
        disposables.a(
                EventLoader.getInstance(activity).load(eventId, new EventInfo2(activity))
                        .a(SchedulerProvider.mainThread()).a(this::setPresetEvent,
                                throwable -> Logger.error("CardBoardView", "error during load preset event info", throwable)));
    }

    /**
     * Ignored with no model, for tasks, and in detail mode. Otherwise the preset is merged into
     * the current event, every card refreshes its view, and refreshAfterModelChange runs.
     */
    final void setPresetEvent(EventInfo2 presetEvent) {
        if (model != null && !model.isTask) {
            if (!model.isDetailMode()) {
                model.getEvent().ifPresent(event -> new EventInfoMerger(presetEvent).mergeInto(event));
                updateCards(CardView::updateView);
                refreshAfterModelChange();
            }
        }
    }

    /**
     * Has two paths. After a type switch the flag is reset, the switch is logged and the text
     * fields are copied. When a dealer exists, the cards are rebuilt, possibly animated, and the
     * method returns early. Otherwise, or when no dealer is found, every card is updated, reset
     * and given the type, and focus is restored.
     */
    public void refreshAfterModelChange() {
        if (model.typeChanged) {
            model.typeChanged = false;
            String eventLogString = "event_to_task";

            if (!model.isTask) {
                eventLogString = "task_to_event";
                // An all-day event produced from a task loses one minute (60000 ms) from its end;
                // an end at midnight becomes 23:59 of the day before.
                model.getEvent().filter(event -> event.allDay)
                        .ifPresent(event -> event.endMillis -= 60000L);
            }

            EventLogger.insertLog(context, "CHAL", eventLogString);
            // Passing true flips the divider type (see setDividerVisibility) before the cards are
            // rebuilt.
            setDividerVisibility(true);
            updateEventCards();

            CardDealer dealer = getCardDealer();
            if (dealer != null) {
                dealer.reset();
                updateDealer();
                boolean hasManyCards = hasManyCards();
                // With 5 or more visible cards the board is hidden, then shown again from the
                // visitor with a delayed transition started, so the rebuild animates. The visitor
                // runs once per card, so these calls repeat for every card.
                if (hasManyCards) {
                    setVisibility(GONE);
                }
                updateCards(card -> {
                    if (hasManyCards) {
                        setVisibility(VISIBLE);
                        animateCardChange();
                    }
                });
                CardBoardFragment fragment = (CardBoardFragment) ((Activity) context).getFragmentManager().findFragmentByTag("CardBoardFragment");
                if (fragment != null) {
                    fragment.onModeChanged();
                }
                return;
            }

        }
        // Reached when the type did not change, or when it changed but no dealer was found.
        int type = model.getType();
        updateCards(card -> {
            card.updateView();
            card.reset();
            card.changeType(type);
        });
        restoreFocus();
    }

    /**
     * Starts a delayed transition on this view; the transition type depends on the length of the
     * event description or the task notes. When the transition ends, layout is requested again.
     */
    final void animateCardChange() {
        Transition transition;
        String description = model.isTask ? model.getTask().map(task -> task.notes).orElse("") :
                model.getEvent().map(event -> event.description).orElse("");

        if (description.length() < SUMMARY_THRESHOLD) {
            transition = new AutoTransition();
        } else {
            transition = new ChangeBounds();
        }
        transition.addListener(new Transitions.ListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                CardBoardView.this.requestLayout();
                super.onTransitionEnd(transition);
            }
        });
        TransitionManager.beginDelayedTransition(this, transition);
    }

    /**
     * Counts cards on both levels that support the current type and are not hidden. A one-element
     * array holds the count because the lambda cannot change a local variable.
     */
    private boolean hasManyCards() {
        int[] count = new int[]{0};
        updateCards(card -> {
            if (card.isSupported(model.getType()) && !card.isHidden()) {
                count[0]++;
            }
        });
        return count[0] >= MIN_VISIBLE_CARD_COUNT;
    }

    public void updateDealer() {
        cardUpdater.update(model.getType());
    }

    public void reloadCards() {
        restoreFocus();
        updateCards(CardView::reload);
    }

    public void applyCardsDefault() {
        updateCards(CardView::applyDefault);
    }

    public void applyCardsFinished() {
        updateCards(CardView::applyFinished);
    }

    /**
     * Each card's dispose runs before the shared disposables object is handled.
     */
    public void disposeSubscriptions() {
        updateCards(CardView::dispose);
        disposables.c();
    }

    protected void refreshAllCards() {
        updateCards(CardView::refresh);
    }

    // Copies title and notes between the task and the event, from the current type to the other one
    private void updateEventCards() {
        // Nothing is copied unless both a task and an event are present.
        model.getTask().ifPresent(task -> model.getEvent().ifPresent(event -> {
            if (model.isTask) {
                task.title = event.title;
                task.notes = event.description;
            } else {
                event.title = task.title;
                event.description = task.notes;
            }
        }));
    }

    /**
     * With show true the type is flipped by ~type & 3: 1 gives 2, 2 gives 1, 0 gives 3 and 3 gives
     * 0. With show false the model's type is passed unchanged.
     */
    public void setDividerVisibility(boolean show) {
        int type = model.getType();
        updateCards(card -> card.applyDividerType(show ? ~type & 3 : type));
    }

    /**
     * Waits 500 ms on low-performance devices and 100 ms otherwise. The post goes through the
     * current focusedView, but the task reads the field again when it runs. An EditText that has
     * window focus also gets the keyboard unless a StickerPickerDialog fragment is present; a card
     * gets input focus instead.
     */
    private void scheduleFocus() {
        focusedView.postDelayed(
                () -> {
                    if (focusedView != null) {
                        focusedView.requestFocus();
                        if (focusedView instanceof EditText && focusedView.hasWindowFocus()) {
                            if (activity.getFragmentManager().findFragmentByTag("StickerPickerDialog") == null) {
                                KeyboardUtil.showSoftInput(context, focusedView);
                            }
                        } else if (isCard(focusedView)) {
                            ((CardView) focusedView).requestInputFocus();
                        }
                    }
                    // focusedView is always cleared. pendingFocusView is cleared only after
                    // inflation, so a target set earlier is restored again by the refresh.
                    focusedView = null;
                    if (inflated) {
                        pendingFocusView = null;
                    }
                },
                DeviceUtil.isLowPerformance(context) ? 500 : 100);
    }

    /**
     * Called by refreshCards once the last pending card has finished inflating.
     */
    public interface CardsEmptyListener {
        void onCardsEmpty();
    }

    /**
     * One action applied to each card in a walk; updateCards and forEachNestedCard call it once
     * per card.
     */
    interface CardVisitor {
        void visit(CardView card);
    }

    public View getFocusedView() {
        return focusedView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((getFocusedChild() == null || event.getAction() != KeyEvent.ACTION_DOWN ||
                !handleArrowKey(event)) && !super.dispatchKeyEvent(event)) {
            return false;
        }
        return true;
    }

    /**
     * Alt+Up and Alt+Down, and Home and End with no modifiers, move toward the top or the bottom.
     * Page Up and Page Down with no modifiers move by one parent height. Any other modifier
     * combination is not handled.
     */
    private boolean handleArrowKey(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (event.hasModifiers(KeyEvent.META_ALT_ON)) {
                        scrollTowardEdge(false);
                        handled = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (event.hasModifiers(KeyEvent.META_ALT_ON)) {
                        scrollTowardEdge(true);
                        handled = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MOVE_HOME: {
                    if (event.hasNoModifiers()) {
                        scrollTowardEdge(false);
                        handled = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MOVE_END: {
                    if (event.hasNoModifiers()) {
                        scrollTowardEdge(true);
                        handled = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_PAGE_UP: {
                    if (event.hasNoModifiers()) {
                        pageScroll(false);
                        handled = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_PAGE_DOWN: {
                    if (event.hasNoModifiers()) {
                        pageScroll(true);
                        handled = true;
                    }
                    break;
                }
            }
        }

        return handled;
    }

    /**
     * Going down, the offset is this view's height minus the parent's height minus this view's
     * top. For example, height 2000, parent 800 and top 0 give 1200. Going up the offset is 0.
     */
    private void scrollTowardEdge(boolean bottom) {
        if (getParent() == null) return;
        int height = getHeight();
        int parentHeight = ((View) getParent()).getHeight();

        int dy;
        if (bottom) {
            dy = height - parentHeight - getTop();
        } else {
            dy = 0;
        }

        animateScrollBy(dy, bottom);
    }

    private void pageScroll(boolean down) {
        if (getParent() == null) return;

        int dy;
        // One page is the parent's height, counted from the parent's current scrollY. A parent
        // 800 px high gives a target 800 px below or above where it is scrolled now.
        int height = ((View) getParent()).getHeight();
        int parentScrollY = ((View) getParent()).getScrollY();
        if (down) {
            dy = parentScrollY + height;
        } else {
            dy = parentScrollY - height;
        }

        // animateScrollBy adds dy to this view's own scrollY. With scrollY 0, parent scrollY 300
        // and height 800, a page down targets 1100.
        animateScrollBy(dy, down);
    }

    /**
     * Animates the parent's scrollY property to this view's scrollY plus dy. Since getBottom
     * equals getHeight exactly when the top is 0, both end branches need this view at the parent's
     * top edge.
     */
    private void animateScrollBy(int dy, final boolean down) {
        setPressed(true);
        int scrollY = getScrollY();
        ObjectAnimator verticalScrollAnimator =
                ObjectAnimator.ofInt((View) getParent(), "scrollY", scrollY + dy);

        verticalScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                // Going down, the last focusable found is focused; reduce keeps the second element
                // of each pair, so it ends on the last one.
                if (down && getBottom() == getHeight()) {
                    getFocusables(FOCUS_DOWN).stream()
                            .reduce((first, second) -> second)
                            .ifPresent(View::requestFocus);
                } else if (getTop() == 0) {
                    // Otherwise, with the top at 0, the first upward focusable gets focus.
                    getFocusables(FOCUS_UP).stream()
                            .findFirst()
                            .ifPresent(View::requestFocus);
                }
            }
        });
        verticalScrollAnimator.start();
    }

}
