/*
 * Shows a list dialog of actions for a tapped link, where the link's scheme picks the list:
 * url-action gives browser actions, mailto-action and tel-action give contact actions, and any
 * other scheme gives map actions. onCreateDialog reads the url, derives the shared uri, title and
 * contactExists fields, and builds every LinkAction as an anonymous subclass. It then puts the
 * chosen array in an ArrayAdapter, whose rows show each action's label through
 * LinkAction.toString. onClick takes the tapped position back out of that adapter and calls
 * perform with the stored uri. onCreateDialog must therefore run before any click, and the openUrl
 * action rewrites title in place, so actions run later see the changed text.
 */
package app.compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.log.LogUtil;
import request.PermissionRequestBuilder;
import app.permission2.PermissionHelper;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import java.util.List;

public class LinkChooserFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set once in onCreateDialog and read when the person action runs, so both its label and its
     * branch follow the lookup made when the dialog was created.
     */
    public boolean contactExists;
    /**
     * Holds the chosen LinkAction array in display order, so an adapter position in onClick maps
     * straight back to an action.
     */
    public ArrayAdapter adapter;

    /**
     * Parsed from the url argument in onCreateDialog and passed unchanged to every perform call.
     */
    public Uri uri;

    /**
     * The link text shown as the dialog title, also used as the payload by the copy, open-url,
     * bookmark and email actions.
     */
    public String title;

    /**
     * The url is stored under "url", the same key onCreateDialog reads back.
     */
    public static final DialogFragment newInstance(final String url) {
        LinkChooserFragment fragment = new LinkChooserFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Whenever this fragment is destroyed, the host activity is finished too, and getActivity
        // is read before super.onDestroy runs.
        getActivity().finish();
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // Without arguments, the url comes from the data of the activity's intent and is saved as
        // arguments.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            arguments.putString("url", getActivity().getIntent().getData().toString());
            setArguments(arguments);
        }
        // A missing "url" key parses as an empty string here.
        uri = Uri.parse(arguments.getString("url", ""));
        // For example "tel-action:5551234;89" has the part "5551234;89", which becomes "5551234
        // ext. 89" in the USA or Canada and "5551234 #89" elsewhere.
        title = uri.getSchemeSpecificPart().replace(";", (Feature.isUsaOrCanada() ? " ext. " : " #"));
        // At most one of these three flags is true, and when none is true the address list is used
        // further down.
        boolean browser = uri.getScheme().equals("url-action");
        boolean email = uri.getScheme().equals("mailto-action");
        boolean phone = uri.getScheme().equals("tel-action");
        if (phone) {
            // Only the text before the first comma is looked up, so "5551234,1" searches for
            // "5551234", and a result of -1 means no match.
            contactExists = findContactIdByPhone(getActivity(),
                    uri.getSchemeSpecificPart().split(",")[0]) != -1;
        } else if (email) {
            contactExists = findContactIdByEmail(getActivity(),
                    uri.getSchemeSpecificPart().split(",")[0]) != -1;
        }

        // Dials the whole scheme-specific part, with the ";" and comma parts kept, unlike the
        // title, which shows ";" rewritten.
        LinkAction call = new LinkAction(getActivity(), R.string.action_call) {
            @Override
            public void perform(final Activity activity,
                                final Uri uri) {
                try {
                    // Uri.fromParts encodes the part as it is, so characters such as ";" reach the
                    // dialer as part of the number.
                    Uri phoneUri = Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
                    Intent createIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
                    createIntent.putExtra("withSpecialChar", true);
                    activity.startActivity(createIntent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    LogUtil.error("Calendar$LinkActionChooserFragment",
                            "LinkActionChooserFragment: Phone activity not found.");
                }
            }
        };

        // Texts only the number before the first comma, so "5551234,1" opens a conversation with
        // "5551234".
        LinkAction message = new LinkAction(getActivity(), R.string.action_message) {
            @Override
            public void perform(final Activity activity,
                                final Uri uri) {
                try {
                    Uri smsUri = Uri.fromParts("sms",
                            uri.getSchemeSpecificPart().split(",")[0], null);
                    Intent createIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // setFlags replaces any flags already on the intent; in lock task mode the
                    // messaging app is started in a new task.
                    if (CalendarUtils.isInLockTaskMode(getActivity())) {
                        createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    activity.startActivity(createIntent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    LogUtil.error("Calendar$LinkActionChooserFragment",
                            "LinkActionChooserFragment: Messaging activity not found.");
                }
            }
        };

        // The label is fixed by contactExists as it stood when the dialog was built, and perform
        // uses the same field to choose its branch, so the label and the action always agree.
        LinkAction person = new LinkAction(getActivity(), contactExists ?
                R.string.action_view_contact_info : R.string.action_add_to_contacts) {
            @Override
            public void perform(final Activity activity,
                                final Uri uri) {
                // This action is placed only in the tel and mail lists, so one of the two branches
                // below always sets contactUri and contactId.
                Uri contactUri = null;
                int contactId = -1;
                if (phone) {
                    contactUri = Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
                    // The id is looked up again at click time, while the branch below still
                    // follows the lookup made when the dialog was created.
                    contactId = findContactIdByPhone(activity,
                            uri.getSchemeSpecificPart().split(",")[0]);
                } else if (email) {
                    contactUri = Uri.fromParts("mailto", uri.getSchemeSpecificPart(), null);
                    contactId = findContactIdByEmail(activity,
                            uri.getSchemeSpecificPart().split(",")[0]);
                }

                Intent createIntent;
                if (contactExists) {
                    // The id is appended as a path segment, so id 42 gives the Contacts content
                    // uri followed by "/42".
                    createIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.withAppendedPath(Contacts.CONTENT_URI, String.valueOf(contactId)));
                } else {
                    // With no known contact, the show-or-create action is sent with the full tel
                    // or mailto uri and a flag asking it to go straight to creating a contact.
                    createIntent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
                            contactUri);
                    createIntent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                }

                // A null or empty package leaves the intent unrestricted, and any other value
                // limits it to that package.
                String packageName = Feature.getReplacePackageOfContact();
                if (!TextUtils.isEmpty(packageName)) {
                    createIntent.setPackage(packageName);
                }

                // This runs after the package is set; setFlags replaces every flag with
                // FLAG_ACTIVITY_NEW_TASK.
                if (CalendarUtils.isInLockTaskMode(getActivity())) {
                    createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    activity.startActivity(createIntent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    e.printStackTrace();
                }
            }
        };

        LinkAction copy = new LinkAction(getActivity(), R.string.event_info_menu_copy) {
            @Override
            public void perform(final Activity activity, final Uri uri) {
                ClipboardManager clipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the title, that is the text with ";" already rewritten, and uses the same
                // text as the clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(title, title));
            }
        };

        LinkAction openUrl = new LinkAction(getActivity(), R.string.custom_open_url) {
            @Override
            public void perform(final Activity activity, final Uri uri) {
                String lowerTitle = title.toLowerCase();
                if (!lowerTitle.startsWith("http://") && !lowerTitle.startsWith("https://")) {
                    // The prefixed text is written back to the shared title field, so a second
                    // click does not add the prefix again, and copy or bookmark actions run later
                    // use the prefixed form.
                    title = "http://" + title;
                }
                try {
                    Uri browserUri = Uri.parse(title);
                    Intent createIntent = new Intent(Intent.ACTION_VIEW, browserUri);
                    if (CalendarUtils.isInLockTaskMode(getActivity())) {
                        createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    activity.startActivity(createIntent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    LogUtil.error("Calendar$LinkActionChooserFragment",
                            "LinkActionChooserFragment: Browser activity not found.");
                }
            }
        };

        LinkAction addToBookmark = new LinkAction(getActivity(), R.string.add_to_bookmarks) {
            @Override
            public void perform(final Activity activity, final Uri uri) {
                try {
                    Intent intent;
                    // The browser package is targeted only when the China feature is on and a scan
                    // of installed apps finds that package; otherwise the insert goes to the
                    // generic bookmarks content uri.
                    if (Feature.isChinaFeature() && hasBrowserInstalled()) {
                        intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.dir/bookmark");
                        intent.setPackage("com.sec.android.app.sbrowser");
                        // The bookmark url is the title as it is at click time, with no scheme
                        // added unless open-url ran first.
                        intent.putExtra("url", title);
                    } else {
                        Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
                        intent = new Intent(Intent.ACTION_INSERT, BOOKMARKS_URI);
                        intent.putExtra("url", title);
                        intent.setType("vnd.android.cursor.dir/bookmark");
                    }
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    LogUtil.error("Calendar$LinkActionChooserFragment",
                            "LinkActionChooserFragment: Browser activity not found.");
                }
            }
        };

        LinkAction email_action = new LinkAction(getActivity(), R.string.action_email) {
            @Override
            public void perform(Activity activity, Uri uri) {
                try {
                    // The address comes from the title rather than the uri, so any ";" in it has
                    // already been rewritten.
                    Uri mailtoUrl = Uri.fromParts("mailto", title, null);
                    Intent mailToIntent = new Intent(Intent.ACTION_SENDTO, mailtoUrl);
                    // These two flags open the composer as a separate document task instead of on
                    // top of this activity's task.
                    mailToIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    activity.startActivity(mailToIntent);
                } catch (ActivityNotFoundException errorString) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                    LogUtil.error("Calendar$LinkActionChooserFragment",
                            "LinkActionChooserFragment: Email activity not found.");
                }
            }
        };

        LinkAction edit = new LinkAction(getActivity(), R.string.edit) {
            @Override
            public void perform(final Activity activity, final Uri uri) {
                // Only sets the static reminderFlag and starts nothing; this action is listed only
                // when enabledFlag is true.
                com.android.calendar.event.EventViewUtils.reminderFlag = true;
            }
        };
        LinkAction navigation = new LinkAction(getActivity(), R.string.go_to_map) {
            @Override
            public void perform(final Activity activity, final Uri uri) {
                try {
                    // The text becomes an encoded map query around the point 0,0, so "Main St"
                    // turns into "geo:0,0?q=Main%20St".
                    String geoLocation = uri.getSchemeSpecificPart();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=" + Uri.encode(geoLocation))));
                } catch (ActivityNotFoundException e) {
                    CalendarUtils.showNoApplicationToast(getActivity());
                }
            }
        };

        final LinkAction[] telActions;
        final LinkAction[] urlActions;
        final LinkAction[] mailActions;
        LinkAction[] actions;
        LinkAction[] addressActions = null;

        // The static enabledFlag only decides whether edit is added as the last entry of each
        // list, and the order within each array is the order shown.
        if (com.android.calendar.event.EventViewUtils.enabledFlag) {
            telActions = new LinkAction[]{call, message, person, copy, edit};
            urlActions = new LinkAction[]{openUrl, addToBookmark, copy, edit};
            mailActions = new LinkAction[]{email_action, message, person, copy, edit};
            addressActions = new LinkAction[]{navigation, copy, edit};
        } else {
            telActions = new LinkAction[]{call, message, person, copy};
            urlActions = new LinkAction[]{openUrl, addToBookmark, copy};
            mailActions = new LinkAction[]{email_action, message, person, copy};
            addressActions = new LinkAction[]{navigation, copy};
        }

        // Any scheme other than the three checked below falls back to the address list of
        // navigation and copy.
        actions = addressActions;
        if (browser) {
            actions = urlActions;
        } else if (email) {
            actions = mailActions;
        } else if (phone) {
            actions = telActions;
        }

        // ArrayAdapter labels each row with toString, which LinkAction resolves from its string
        // resource.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.link_select_dialog_item, actions);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setAdapter(adapter, this);
        Dialog dialog = builder.create();
        // Tapping outside cancels the dialog, and no action runs.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the tapped row's position, which is also the index into the array given to the
        // adapter.
        LinkAction action = (LinkAction) adapter.getItem(which);
        action.perform(getActivity(), uri);
    }

    /**
     * Returns -1 for a null activity or number, a missing permission, a null cursor or no matching
     * row; otherwise it returns the _ID of the first PhoneLookup row.
     */
    public static int findContactIdByPhone(final Activity activity, final String rawPhone) {
        if (activity == null || rawPhone == null) {
            return -1;
        }
        if (!PermissionHelper.hasPermissions(activity,
                PermissionRequestBuilder.create().addPermissionType(5).build())) {
            return -1;
        }
        // The number is encoded before it is appended, so characters such as "#" or spaces stay in
        // the path instead of changing the uri.
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(rawPhone));
        Cursor cur = activity.getContentResolver().query(lookupUri,
                new String[] {
                        Data._ID
                },
                null, null, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    return cur.getInt(cur.getColumnIndex(Data._ID));
                }
            } finally {
                // The finally block closes the cursor even when the return inside the try has
                // already produced the id.
                cur.close();
            }
        }
        return -1;
    }

    /**
     * Returns -1 for null input, a missing permission or no match. Otherwise it
     * returns the CONTACT_ID of the first row whose DATA1 equals the address, ignoring case.
     */
    public static int findContactIdByEmail(final Activity activity, final String rawEmail) {
        if (activity == null || rawEmail == null) {
            return -1;
        }
        Uri lookupUri = Data.CONTENT_URI;
        String[] lookupProjection = new String[] {
                Data.CONTACT_ID
        };
        String selection = Data.DATA1 + "=? COLLATE NOCASE";
        if (!PermissionHelper.hasPermissions(activity,
                PermissionRequestBuilder.create().addPermissionType(5).build())) {
            return -1;
        }
        Cursor cur = activity.getContentResolver().query(lookupUri, lookupProjection,
                selection, new String[] {rawEmail}, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    return cur.getInt(cur.getColumnIndex(Data.CONTACT_ID));
                }
            } finally {
                cur.close();
            }
        }
        return -1;
    }

    /**
     * Scans every installed application and returns true on the first one whose package name
     * equals the browser package, and false if none match.
     */
    public final boolean hasBrowserInstalled() {
        PackageManager pm = getActivity().getPackageManager();
        List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : appList) {
            if ("com.sec.android.app.sbrowser".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs a string resource label with an action; subclasses supply perform, which is called
     * with the host activity and the dialog's uri.
     */
    public abstract static class LinkAction {
        public final Context context;
        public final int labelResId;

        public LinkAction(final Activity hostActivity, final int labelResId) {
            this.context = hostActivity;
            this.labelResId = labelResId;
        }

        @Override
        public String toString() {
            // The label is resolved each time toString is called, using the activity given to the
            // constructor.
            return context.getResources().getString(labelResId);
        }

        public abstract void perform(final Activity activity, final Uri uri);
    }

}
