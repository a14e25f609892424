/*
 * Binds MonthListItem rows for one Julian day into list rows with a color box, a title, a
 * time-and-location line and a divider. setEvents and setJulianDay must be called before rows are
 * drawn, since getView reads both; loadPreferences sets the title and time text sizes. getView
 * reuses a tagged convertView's ViewHolder and rewrites item.allDay for multi-day events according
 * to where julianDay falls in them. isContinuing then uses that value to decide when the divider
 * between neighbors is hidden.
 */
package calendar.month;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import com.android.calendar.CalendarUtils;

import app.calendar.time.CalendarTime;
import app.calendar.util.DayNameFormatter;

import java.util.ArrayList;

public class MonthEventAdapter extends BaseAdapter {

    /**
     * Caches a row's four child views so a reused row skips findViewById.
     */
    public static class ViewHolder {
        public View colorBox;
        public View divider;
        public TextView timeAndLocation;
        public TextView title;
    }

    public final Context mContext;
	/**
	 * Holds MonthListItem objects; when it is null, getCount returns 0.
	 */
	public ArrayList events;
	/**
	 * Set by getView for a multi-day timed event and kept across calls: true on the event's first
	 * day, false on its last.
	 */
	public boolean showStartTime;
	public int julianDay;
	public boolean mUseLargeTitle;
	public boolean tinyStartTime;
	
