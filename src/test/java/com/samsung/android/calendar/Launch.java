package com.samsung.android.calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app the way Android does and runs the steps given in the system property "steps"
 * (LaunchMain passes its arguments there), printing what came back. Steps, separated by " ++ ":
 * <pre>
 *   activity CLASS [action=A] [data=URI] [type=MIME] [extra.KEY=VALUE ...]   start an activity (default: the launcher)
 *   result                                                                  the result of the current activity
 *   click ID | type ID=TEXT                                                 on a view of the current activity
 *   tap ID X Y | swipe ID left|right [X Y]                                  touch a view (X, Y: fractions of its size)
 *   drag LIST POSITION ID X Y                                               long press a RecyclerView item, drag it to X, Y of a view
 *   broadcast CLASS|ACTION [same options]     service CLASS [same options]
 *   query URI [projection=a,b] [selection=S] [args=a,b] [sort=S]
 *   insert URI col=val ...    update URI col=val ... [selection=S] [args=a,b]    delete URI [selection=S] [args=a,b]
 *   call AUTHORITY method=M [arg=A] [extra.KEY=VALUE ...]
 *   voice ACTION [KEY=VALUE ...]                                            a voice-assistant action
 *   longpress ID POSITION                                                   long press on a list item
 *   dialog | dialog item N | dialog button positive|negative                show or choose in the dialog shown last
 *   idle MILLIS                                                             let the main looper run
 *   frames pause|run                                                        display frames wait for the clock (endless animations) / run as usual
 *   clock MILLIS                                                            set the framework's clock (forward only; not System.currentTimeMillis in app code)
 *   wait MILLIS                                                             real time for background work, main looper running
 *   display QUALIFIERS                                                      the screen (e.g. +sw800dp-w1280dp-h800dp-land-mdpi: a tablet)
 *   pref KEY[:int|:bool|:long]=VALUE                                         set an app setting (main settings file)
 *   widget PROVIDER [extra.K=V ...] | widget show | widget click ID [N]      add a home-screen widget / print / tap the widgets' views
 *   rows SERVICE [extra.K=V ...]                                            the rows a widget's RemoteViewsService gives
 *   jobs                                                                    the scheduled jobs and alarms
 *   job CLASS                                                               run a scheduled job service whose content
 *                                                                           triggers saw a change (or that has none)
 * </pre>
 * Extras: "extra.k=v" is a String, "extra.k:long=5" / ":int=" / ":bool=" typed, ":list=a,b" a string list, ":intlist=1,2" an integer list, ":ints=1,2" an int array, ":array=a,b" a string array,
 * ":ndef=MIME,FILE" an NFC message, ":parcel=CLASS|{json}" a parcelable with the fields the JSON gives, ":serial=CLASS|{json}" a serializable object (nested objects too). A screenshot of the
 * last shown activity is written under target/screenshots. Not matched by surefire's default includes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {LooperAsyncQueryHandler.class, HostAppWidgetManager.class})
public class Launch {
    private ActivityController<? extends Activity> current;
    /** The screens under the current one (opened by "follow") and the intents that opened them. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> callers = new java.util.ArrayDeque<>();
    private final java.util.ArrayDeque<Intent> openedBy = new java.util.ArrayDeque<>();
    private static Intent lastStarted;
    /** The intent as the app started it, where lastStarted is its resolved copy (another app's screen). */
    private static Intent lastStartedAs;
    private static Intent lastStartedService;
    /** How many broadcasts had been sent when a service was last started (-1: none since the last wait). */
    private static int sentBeforeService = -1;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalendarProviderRule.install();
        OutsideApps.install(app);
        installStartupProvider(app);
        System.out.println("APPLICATION " + app.getClass().getName() + " started");
        // The data partition has room, as on a device (Robolectric reports no free blocks): 4 GB of 4 KB blocks.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        String steps = System.getProperty("steps", "").trim();
        if (steps.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            var launcher = app.getPackageManager().queryIntentActivities(main, 0);
            if (launcher.isEmpty()) {
                System.out.println("no launcher activity declared");
                return;
            }
            steps = "activity " + launcher.get(0).activityInfo.name;
        }
        for (String step : steps.split(" \\+\\+ ")) {
            run(app, step.trim());
            ShadowLooper.idleMainLooper();
        }
        if (current != null) {
            Activity activity = current.get();
            dump(activity.getWindow().getDecorView(), "");
            Bitmap bmp = Screenshots.render(activity);
            // A dialog still shown (a window of its own) is printed and drawn over the screen, dimmed behind it.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                View decor = dialog.getWindow().getDecorView();
                dump(decor, "DIALOG ");
                android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
                canvas.drawColor(0x99000000);
                canvas.translate((bmp.getWidth() - decor.getWidth()) / 2f, (bmp.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
            }
            File png = Screenshots.write(bmp, activity.getClass().getSimpleName());
            System.out.printf("SCREENSHOT %s (%dx%d, %d colours)%n", png, bmp.getWidth(), bmp.getHeight(),
                    Screenshots.distinctColors(bmp));
        }
    }

