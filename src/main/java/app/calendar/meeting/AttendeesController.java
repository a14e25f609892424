/*
 * Builds the attendee list for one mode of a meeting invitation, whose response label titles the
 * header. addAttendee wraps each attendee in an AvatarCache entry, and the adapter inflates and
 * binds a row per entry, then starts a contacts photo query through AttendeePhotoLoader.
 * updateLayout gives the list an explicit height that fits every row and refreshes the header
 * count. Because that height is computed from per-row minimum heights, the heights set in getView
 * and summed in computeListHeight have to agree. Owner and organizer addresses are read from the
 * parent view's fragment on every bind.
 */
package app.calendar.meeting;

import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.android.calendar.detail.MeetingInvitationAttendeesView;
import com.android.calendar.event.AvatarCache;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;

import app.calendar.ui.LetterTileDrawable;
import app.calendar.util.ViewUtils;
import app.compat.EventModel;

import java.util.ArrayList;

public class AttendeesController {

    /**
     * A raw list of AvatarCache.AvatarEntry; getView and computeListHeight cast each element, so
     * nothing else may be added.
     */
    public ArrayList entries;

    public ListView listView;
    public View headerView;
    public AttendeeAdapter adapter;
    public Context context;
    /**
     * Passed to EventViewUtils.getResponseLabel to pick the header text.
     */
    public int mode;
    /**
     * Pixel minimum heights for rows without and with loaded details, read from dimension
     * resources after init.
     */
    public int singleLineHeight;
    public int multiLineHeight;
    public AttendeePhotoLoader contactLoader;
    /**
     * One animation instance shared by every row's account info container.
     */
    public AlphaAnimation fadeIn;
    public MeetingInvitationAttendeesView attendeesView;

    /**
     * Caches a row's child views in the row's tag so a reused row skips the findViewById calls.
     */
    public static class ViewHolder {
        public LinearLayout accountInfoContainer;
        public ImageView accountTypeIcon1;
        public ImageView accountTypeIcon2;
        public TextView headline;
        public QuickContactBadge badge;
        public TextView name;
        public View separator;
        public LinearLayout infoContainer;
    }

    public class AttendeeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        /**
         * getView reads entries directly by position, so neither getItem nor getItemId carries
         * entry data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AvatarCache.AvatarEntry item = (AvatarCache.AvatarEntry) entries.get(position);
            if (item != null) {
                EventModel.Attendee attendee = item.attendee;

                ViewHolder holder = null;
                // check if we can recycle the view
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                }
                // create new view
                if (holder == null || item.view == null) {
                    // A fresh row is inflated when the recycled view has no holder or the entry
                    // has no view yet, so an entry's first bind always gets its own view even when
                    // convertView is available.
                    holder = new ViewHolder();

                    View contactInfoView = LayoutInflater.from(context).inflate(
                            R.layout.meeting_invitation_contact_info, parent, false);
                    convertView = contactInfoView;
                    item.view = contactInfoView;

                    holder.accountInfoContainer =
                            (LinearLayout) convertView.findViewById(R.id.account_info_container);
                    holder.accountTypeIcon1 =
                            (ImageView) convertView.findViewById(R.id.account_type_icon_1);
                    holder.accountTypeIcon2 =
                            (ImageView) convertView.findViewById(R.id.account_type_icon_2);
                    holder.headline = (TextView) convertView.findViewById(R.id.info_headline);
                    holder.badge = (QuickContactBadge) convertView.findViewById(R.id.badge);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.separator = convertView.findViewById(R.id.seperator_bottom);
                    holder.infoContainer =
                            (LinearLayout) convertView.findViewById(R.id.contact_info_container);
                    convertView.setTag(holder);
                }
                // The entry remembers the row it is bound to; the static bind methods in
                // AttendeePhotoLoader find the badge and name through this view when the query
                // returns.
                item.view = convertView;
                // An entry with no attendee gets an unbound row and no photo query.
                if (attendee == null) {
                    return convertView;
                }

                // fall back to the email address when there is no display name
                String name;
                if (TextUtils.isEmpty(attendee.name)) {
                    name = attendee.email;
                } else {
                    name = attendee.name;
                }
                // The letter tile is built from the name or email before the me substitution
                // below, so the owner's tile still shows their own initial.
                LetterTileDrawable avatarIcon = new LetterTileDrawable(context);
                avatarIcon.setLetter(name);
                holder.badge.setImageDrawable(avatarIcon);
                if (attendee.email.equalsIgnoreCase(
                        attendeesView.getFragment().ownerAccount)) {
                    // the current user is shown as "me"
                    name = context.getResources().getString(
                            R.string.meeting_invitation_header_me);
                }
                // The host check runs after the me substitution, so an owner who organized the
                // meeting shows the me label followed by the host label.
                String hostEmail = attendeesView.getFragment().organizerEmail;
                if (!TextUtils.isEmpty(attendee.email) &&
                        attendee.email.equalsIgnoreCase(hostEmail)) {
                    name += " (" + context.getResources().getString(
                            R.string.view_event_host_label) + ")";
                }
                holder.name.setText(name);
                // A tap on the row is forwarded to the badge; the row's own click sound is off so
                // only the badge's performClick sounds.
                item.view.setSoundEffectsEnabled(false);
                ViewHolder clickHolder = holder;
                item.view.setOnClickListener(v -> clickHolder.badge.performClick());
                // The last row hides its bottom separator; the others set it visible again because
                // a reused row may have it hidden.
                if (position == getCount() - 1) {
                    holder.separator.setVisibility(View.GONE);
                } else {
                    holder.separator.setVisibility(View.VISIBLE);
                }
                // Row minimum heights must stay in step with computeListHeight, which sums the
                // same two values by detailsLoaded.
                if (attendee.detailsLoaded) {
                    // With details loaded, a job title hides icon 1 and fades in the headline
                    // container. An empty title hides the container and shows icon 1 instead.
                    String headline = attendee.jobTitle;
                    if (TextUtils.isEmpty(headline)) {
                        holder.accountInfoContainer.setVisibility(View.GONE);
                        holder.accountTypeIcon1.setVisibility(View.VISIBLE);
                    } else {
                        holder.accountTypeIcon1.setVisibility(View.GONE);
                        holder.accountInfoContainer.setVisibility(View.VISIBLE);
                        holder.headline.setText(headline);
                        holder.accountInfoContainer.startAnimation(fadeIn);
                    }
                    convertView.setMinimumHeight(multiLineHeight);
                } else {
                    holder.accountInfoContainer.setVisibility(View.GONE);
                    convertView.setMinimumHeight(singleLineHeight);
                }
                MeetingInvitationFragment.bindContactBadge(
                        context, holder.badge, attendee);
                String attendeeEmail = item.attendee.email;
                // Owner and organizer go into AttendeePhotoLoader's static fields before the
                // query, so its callback compares against this fragment's current values.
                contactLoader.setMyEmail(
                        attendeesView.getFragment().ownerAccount);
                contactLoader.setHostEmail(
                        attendeesView.getFragment().organizerEmail);
                // Every bind starts a new lookup with the entry as cookie. The single placeholder
                // in IN (?) matches exactly this address, and results arrive in
                // ContactQueryHandler.onQueryComplete.
                contactLoader.getQueryHandler().startQuery(
                        1,
                        item,
                        AttendeePhotoLoader.DATA_URI,
                        AttendeePhotoLoader.PROJECTION,
                        ContactsContract.CommonDataKinds.Email.DATA + " IN (?)",
                        new String[]{ attendeeEmail },
                        null);
            }
            return convertView;
        }
    }

    /**
     * init runs before the heights are read; entries are empty until addAttendee, so no row uses
     * the heights before they are set.
     */
    public AttendeesController(MeetingInvitationAttendeesView parent, Context context, int mode) {
        this.attendeesView = parent;
        this.context = context;
        this.mode = mode;
        init();
        singleLineHeight = context.getResources()
                .getDimensionPixelOffset(R.dimen.meeting_invitation_contact_info_single_line_min_height);
        multiLineHeight = context.getResources()
                .getDimensionPixelOffset(R.dimen.meeting_invitation_contact_info_multi_line_min_height);
    }

