/*
 * Suggests contact email addresses to an auto-complete text field as the user types. Typing runs
 * the Filter: performFiltering calls query, which asks the contacts provider's email filter URI
 * for matches of the typed text. publishResults then swaps that list into entries and notifies
 * observers. getView draws each entry as name over address, and a picked entry is inserted as its
 * RFC 822 string.
 */
package recipient;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests contacts' email addresses for a recipient field: the contacts whose name or address
 * matches the address being typed, as "name &lt;address&gt;" once picked.
 */
public class RecipientAdapter extends BaseAdapter implements Filterable {
    /**
     * Column order matters: query reads the display name at index 0 and the address at index 1.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
    };
    private static final int LIMIT = 20;

    private final Context context;
    /**
     * Starts empty, so getCount is 0 before any filtering; publishResults replaces the whole list
     * with the filter's result.
     */
    private List<RecipientEntry> entries = new ArrayList<>();

    public RecipientAdapter(Context context, MultiAutoCompleteTextView field) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable from one filter result to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is offered and inflates the two-line platform layout only
        // otherwise; its text1 gets the name and text2 the address.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RecipientEntry entry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getDisplayName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.getDestination());
        return view;
    }

    /** The contacts whose name or email matches the text, at most 20. */
    List<RecipientEntry> query(CharSequence text) {
        List<RecipientEntry> result = new ArrayList<>();
        // Null or empty text returns an empty list without querying the contacts provider.
        if (text == null || text.length() == 0) {
            return result;
        }
        // The typed text is URI-encoded and appended as a path segment, so the provider does the
        // matching on name or address; for example "ann" asks the filter URI for contacts matching
        // ann.
        Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                Uri.encode(text.toString()));
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null)) {
            // A null cursor gives no entries; otherwise the loop stops once 20 entries are held,
            // even if the cursor has more rows.
            while (cursor != null && cursor.moveToNext() && result.size() < LIMIT) {
                result.add(new RecipientEntry(cursor.getString(0), cursor.getString(1)));
            }
        } catch (RuntimeException e) {
            // No contacts provider or no permission to read it: no suggestions.
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread, so the provider query stays off the main
                // thread.
                List<RecipientEntry> found = query(constraint);
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; a result count of zero signals invalidation rather than
                // a data change.
                entries = results.values == null ? new ArrayList<>() : (List<RecipientEntry>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text the field inserts for a picked suggestion, built by
                // RecipientEntry.toString as an Rfc822Token with the name followed by the address
                // in angle brackets.
                return resultValue.toString();
            }
        };
    }
}