    private void run(Context app, String step) throws Exception {
        List<String> words = split(step);
        String verb = words.get(0);
        String target = words.size() > 1 ? words.get(1) : "";
        List<String> options = words.subList(Math.min(2, words.size()), words.size());
        System.out.println("STEP " + step);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        try {
            step(app, step, words, verb, target, options);
        } finally {
            // a toast the step made (a refused input, a missing choice) is part of what came back
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void step(Context app, String step, List<String> words, String verb, String target, List<String> options) throws Exception {
        switch (verb) {
            case "activity": {
                Intent intent = intent(app, target, options);
                Class<? extends Activity> cls = Class.forName(target).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, intent).create();
                // As on Android, an activity that finishes in onCreate is destroyed without being started or resumed.
                if (current.get().isFinishing()) {
                    current.destroy();
                } else {
                    current.start().postCreate(null).resume().visible().topActivityResumed(true);
                }
                Activity a = current.get();
                System.out.println("ACTIVITY " + a.getClass().getName() + (a.isFinishing() ? " finished" : " shown"));
                printNextStarted(app);
                break;
            }
            case "follow": {
                if ("service".equals(target)) {
                    if (lastStartedService == null) throw new IllegalStateException("no service was started");
                    Intent next = lastStartedService;
                    lastStartedService = null;
                    sentBeforeService = Shadows.shadowOf((Application) app).getBroadcastIntents().size();
                    Service s = Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                            .create().startCommand(0, 1).get();
                    System.out.println("SERVICE " + s.getClass().getName() + " started");
                    printNextStarted(app);
                    break;
                }
                if (lastStarted == null) throw new IllegalStateException("no activity was started");
                Intent next = lastStarted;
                lastStarted = null;
                if (current != null) {
                    // a screen a service opened (no screen yet) is the first one
                    callers.push(current);
                    openedBy.push(lastStartedAs != null ? lastStartedAs : next);
                }
                lastStartedAs = null;
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                System.out.println("ACTIVITY " + current.get().getClass().getName() + (current.get().isFinishing() ? " finished" : " shown"));
                printNextStarted(app);
                break;
            }
            case "back": {
                if (callers.isEmpty()) {
                    // the first screen: the back key; a screen that finishes is paused, stopped and destroyed
                    Activity a = current.get();
                    a.onBackPressed();
                    ShadowLooper.idleMainLooper();
                    if (a.isFinishing()) current.pause().stop().destroy();
                    System.out.println("BACK " + a.getClass().getName() + (a.isFinishing() ? " finished" : " stays"));
                    break;
                }
                if ("key".equals(target)) {
                    // back key: the screen's own back handling first (it may set its result and close); the key
                    // goes down and up through the screen, as on a device (onKeyDown, then onBackPressed on its release)
                    current.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    if (!current.get().isFinishing()) {
                        current.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    }
                    ShadowLooper.idleMainLooper();
                }
                var shadow = Shadows.shadowOf(current.get());
                boolean closed = current.get().isFinishing();
                if (!closed) current.get().finish();
                System.out.println("BACK " + (closed ? "(closed itself) " : "") + "result code=" + shadow.getResultCode() + " data=" + describe(shadow.getResultIntent()));
                current.pause().stop().destroy();
                current = callers.pop();
                // with the back key the screen under it comes back as on a device: paused, given the result, resumed
                if ("key".equals(target)) current.pause();
                Shadows.shadowOf(current.get()).receiveResult(openedBy.pop(), shadow.getResultCode(), shadow.getResultIntent());
                if ("key".equals(target)) current.resume();
                System.out.println("ACTIVITY " + current.get().getClass().getName() + " shown");
                ShadowLooper.idleMainLooper();
                printNextStarted(app);
                break;
            }
            case "permission": {
                // permission grant|deny NAME,NAME: the app's runtime permissions from now on
                String[] names = options.get(0).split(",");
                var shadowApp = Shadows.shadowOf((Application) app);
                if ("grant".equals(target)) shadowApp.grantPermissions(names); else shadowApp.denyPermissions(names);
                System.out.println("PERMISSION " + target + " " + options.get(0));
                break;
            }
            case "answer": {
                // answer grant|deny: the user's answer to the permission request the current screen made last
                Activity a = current.get();
                var request = Shadows.shadowOf(a).getLastRequestedPermission();
                if (request == null) throw new IllegalStateException("no permission request");
                System.out.println("REQUESTED " + String.join(",", request.requestedPermissions) + " code=" + request.requestCode);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, "grant".equals(target) ? 0 : -1);
                var shadowApp = Shadows.shadowOf((Application) app);
                if ("grant".equals(target)) shadowApp.grantPermissions(request.requestedPermissions);
                else shadowApp.denyPermissions(request.requestedPermissions);
                int sent = shadowApp.getBroadcastIntents().size();
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                ShadowLooper.idleMainLooper();
                for (Intent b : shadowApp.getBroadcastIntents().subList(sent, shadowApp.getBroadcastIntents().size())) {
                    System.out.println("SENT broadcast " + describe(b));
                }
                System.out.println("ANSWERED " + target + (a.isFinishing() ? ", screen finished" : ", screen stays"));
                printNextStarted(app);
                break;
            }
            case "result": {
                var shadow = Shadows.shadowOf(current.get());
                System.out.println("RESULT code=" + shadow.getResultCode() + " data=" + describe(shadow.getResultIntent()));
                break;
            }
            case "click": {
                View v = view(target);
                System.out.println("CLICK " + target + " handled=" + v.performClick());
                ShadowLooper.idleMainLooper();
                printNextStarted(app);
                break;
            }
            case "type": {
                String[] kv = target.split("=", 2);
                if (view(kv[0]) instanceof android.widget.SearchView search) {
                    search.setQuery(kv[1], false); // a search field: its query
                } else if (view(kv[0]) instanceof androidx.appcompat.widget.SearchView search) {
                    search.setQuery(kv[1], false);
                } else {
                    ((TextView) view(kv[0])).setText(kv[1]);
                }
                System.out.println("TYPED into " + kv[0]);
                break;
            }
            case "pick": {
                // pick ID YYYY-MM-DD | HH:MM: sets the date or time picker shown in the view, as a finger would
                View picker = shownPicker(view(target));
                String[] parts = options.get(0).split("[-:]");
                if (picker instanceof android.widget.DatePicker date) {
                    date.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
                } else if (picker instanceof android.widget.TimePicker time) {
                    time.setHour(Integer.parseInt(parts[0]));
                    time.setMinute(Integer.parseInt(parts[1]));
                } else {
                    throw new IllegalStateException("no date or time picker shown in " + target);
                }
                ShadowLooper.idleMainLooper();
                System.out.println("PICKED " + options.get(0) + " in " + target);
                break;
            }
            case "broadcast": {
                String cardsBefore = cardHost();
                String panelsBefore = panels(app);
                Intent intent = intent(app, target, options);
                if (intent.getComponent() != null) {
                    BroadcastReceiver receiver = Class.forName(target).asSubclass(BroadcastReceiver.class)
                            .getDeclaredConstructor().newInstance();
                    receiver.onReceive(app, intent);
                } else if (intent.getData() != null) {
                    // Robolectric registers manifest receivers with their actions only: one with data goes by name
                    // to each receiver whose manifest filter (data included) matches
                    for (var r : app.getPackageManager().queryBroadcastReceivers(intent, 0))
                        app.sendBroadcast(new Intent(intent).setClassName(app, r.activityInfo.name));
                } else {
                    app.sendBroadcast(intent);
                }
                ShadowLooper.idleMainLooper();
                System.out.println("BROADCAST delivered " + describe(intent));
                printNextStarted(app);
                printCardHost(cardsBefore, 1000);
                printPanels(app, panelsBefore);
                break;
            }
            case "service": {
                Intent intent = intent(app, target, options);
                sentBeforeService = Shadows.shadowOf((Application) app).getBroadcastIntents().size();
                Service s = Robolectric.buildService(Class.forName(target).asSubclass(Service.class), intent).create().startCommand(0, 1).get();
                System.out.println("SERVICE " + s.getClass().getName() + " started");
                printNextStarted(app);
                break;
            }
            case "query": {
                try (Cursor c = app.getContentResolver().query(Uri.parse(target), list(opt(options, "projection")),
                        opt(options, "selection"), list(opt(options, "args")), opt(options, "sort"))) {
                    printRows(c);
                }
                break;
            }
            case "insert":
                System.out.println("INSERTED " + app.getContentResolver().insert(Uri.parse(target), values(options)));
                break;
            case "update":
                System.out.println("UPDATED " + app.getContentResolver().update(Uri.parse(target), values(options),
                        opt(options, "selection"), list(opt(options, "args"))) + " rows");
                break;
            case "delete":
                System.out.println("DELETED " + app.getContentResolver().delete(Uri.parse(target),
                        opt(options, "selection"), list(opt(options, "args"))) + " rows");
                break;
            case "call": {
                Bundle extras = new Bundle();
                Intent holder = new Intent();
                putExtras(holder, options);
                if (holder.getExtras() != null) extras.putAll(holder.getExtras());
                // by authority, as a device's resolver does: the provider's call(authority, ...) runs
                Bundle out = app.getContentResolver().call(target, opt(options, "method"), opt(options, "arg"), extras);
                System.out.println("CALL returned " + describe(out));
                break;
            }
            case "voice": {
                Bundle params = new Bundle();
                for (String o : options) {
                    String[] kv = o.split("=", 2);
                    params.putString(kv[0], kv.length > 1 ? kv[1] : "");
                }
                Class<?> sbixby = Class.forName("com.samsung.android.sdk.bixby2.Sbixby");
                Object instance = sbixby.getMethod("getInstance").invoke(null);
                Object answer = sbixby.getMethod("handleAction", Context.class, String.class, Bundle.class)
                        .invoke(instance, app, target, params);
                ShadowLooper.idleMainLooper();
                System.out.println("VOICE " + target + " answered " + answer);
                printNextStarted(app);
                break;
            }
            case "item": {
                // item ID POSITION: a click on the item at POSITION of a list (checks it in a list with choices)
                int position = Integer.parseInt(options.get(0));
                if (view(target) instanceof androidx.recyclerview.widget.RecyclerView recycler) {
                    // a RecyclerView: its row at POSITION, laid out, is clicked
                    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    recycler.layout(0, 0, 1080, 1920);
                    recycler.scrollToPosition(position);
                    recycler.layout(0, 0, 1080, 1920);
                    var holder = recycler.findViewHolderForAdapterPosition(position);
                    System.out.println("ITEM " + target + " " + position + " handled=" + (holder != null && holder.itemView.performClick()));
                    ShadowLooper.idleMainLooper();
                    break;
                }
                if (view(target) instanceof android.widget.Spinner spinner) {
                    // a Spinner: its entry at POSITION is chosen, as from its drop-down
                    spinner.setSelection(position);
                    ShadowLooper.idleMainLooper();
                    System.out.println("ITEM " + target + " " + position + " chosen=" + spinner.getSelectedItem());
                    break;
                }
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(target);
                View item = list.getChildAt(position - list.getFirstVisiblePosition());
                System.out.println("ITEM " + target + " " + position + " handled=" + list.performItemClick(item, position, list.getItemIdAtPosition(position)));
                printNextStarted(app);
                break;
            }
            case "longpress": {
                // longpress ID POSITION: a long press on the item at POSITION of a list (headers counted)
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view(target);
                int position = Integer.parseInt(options.get(0));
                View item = list.getChildAt(position - list.getFirstVisiblePosition());
                var listener = list.getOnItemLongClickListener();
                boolean handled = listener != null
                        && listener.onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
                System.out.println("LONGPRESS " + target + " " + position + " handled=" + handled);
                break;
            }
            case "dialog": {
                // dialog | dialog item N | dialog button positive|negative: the dialog shown last
                // the platform's AlertDialog or androidx's (appcompat) one
                android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                boolean platform = shown instanceof android.app.AlertDialog;
                if (!(platform || shown instanceof androidx.appcompat.app.AlertDialog) || !shown.isShowing()) {
                    throw new IllegalStateException("no dialog shown");
                }
                android.widget.ListView list = platform ? ((android.app.AlertDialog) shown).getListView()
                        : ((androidx.appcompat.app.AlertDialog) shown).getListView();
                if ("item".equals(target)) {
                    int n = Integer.parseInt(options.get(0));
                    System.out.println("DIALOG item " + n + " handled="
                            + list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n)));
                } else if ("button".equals(target)) {
                    int which = "positive".equals(options.get(0)) ? android.content.DialogInterface.BUTTON_POSITIVE
                            : android.content.DialogInterface.BUTTON_NEGATIVE;
                    android.widget.Button button = platform ? ((android.app.AlertDialog) shown).getButton(which)
                            : ((androidx.appcompat.app.AlertDialog) shown).getButton(which);
                    System.out.println("DIALOG button " + options.get(0) + " handled=" + button.performClick());
                } else {
                    StringBuilder items = new StringBuilder();
                    for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                        items.append(" [").append(i).append("] ").append(list.getAdapter().getItem(i));
                    }
                    System.out.println("DIALOG" + items);
                }
                // Work the dialog started off the main thread (provider writes) gets real time to finish.
                for (int i = 0; i < 25; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                printNextStarted(app);
                break;
            }
            case "wait": {
                // wait MILLIS: real time for work off the main thread (queries, provider writes), the main looper running
                long end = System.currentTimeMillis() + Long.parseLong(target);
                int sentBefore = sentBeforeService >= 0 ? sentBeforeService : Shadows.shadowOf((Application) app).getBroadcastIntents().size();
                sentBeforeService = -1;
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                // the cards again where the card host holds other content than last seen (work of this or an earlier step)
                printCardHost(cardsSeen, 0);
                // what the work sent back meanwhile (and since the service it follows was started: its answer broadcast)
                var broadcasts = Shadows.shadowOf((Application) app).getBroadcastIntents();
                for (Intent b : broadcasts.subList(sentBefore, broadcasts.size())) System.out.println("SENT broadcast " + describe(b));
                // and the screens and services the work started (an intent service's worker thread), for follow
                printNextStarted(app);
                break;
            }
            case "clock":
                // clock MILLIS: the device's wall clock (framework "now"; Robolectric's starts in 1970), forward only
                android.os.SystemClock.setCurrentTimeMillis(Long.parseLong(target));
                System.out.println("CLOCK " + target);
                break;
            case "notifications": {
                // notifications: the app's posted notifications (id, channel, title, text, sub text, actions, what a tap
                // opens) and the alarms it has set
                var manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                var posted = manager.getActiveNotifications();
                System.out.println("NOTIFICATIONS " + posted.length);
                for (var p : posted) {
                    var n = p.getNotification();
                    StringBuilder actions = new StringBuilder();
                    if (n.actions != null) for (var a : n.actions) actions.append(actions.length() > 0 ? "|" : "").append(a.title);
                    System.out.println("  id=" + p.getId() + " channel=" + n.getChannelId()
                            + " title=" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + " text=" + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                            + " sub=" + n.extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT)
                            + (actions.length() == 0 ? "" : " actions=" + actions)
                            + (n.contentIntent == null ? "" : " tap=" + describe(Shadows.shadowOf(n.contentIntent).getSavedIntent())));
                }
                for (var alarm : Shadows.shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
                    System.out.println("ALARM at " + alarm.getTriggerAtMs() + " " + describe(Shadows.shadowOf(alarm.operation).getSavedIntent()));
                break;
            }
            case "notification": {
                // notification ID LABEL|tap: presses the action LABEL of the posted notification ID, or taps it
                var manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                for (var posted : manager.getActiveNotifications()) {
                    if (posted.getId() != Integer.parseInt(target)) continue;
                    var n = posted.getNotification();
                    android.app.PendingIntent pending = null;
                    if (options.get(0).equals("tap")) pending = n.contentIntent;
                    else for (var a : n.actions) if (a.title.toString().equals(options.get(0))) pending = a.actionIntent;
                    printNextStarted(app);
                    pending.send();
                    ShadowLooper.idleMainLooper();
                    System.out.println("PRESSED " + options.get(0) + " of notification " + target);
                    if (Shadows.shadowOf(pending).isActivityIntent()
                            && Shadows.shadowOf((Application) app).peekNextStartedActivity().getComponent() != null) {
                        // the screen it opens runs, as on a device (an implicit intent, another app's screen, is printed below)
                        Intent started = Shadows.shadowOf((Application) app).getNextStartedActivity();
                        current = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                                .asSubclass(Activity.class), started).setup();
                        System.out.println("ACTIVITY " + current.get().getClass().getName() + (current.get().isFinishing() ? " finished" : " shown"));
                        ShadowLooper.idleMainLooper();
                    } else if (Shadows.shadowOf(pending).isServiceIntent()) {
                        Intent started = Shadows.shadowOf((Application) app).getNextStartedService();
                        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
                                started).create().startCommand(0, 1);
                        System.out.println("SERVICE " + started.getComponent().getClassName() + " started");
                        ShadowLooper.idleMainLooper();
                    }
                    printNextStarted(app);
                }
                break;
            }
            case "alarm": {
                // alarm: the next alarm the app has set goes off (its PendingIntent is sent, as at its time)
                var next = Shadows.shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
                if (next == null) {
                    System.out.println("ALARM none set");
                    break;
                }
                next.operation.send();
                ShadowLooper.idleMainLooper();
                System.out.println("ALARM went off (set for " + next.getTriggerAtMs() + ")");
                break;
            }
            case "display":
                // display +sw800dp-w1280dp-h800dp-land-mdpi: the device's screen (Robolectric qualifiers), for the next screen started
                org.robolectric.RuntimeEnvironment.setQualifiers(target);
                break;
            case "locale":
                // locale ko-KR: the device's language and region (the holidays of its country)
                java.util.Locale.setDefault(java.util.Locale.forLanguageTag(target));
                break;
            case "idle":
                ShadowLooper.idleMainLooper(Long.parseLong(target), java.util.concurrent.TimeUnit.MILLISECONDS);
                break;
            case "frames":
                // frames pause: display frames run only as the clock moves on (idle, wait), so a screen
                // with an endless animation (a ringing alert's wave) can be started; frames run: back to normal
                org.robolectric.shadows.ShadowChoreographer.setPaused("pause".equals(target));
                break;
            case "jobs":
                printJobs(app);
                break;
            case "job":
                runJob(app, target);
                break;
            case "pref": {
                // pref KEY[:type]=VALUE in the app's main settings file
                String[] kv = target.split("=", 2);
                String[] nameType = kv[0].split(":", 2);
                var edit = app.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit();
                switch (nameType.length > 1 ? nameType[1] : "") {
                    case "int": edit.putInt(nameType[0], Integer.parseInt(kv[1])); break;
                    case "long": edit.putLong(nameType[0], Long.parseLong(kv[1])); break;
                    case "bool": edit.putBoolean(nameType[0], Boolean.parseBoolean(kv[1])); break;
                    default: edit.putString(nameType[0], kv[1]);
                }
                edit.commit();
                System.out.println("PREF " + target);
                break;
            }
            case "tap": {
                // tap ID X Y: a finger down and up at X, Y (fractions 0..1 of the view's size)
                View v = view(target);
                float x = Float.parseFloat(options.get(0)) * v.getWidth();
                float y = Float.parseFloat(options.get(1)) * v.getHeight();
                touch(v, x, y, x, y);
                System.out.println("TAPPED " + target + " at " + x + "," + y);
                printNextStarted(app);
                break;
            }
            case "swipe": {
                // swipe ID left|right [X Y]: a finger drag across most of the view's width (from X, Y: fractions of its size)
                View v = view(target);
                boolean left = "left".equals(options.get(0));
                float from = v.getWidth() * (options.size() > 2 ? Float.parseFloat(options.get(1)) : left ? 0.8f : 0.2f);
                float y = v.getHeight() * (options.size() > 2 ? Float.parseFloat(options.get(2)) : 0.5f);
                float to = from + v.getWidth() * (left ? -0.6f : 0.6f);
                touch(v, from, y, to, y);
                System.out.println("SWIPED " + target + " " + options.get(0) + " from " + from + "," + y);
                break;
            }
            case "drag":
                drag(app, target, options);
                break;
            case "widget":
                widget(app, target, options);
                break;
            case "rows":
                rows(app, target, options);
                break;
            case "tile":
                for (String line : TileSteps.request(app, target)) System.out.println(line);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** Dispatches down, moves and up from (x1, y1) to (x2, y2) in the view's coordinates. */
    private static void touch(View v, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * drag LIST POSITION TARGET X Y: a finger goes down on the item at POSITION of the RecyclerView LIST shown on
     * the screen, is held there for a long press, moves to X, Y of the view TARGET (fractions of its size) and
     * lifts. The events go to the window, as on a device, so the views on the way take them as they would.
     */
    private void drag(Context app, String target, List<String> options) {
        Activity a = current.get();
        List<View> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), a.getResources().getIdentifier(target, "id", a.getPackageName()), lists);
        android.graphics.Rect shown = new android.graphics.Rect();
        // a pager holds a list per page: the one on the screen
        var list = (androidx.recyclerview.widget.RecyclerView) lists.stream()
                .filter(l -> l.isShown() && l.getGlobalVisibleRect(shown) && shown.width() > l.getWidth() / 2).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no list " + target + " on the screen"));
        int position = Integer.parseInt(options.get(0));
        var holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new IllegalArgumentException("no item " + position + " shown in " + target);
        int[] at = new int[2];
        holder.itemView.getLocationInWindow(at);
        float x1 = at[0] + holder.itemView.getWidth() / 2f, y1 = at[1] + holder.itemView.getHeight() / 2f;
        View to = view(options.get(1));
        to.getLocationInWindow(at);
        float x2 = at[0] + Float.parseFloat(options.get(2)) * to.getWidth(), y2 = at[1] + Float.parseFloat(options.get(3)) * to.getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("DRAGGED " + target + " " + position + " from " + x1 + "," + y1 + " to " + options.get(1) + " at " + x2 + "," + y2);
        printNextStarted(app);
    }

    private View view(String idName) {
        Activity a = current.get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        // A hidden or empty view under the same id (a settings screen's unused header list): the one shown.
        if (v != null && (!v.isShown() || v.getWidth() == 0)) v = shownView(a.getWindow().getDecorView(), id, v);
        // Not on the screen: the dialog shown over it (e.g. a colour palette).
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (v == null && id != 0 && shown != null && shown.isShowing()) v = shown.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private static View shownView(View root, int id, View fallback) {
        if (root.getId() == id && root.isShown() && root.getWidth() > 0) return root;
        if (root instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id, null);
                if (found != null) return found;
            }
        }
        return fallback;
    }

    /** The first date or time picker shown under the view (the view itself included), or null. */
    private static View shownPicker(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.DatePicker || root instanceof android.widget.TimePicker) return root;
        if (root instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownPicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent intent(Context app, String target, List<String> options) {
        Intent intent = new Intent();
        if (isClass(target)) {
            intent.setComponent(new ComponentName(app.getPackageName(), target));
        } else {
            intent.setAction(target);
        }
        String action = opt(options, "action");
        if (action != null) intent.setAction(action);
        String data = opt(options, "data"), type = opt(options, "type");
        if (data != null && type != null) intent.setDataAndType(Uri.parse(data), type);
        else if (data != null) intent.setData(Uri.parse(data));
        else if (type != null) intent.setType(type);
        putExtras(intent, options);
        return intent;
    }

    private static boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Android creates the manifest's library initializers at start (WorkManager's among them). */
    @SuppressWarnings("unchecked")
    private static void installStartupProvider(Application app) {
        String authority = app.getPackageName() + ".androidx-startup";
        android.content.pm.ProviderInfo info = app.getPackageManager().resolveContentProvider(authority, 0);
        if (info == null) return;
        try {
            Robolectric.setupContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(info.name), authority);
        } catch (ReflectiveOperationException e) {
            System.out.println("start-up provider not created: " + e);
        }
    }

    private static void putExtras(Intent intent, List<String> options) {
        for (String o : options) {
            if (!o.startsWith("extra.")) continue;
            String[] kv = o.substring(6).split("=", 2);
            String[] nameType = kv[0].split(":", 2);
            String kind = nameType.length > 1 ? nameType[1] : "string";
            switch (kind) {
                case "long": intent.putExtra(nameType[0], Long.parseLong(kv[1])); break;
                case "int": intent.putExtra(nameType[0], Integer.parseInt(kv[1])); break;
                case "double": intent.putExtra(nameType[0], Double.parseDouble(kv[1])); break;
                case "bool": intent.putExtra(nameType[0], Boolean.parseBoolean(kv[1])); break;
                case "list": intent.putStringArrayListExtra(nameType[0], new ArrayList<>(Arrays.asList(kv[1].split(",")))); break;
                case "array": intent.putExtra(nameType[0], kv[1].split(",")); break;
                case "ints": { String[] parts = kv[1].split(","); int[] ints = new int[parts.length]; for (int i = 0; i < parts.length; i++) ints[i] = Integer.parseInt(parts[i].trim()); intent.putExtra(nameType[0], ints); break; }
                case "intlist": { ArrayList<Integer> ints = new ArrayList<>(); for (String n : kv[1].split(",")) ints.add(Integer.parseInt(n.trim())); intent.putIntegerArrayListExtra(nameType[0], ints); break; }
                case "ndef": intent.putExtra(nameType[0], new android.os.Parcelable[]{ndef(kv[1])}); break;
                case "parcel": {
                    // extra.K:parcel=CLASS|{json}: a parcelable of CLASS with the fields the JSON gives
                    String[] classJson = kv[1].split("\\|", 2);
                    try {
                        // only the plain fields (numbers, flags, text) are filled; views and lists stay unset
                        Object value = new com.google.gson.GsonBuilder().setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                            public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                                Class<?> t = f.getDeclaredClass();
                                return !(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class);
                            }
                            public boolean shouldSkipClass(Class<?> c) {
                                return false;
                            }
                        }).create().fromJson(classJson[1], Class.forName(classJson[0]));
                        intent.putExtra(nameType[0], (android.os.Parcelable) value);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException("no class " + classJson[0]);
                    }
                    break;
                }
                case "serial": {
                    // extra.K:serial=CLASS|{json}: a serializable object of CLASS, nested objects included
                    String[] classJson = kv[1].split("\\|", 2);
                    try {
                        intent.putExtra(nameType[0], (java.io.Serializable) new com.google.gson.Gson().fromJson(classJson[1], Class.forName(classJson[0])));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException("no class " + classJson[0]);
                    }
                    break;
                }
                default: intent.putExtra(nameType[0], kv[1]);
            }
        }
    }

    /** "MIME,FILE": an NFC message of one MIME record holding the file's bytes. */
    private static android.nfc.NdefMessage ndef(String mimeAndFile) {
        String[] mf = mimeAndFile.split(",", 2);
        try {
            return new android.nfc.NdefMessage(android.nfc.NdefRecord.createMime(mf[0], java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(mf[1]))));
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static ContentValues values(List<String> options) {
        ContentValues cv = new ContentValues();
        for (String o : options) {
            String[] kv = o.split("=", 2);
            if (!kv[0].equals("selection") && !kv[0].equals("args")) cv.put(kv[0], kv[1]);
        }
        return cv;
    }

    private static String opt(List<String> options, String key) {
        for (String o : options) if (o.startsWith(key + "=")) return o.substring(key.length() + 1);
        return null;
    }

    private static String[] list(String s) {
        return s == null ? null : s.split(",");
    }

    /** Splits on spaces; single quotes group words ('a b'). */
    private static List<String> split(String step) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char ch : step.toCharArray()) {
            if (ch == '\'') quoted = !quoted;
            else if (ch == ' ' && !quoted) {
                if (cur.length() > 0) out.add(cur.toString());
                cur.setLength(0);
            } else cur.append(ch);
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    private static void printNextStarted(Context app) {
        var shadowApp = Shadows.shadowOf((Application) app);
        Intent next;
        while ((next = shadowApp.getNextStartedActivity()) != null) {
            System.out.println("STARTED activity " + describe(next));
            Intent as = null;
            if (next.getComponent() == null) {
                // an implicit intent: the activity of another app (stand-in) that answers it
                var match = app.getPackageManager().resolveActivity(next, 0);
                if (match != null) {
                    as = next;
                    next = new Intent(next).setClassName(match.activityInfo.packageName, match.activityInfo.name);
                }
            }
            if (next.getComponent() != null) {
                lastStarted = next;
                lastStartedAs = as;
            }
        }
        while ((next = shadowApp.getNextStartedService()) != null) {
            System.out.println("STARTED service " + describe(next));
            lastStartedService = next;
        }
    }

    private static void printRows(Cursor c) {
        if (c == null) {
            System.out.println("ROWS none (null cursor)");
            return;
        }
        System.out.println("ROWS " + c.getCount() + " " + String.join("|", c.getColumnNames()));
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder("  ");
            for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
            System.out.println(row);
        }
    }

    private static String describe(Intent i) {
        if (i == null) return "null";
        // Intent.toString shortens the data URI to its scheme and authority: the whole URI is printed
        String s = i.getData() == null ? i.toString()
                : i.toString().replaceFirst("dat=[^ }]*", java.util.regex.Matcher.quoteReplacement("dat=" + i.getData()));
        return s + " extras=" + describe(i.getExtras());
    }

    private static String describe(Bundle b) {
        if (b == null) return "null";
        StringBuilder sb = new StringBuilder("{");
        for (String k : b.keySet()) sb.append(sb.length() > 1 ? ", " : "").append(k).append('=').append(value(b.get(k)));
        return sb.append('}').toString();
    }

    /** A value as a person reads it: arrays element by element, bundles and intents in full. */
    private static String value(Object v) {
        if (v instanceof Bundle) return describe((Bundle) v);
        if (v instanceof Intent) return describe((Intent) v);
        if (v == null || !v.getClass().isArray()) return String.valueOf(v);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) {
            sb.append(i == 0 ? "" : ", ").append(value(java.lang.reflect.Array.get(v, i)));
        }
        return sb.append(']').toString();
    }

    /** What the card host stand-in holds per card id (the home-feed card SDK's content manager). */
    private static String cardHost() {
        try {
            Class<?> manager = Class.forName("com.samsung.android.sdk.spage.card.CardContentManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field contents = manager.getDeclaredField("contents");
            contents.setAccessible(true);
            StringBuilder sb = new StringBuilder();
            synchronized (instance) {
                for (var e : ((java.util.Map<?, ?>) contents.get(instance)).entrySet()) {
                    sb.append("CARD ").append(e.getKey()).append(' ').append(value(e.getValue())).append('\n');
                }
            }
            return sb.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** What the card host held when the cards were last looked at (a wait prints them again where they changed). */
    private static String cardsSeen = "";

    /**
     * The cards, where the host was given other content since "before", once the card work has settled (at least
     * MIN ms, at most 10 s): the app's background pool has no task left, the main looper (the host's update
     * broadcasts) is idle and the content is the same on two looks 20 ms apart.
     */
    private static void printCardHost(String before, long min) throws InterruptedException {
        var pool = (java.util.concurrent.ThreadPoolExecutor) executor.ThreadPool.background;
        String last = null;
        long start = System.currentTimeMillis();
        for (long end = start + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
            String now = cardHost();
            if (idle && now.equals(last) && System.currentTimeMillis() - start >= min) break;
            last = idle ? now : null;
            Thread.sleep(20);
        }
        cardsSeen = cardHost();
        if (!cardsSeen.equals(before)) System.out.print(cardsSeen);
    }

    /** Which content the edge-panel host stand-in holds per panel id. */
    private static String panels(Context app) {
        StringBuilder sb = new StringBuilder();
        for (var e : com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager.getInstance(app).getCocktailInfos().entrySet()) {
            sb.append(e.getKey()).append('=').append(System.identityHashCode(e.getValue())).append(' ');
        }
        return sb.toString();
    }

    /** After a broadcast, the edge panels the host was given new content for: content and help views as view trees. */
    private static void printPanels(Context app, String before) throws Exception {
        if (panels(app).equals(before)) return;
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        for (var e : com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager.getInstance(app).getCocktailInfos().entrySet()) {
            android.widget.RemoteViews[] views = {e.getValue().getContentView(), e.getValue().getHelpView()};
            for (int i = 0; i < views.length; i++) {
                if (views[i] == null) continue;
                System.out.println("PANEL " + e.getKey() + (i == 0 ? " content:" : " help:"));
                View v = views[i].apply(app, parent);
                v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                dump(v, "  ");
                // the host fills a list of the panel from its RemoteViewsService, as a launcher does
                java.lang.reflect.Field actions = android.widget.RemoteViews.class.getDeclaredField("mActions");
                actions.setAccessible(true);
                for (Object action : (List<?>) actions.get(views[i])) {
                    if (!action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) continue;
                    java.lang.reflect.Field adapter = action.getClass().getDeclaredField("mIntent");
                    adapter.setAccessible(true);
                    rows(app, (Intent) adapter.get(action));
                }
            }
        }
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID || v.getId() == 0 ? "" : " #" + safeName(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    /** Widget ids this run added, with their providers' classes. */
    private final java.util.Map<Integer, String> widgets = new java.util.LinkedHashMap<>();

    /**
     * widget PROVIDER [extra.K=V ...]: adds a widget the way a launcher does. The provider's
     * appwidget-provider xml (its receiver's meta-data) is installed, a new id is bound to it with the
     * extras as its options, and the provider gets APPWIDGET_ENABLED (first widget) and APPWIDGET_UPDATE.
     * After a second of background work the widget's RemoteViews are printed as a view tree.
     * widget show: prints the views of every widget added so far (e.g. after a widget action).
     * widget click ID [N]: taps the N-th view with that id (default the first) and prints the widgets once they redraw.
     */
    private void widget(Context app, String target, List<String> options) throws Exception {
        var manager = android.appwidget.AppWidgetManager.getInstance(app);
        var shadow = Shadows.shadowOf(manager);
        shadow.setAlwaysRecreateViewsDuringUpdate(true);
        java.util.Map<Integer, View> before = new java.util.HashMap<>();
        if ("click".equals(target)) {
            // widget click ID [N]: a tap on the N-th view with that id (default the first) of the widgets shown
            int n = options.size() > 1 ? Integer.parseInt(options.get(1)) : 0;
            int viewId = app.getResources().getIdentifier(options.get(0), "id", app.getPackageName());
            List<View> found = new ArrayList<>();
            for (int id : widgets.keySet()) {
                before.put(id, shadow.getViewFor(id));
                if (shadow.getViewFor(id) != null) collect(shadow.getViewFor(id), viewId, found);
            }
            if (found.size() <= n) throw new IllegalArgumentException("no view " + options.get(0) + " #" + n + " in the widgets");
            View tapped = found.get(n);
            boolean handled;
            // a row of a widget's list: its fill-in intent goes out through the list's template
            View row = tapped;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
            if (row.getParent() instanceof android.widget.AdapterView) {
                var list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                handled = list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                handled = tapped.performClick();
            }
            System.out.println("WIDGET click " + options.get(0) + " #" + n + " handled=" + handled);
        } else if (!"show".equals(target)) {
            ComponentName provider = new ComponentName(app.getPackageName(), target);
            android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
            info.provider = provider;
            var receiver = app.getPackageManager().getReceiverInfo(provider, android.content.pm.PackageManager.GET_META_DATA);
            int xml = receiver.metaData == null ? 0 : receiver.metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            if (xml == 0) throw new IllegalArgumentException(target + " declares no appwidget-provider xml");
            try (var parser = app.getResources().getXml(xml)) {
                while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) { }
                String ns = "http://schemas.android.com/apk/res/android";
                info.initialLayout = parser.getAttributeResourceValue(ns, "initialLayout", 0);
                String configure = parser.getAttributeValue(ns, "configure");
                if (configure != null) info.configure = new ComponentName(app.getPackageName(), configure);
                String w = parser.getAttributeValue(ns, "minWidth"), h = parser.getAttributeValue(ns, "minHeight");
                info.minHeight = h == null ? 250 : (int) parseDp(h);
                info.minWidth = w == null ? 250 : (int) parseDp(w);
            }
            shadow.addInstalledProvider(info);
            int id = 1 + widgets.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
            boolean first = manager.getAppWidgetIds(provider).length == 0;
            Intent holder = new Intent();
            putExtras(holder, options);
            Bundle bindOptions = holder.getExtras() == null ? new Bundle() : holder.getExtras();
            bindOptions.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, info.minWidth);
            bindOptions.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, info.minHeight);
            shadow.setAllowedToBindAppWidgets(true);
            manager.bindAppWidgetIdIfAllowed(id, provider, bindOptions);
            widgets.put(id, target);
            System.out.println("WIDGET " + id + " bound to " + target + " options=" + describe(bindOptions));
            BroadcastReceiver instance = Class.forName(target).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
            if (first) {
                instance.onReceive(app, new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
            }
            instance.onReceive(app, new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        }
        // Providers draw off the main thread: wait (up to 20 s) until each widget shows views, then
        // half a second more for the last of the work.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && widgets.keySet().stream().anyMatch(id -> shadow.getViewFor(id) == null)
                || "click".equals(target) && System.currentTimeMillis() < end - 17000
                && before.entrySet().stream().allMatch(e -> shadow.getViewFor(e.getKey()) == e.getValue())) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        end = System.currentTimeMillis() + ("show".equals(target) ? 2000 : 500);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (var e : widgets.entrySet()) {
            View v = shadow.getViewFor(e.getKey());
            System.out.println("WIDGET " + e.getKey() + " " + e.getValue() + (v == null ? ": no RemoteViews given" : ":"));
            if (v == null) continue;
            var metrics = app.getResources().getDisplayMetrics();
            var info = manager.getAppWidgetInfo(e.getKey());
            v.measure(View.MeasureSpec.makeMeasureSpec((int) (Math.max(info.minWidth, 250) * metrics.density), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (Math.max(info.minHeight, 180) * metrics.density * 2), View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            dump(v, "  ");
        }
        printNextStarted(app);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static float parseDp(String value) {
        return Float.parseFloat(value.replaceAll("[a-z]+$", ""));
    }

    /**
     * rows SERVICE [extra.K=V ...]: what a widget's list asks of its RemoteViewsService: the service's
     * factory for that intent is created and filled, and each of its rows is printed as a view tree.
     */
    private void rows(Context app, String target, List<String> options) throws Exception {
        rows(app, intent(app, target, options));
    }

    private static void rows(Context app, Intent intent) throws Exception {
        String target = intent.getComponent().getClassName();
        var service = Robolectric.buildService(Class.forName(target).asSubclass(android.widget.RemoteViewsService.class), intent).create().get();
        var factory = service.onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        int count = factory.getCount();
        System.out.println("ROWS " + count + " from " + target);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        for (int i = 0; i < count; i++) {
            android.widget.RemoteViews row = factory.getViewAt(i);
            System.out.println("ROW " + i + (row == null ? " none" : ":"));
            if (row == null) continue;
            View v = row.apply(app, parent);
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            dump(v, "  ");
        }
        factory.onDestroy();
    }

    private static int consumedChanges;

    private static void printJobs(Context app) {
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            StringBuilder triggers = new StringBuilder();
            if (job.getTriggerContentUris() != null) {
                for (JobInfo.TriggerContentUri t : job.getTriggerContentUris()) {
                    triggers.append(' ').append(t.getUri()).append(t.getFlags() != 0 ? "/*" : "");
                }
            }
            System.out.println("JOB id=" + job.getId() + " service=" + job.getService().getClassName()
                    + (triggers.length() > 0 ? " triggers:" + triggers : ""));
        }
        for (var alarm : Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("ALARM type=" + alarm.getType() + " at=" + alarm.getTriggerAtMs()
                    + (alarm.operation != null ? " " + Shadows.shadowOf(alarm.operation).getSavedIntent() : ""));
        }
    }

    /** As JobScheduler does: a content-trigger job runs once a change was notified under one of its URIs. */
    private static void runJob(Context app, String target) throws Exception {
        JobInfo job = null;
        for (JobInfo j : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (j.getService().getClassName().equals(target)) job = j;
        }
        if (job == null) {
            System.out.println("JOB " + target + " is not scheduled");
            return;
        }
        var notified = Shadows.shadowOf(app.getContentResolver()).getNotifiedUris();
        List<Uri> uris = new ArrayList<>();
        List<String> authorities = new ArrayList<>();
        if (job.getTriggerContentUris() != null) {
            for (var change : notified.subList(consumedChanges, notified.size())) {
                for (JobInfo.TriggerContentUri t : job.getTriggerContentUris()) {
                    String base = t.getUri().toString();
                    String changed = change.uri.toString();
                    if (changed.equals(base) || (t.getFlags() != 0 && changed.startsWith(base + "/"))) {
                        uris.add(change.uri);
                        if (!authorities.contains(change.uri.getAuthority())) authorities.add(change.uri.getAuthority());
                    }
                }
            }
            consumedChanges = notified.size();
            if (uris.isEmpty()) {
                System.out.println("JOB " + target + " not triggered: no change under its URIs");
                return;
            }
        }
        var constructors = JobParameters.class.getDeclaredConstructors();
        var ctor = constructors[0];
        for (var c : constructors) if (c.getParameterCount() > ctor.getParameterCount()) ctor = c;
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] types = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) args[i] = job.getId();
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == Uri[].class) args[i] = uris.toArray(new Uri[0]);
            else if (types[i] == String[].class) args[i] = authorities.toArray(new String[0]);
            else if (types[i] == android.os.PersistableBundle.class) args[i] = job.getExtras();
        }
        ctor.setAccessible(true);
        JobParameters params = (JobParameters) ctor.newInstance(args);
        var sent = Shadows.shadowOf((Application) app).getBroadcastIntents();
        int before = sent.size();
        JobService service = Robolectric.buildService(Class.forName(target).asSubclass(JobService.class)).create().get();
        System.out.println("JOB " + target + " ran (triggered by " + authorities + ") returned " + service.onStartJob(params));
        ShadowLooper.idleMainLooper();
        // a job that goes on off the main thread: up to 3 s for it to call jobFinished
        for (int waited = 0; waited < 3000 && !Shadows.shadowOf(service).getIsJobFinished(); waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (Shadows.shadowOf(service).getIsJobFinished()) System.out.println("JOB " + target + " finished");
        if (!com.samsung.android.smartthings.headless.CompanionServiceStandIn.attributes().isEmpty()) {
            System.out.println("SMART-HOME ATTRIBUTES " + com.samsung.android.smartthings.headless.CompanionServiceStandIn.attributes());
        }
        for (Intent i : sent.subList(before, sent.size())) System.out.println("SENT " + describe(i));
    }
}