	public MonthEventAdapter(Context c) {
		mUseLargeTitle = false;
		tinyStartTime = false;
		mContext = c;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void loadPreferences(Context context) {
		mUseLargeTitle = CalendarUtils.isLargestFontSize(context);
		tinyStartTime = CalendarUtils.isSmallestFontSize(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService("layout_inflater");
		MonthListItem item = ((MonthListItem)this.events.get(position));
		ViewHolder holder = null;
		View view = null;
		// A convertView without a ViewHolder tag is not reused; a fresh row is inflated below.
		if(convertView != null && convertView.getTag() != null) {
			view = convertView;
			Object tag = convertView.getTag();
			if(tag instanceof ViewHolder) {
				holder = (ViewHolder)tag;
			}
		}

		if(holder == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.day_event_list_item, parent, false);
			holder.colorBox = view.findViewById(R.id.event_color_box);
			holder.timeAndLocation = (TextView)view.findViewById(R.id.event_time_and_location);
			holder.title = (TextView)view.findViewById(R.id.day_event_title);
			holder.divider = view.findViewById(R.id.divider);
			view.setTag(holder);
		}

		View colorBox = holder.colorBox;
		TextView timeAndLocation = holder.timeAndLocation;
		TextView title = holder.title;
		View divider = holder.divider;
		if(this.getCount() > position && position >= 0) {
			// selfStatus 2 is the declined state that is struck through below. Such rows fade to
			// 40% opacity and others are reset to full, since a recycled view keeps its old alpha.
			if(item.selfStatus == 2) {
				view.setAlpha(0.4f);
			}
			else {
				view.setAlpha(1f);
			}

			colorBox.getBackground().setColorFilter(item.color, PorterDuff.Mode.SRC_ATOP);
			title.setText(item.title);
			Resources res = this.mContext.getResources();
			if(this.mUseLargeTitle) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.event_info_text_size_title_huge));
			}
			else {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.day_event_list_item_text_title_size));
			}

			if(item.viewType == 1) {
				int paintFlags = title.getPaintFlags();
				// -17 has every bit set except 16, so this clears the strike-through bit a
				// recycled view may still carry before the status decides whether to set it again.
				paintFlags &= -17;
				switch(item.selfStatus) {
				case 2: {
					// Declined events are struck through
					paintFlags |= 16;
					timeAndLocation.setPaintFlags(paintFlags);
					title.setPaintFlags(paintFlags);
					break;
				}
				case 3: {
					timeAndLocation.setPaintFlags(paintFlags);
					title.setPaintFlags(paintFlags);
					break;
				}
				default: {
					timeAndLocation.setPaintFlags(paintFlags);
					title.setPaintFlags(paintFlags);
					break;
				}
				}

				title.setSelected(true);
				title.setTextColor(res.getColor(R.color.allday_event_title_port));
				// For a timed event spanning several days, its first day shows the start time, its
				// last day the end time, and any day between is treated as all-day. This
				// overwrites allDay on the shared item itself.
				if(item.multiDay && !(item.allDay)) {
					if(item.startDay == julianDay) {
						item.allDay = false;
						showStartTime = true;
					}
					else {
						if(item.endDay == julianDay) {
							item.allDay = false;
							showStartTime = false;
						}
						else {
							item.allDay = true;
						}
					}
				}

				// Builds the spoken description: day name, the date of julianDay, then the all-day
				// string or the chosen time.
				long dayMillis = CalendarUtils.julianDayToMillis(new CalendarTime(CalendarUtils.getTimeZone(this.mContext, null)), julianDay, true);
				StringBuilder builder = new StringBuilder();
				// (julianDay + 2) % 7 gives a 0..6 index for getDayName.
				builder.append(DayNameFormatter.getDayName((julianDay + 2) % 7, 3));
				builder.append(',');
				builder.append(CalendarUtils.formatDuration(this.mContext, dayMillis, dayMillis, 16));
				builder.append(',');
				String s = "";
				String sTime = null;
				if(item.allDay) {
					sTime = res.getString(R.string.all_day);
					builder.append(sTime);
				}
				else {
					int flags = 2945;
					if(!DateFormat.is24HourFormat(this.mContext)) {
						flags = 2817;
					}

					long startTime = item.startTime;
					long endTime = item.endTime;
					if(!item.multiDay) {
						sTime = CalendarUtils.formatDuration(this.mContext, startTime, startTime, flags);
						s = CalendarUtils.formatDuration(this.mContext, endTime, endTime, flags);
						builder.append(sTime);
					}
					else {
						if(this.showStartTime) {
							sTime = CalendarUtils.formatDuration(this.mContext, startTime, startTime, flags);
							builder.append(sTime);
						}
						else {
							s = CalendarUtils.formatDuration(this.mContext, endTime, endTime, flags);
							builder.append(s);
						}
					}
				}

				timeAndLocation.setContentDescription(builder);
				// For a one-day event from 9:00 to 10:00 the visible text is "9:00 - 10:00". On
				// the first day of a multi-day event only sTime is set, giving "9:00 -" after
				// trim, and on its last day "- 17:00". An all-day item shows just the all-day
				// string.
				builder = new StringBuilder();
				if(sTime != null && sTime.length() > 0) {
					builder.append(sTime);
				}
				else {
					builder.append(" - ");
				}

				if(item.allDay) {
				}
				else {
					if(s != null && s.length() > 0) {
						if(sTime != null && sTime.length() > 0) {
							builder.append(" - ");
							builder.append(s);
						}
						else {
							builder.append(s);
						}
					}
					else {
						builder.append(" - ");
					}
				}

				if(!(TextUtils.isEmpty(item.location))) {
					builder.append(" ");
					builder.append(item.location);
				}

				// trim drops the leading or trailing space left by " - " when one end time is
				// missing.
				timeAndLocation.setText(builder.toString().trim());
				// Otherwise the text size from the layout or an earlier bind of the recycled view
				// is left as it is.
				if(this.tinyStartTime) {
					timeAndLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.day_event_list_item_test_starttime_tiny_size));
				}
			}

			// The divider is hidden after the last row and between two rows of the same group:
			// both continuing, or both starting today at the same start time. So two all-day items
			// adjoin with no divider, while a continuing item followed by one starting today keeps
			// it.
			boolean showDivider = true;
			if(position < this.events.size() - 1) {
				MonthListItem nextItem = (MonthListItem)this.events.get(position + 1);
				boolean continuing = this.isContinuing(item);
				if(this.isContinuing(nextItem) == continuing && (continuing || nextItem.startTime == item.startTime)) {
					showDivider = false;
				}
			}
			else {
				showDivider = false;
			}

			// A hidden divider takes no space.
			int visibility = showDivider ? View.VISIBLE : View.GONE;
			divider.setVisibility(visibility);
		}

		return view;
	}

	/**
	 * An item continues into julianDay if it is all-day or a multi-day event that did not start on
	 * julianDay; this reads allDay as getView may have rewritten it.
	 */
	public final boolean isContinuing(MonthListItem item) {
		return item.allDay || item.multiDay && julianDay != item.startDay;
	}

	public void setEvents(ArrayList eventList) {
		this.events = eventList;
	}

	public void setJulianDay(int day) {
		julianDay = day;
	}

	@Override
	public int getCount() {
		int result;
		if (events == null) {
			result = 0;
		} else {
			result = events.size();
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
}