    /**
     * Only appends; call updateLayout afterwards to resize the list and redraw the rows.
     */
    public void addAttendee(EventModel.Attendee attendee) {
        AvatarCache.AvatarEntry entry = AttendeePhotoLoader.createAttendee(attendee);
        entries.add(entry);
    }

    public final ListView createListView() {
        ListView listView = new ListView(context);
        listView.setLayoutParams(
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // Dividers are off because each row draws its own bottom separator.
        listView.setDivider(null);

        return listView;
    }

    /**
     * Sums each row's minimum height by detailsLoaded and adds 2 for each gap between rows. For
     * example, three entries, two with details, give 2 * multiLineHeight + singleLineHeight + 4.
     */
    public final int computeListHeight() {
        int count = entries.size();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            AvatarCache.AvatarEntry item = (AvatarCache.AvatarEntry) entries.get(i);
            if (item.attendee.detailsLoaded) {
                totalHeight += multiLineHeight;
            } else {
                totalHeight += singleLineHeight;
            }
        }
        return totalHeight + (entries.size() - 1) * 2;
    }

    public final void init() {
        // The photo loader is created before the adapter so getView can always reach it.
        contactLoader = new AttendeePhotoLoader(context);
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);

        entries = new ArrayList();
        adapter = new AttendeeAdapter();
        listView = createListView();
        listView.setAdapter(adapter);

        headerView =
                ViewUtils.inflateLayoutAttached(
                        context, R.layout.meeting_invitation_header, null);
    }

    public void updateLayout() {
        // Update listview
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = computeListHeight();
        listView.setLayoutParams(params);
        adapter.notifyDataSetChanged();
        // update header
        updateHeader();
    }

    public final void updateHeader() {
        // find views
        LinearLayout list_header_container = headerView
                .findViewById(R.id.response_header_container);
        TextView text_header = headerView.findViewById(R.id.text_response);

        // update the response label with the attendee count
        String text = EventViewUtils.getResponseLabel(context, mode);
        // The header reads as the mode's label followed by the count in parentheses, for example "
        // (3)".
        text += " (" + entries.size() + ")";
        text_header.setText(text);
        if (entries.size() == 0) {
            list_header_container.setVisibility(View.GONE);
        } else {
            list_header_container.setVisibility(View.VISIBLE);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Empties the entries without notifying the adapter; follow with updateLayout so the list
     * height, rows and header count match.
     */
    public void clear() {
        entries.clear();
    }
}
