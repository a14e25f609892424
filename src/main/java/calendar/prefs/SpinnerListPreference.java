/*
 * A settings row that shows its choice as a summary and opens a hidden Spinner when tapped.
 * Subclasses fill key, values and entries before calling createSpinner. The stored preference
 * normally holds the selected position as a string. For "preferences_week_start_day" it holds the
 * matching item of values instead, and getStoredIndex and setSummary(int) convert between the two
 * forms. Selecting an item stores it, broadcasts the position and updates the summary.
 */
package calendar.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.calendar.CalendarUtils;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class SpinnerListPreference extends Preference {
    public String key;
    public ArrayList values;
    /**
     * Display strings, indexed by the same position as values and the spinner adapter.
     */
    public ArrayList entries;
    public ArrayAdapter adapter;
    public Spinner spinner;
    public Context context;

    public SpinnerListPreference(Context context) {
        super(context);
        this.context = context;
    }

    public SpinnerListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns a position as a string. For the week start key it scans only values 0 to 3 for the
     * stored text, for example stored "2" matching values[1] returns "1". If nothing matches, or
     * for any other key, the stored string itself is returned, and it defaults to "0".
     */
    public final String getStoredIndex() {
        String storedIndex = CalendarUtils.getStringPreference(context, this.key, String.valueOf(0));
        if (this.key.equalsIgnoreCase("preferences_week_start_day")) {
            for (int i = 0; i < 4; ++i) {
                if (((String) values.get(i)).equalsIgnoreCase(storedIndex)) {
                    return String.valueOf(i);
                }
            }
        }
        return storedIndex;
    }

    public void createSpinner() {
        // The adapter receives a copy of entries, so later edits to entries do not change the
        // spinner's items.
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, EventViewUtils.copyList(entries));
        spinner = new Spinner(context);
        // The spinner stays invisible; tapping the preference row opens its dropdown through
        // performClick.
        spinner.setVisibility(View.INVISIBLE);
        spinner.setAdapter(adapter);
        // parseInt fails if the stored value is not a number, which can happen for the week start
        // key when no value matches.
        spinner.setSelection(Integer.parseInt(getStoredIndex()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                setSummary(position);
            }

            public void onNothingSelected(AdapterView adapterView) {

            }

        });
        this.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                spinner.setSoundEffectsEnabled(false);
                spinner.performClick();
                return true;
            }
        });

    }

    public ArrayList loadStringArray(Resources res, int resId) {
        String[] strings = res.getStringArray(resId);
        return new ArrayList(Arrays.asList(strings));
    }

    public CharSequence getSummary() {
        int index = Integer.parseInt(getStoredIndex());
        return (CharSequence) entries.get(index);
    }

    public void onBindView(View view) {
        super.onBindView(view);
        // The spinner is moved only when it is not already a child of this row's view, because
        // rebinding a recycled row would otherwise add it twice.
        if (spinner != null && !view.equals(spinner.getParent())) {
            if (spinner.getParent() != null) {
                ((ViewGroup) spinner.getParent()).removeView(spinner);
            }
            ((ViewGroup) view).addView(spinner, 0);
            // The width is then forced to 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.width = 0;
            params.gravity = Gravity.TOP;
            params.topMargin = (int) context.getResources().getDimension(R.dimen.winset_spinner_icon_top_margin);
            int sideMargin = (int) context.getResources().getDimension(R.dimen.winset_list_margin_start);
            // In right-to-left layouts the margin sign flips. With a 16px margin, LTR gives left
            // -16 and right 16, while RTL gives left 16 and right -16.
            sideMargin = CalendarUtils.isRtlLayout() ? -sideMargin : sideMargin;
            params.leftMargin = -sideMargin;
            params.rightMargin = sideMargin;
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.winset_spinner_icon_bottom_margin);
            spinner.setLayoutParams(params);
        }
    }

    /**
     * The broadcast always carries the position, but the stored value is the entry from values for
     * the week start key. The context must be an Activity because of the cast.
     */
    public void setSummary(int position) {
        String value = String.valueOf(position);
        PreferenceUtils.sendChangeShareBroadcast((Activity) context, key, value);

        if (key.equalsIgnoreCase("preferences_week_start_day")) {
            value = (String) values.get(position);
        }
        CalendarUtils.setStringPreference(context, key, value);

        setSummary((CharSequence) entries.get(position));
    }
}
