/*
 * Supplies calendar color data and account helpers. A fixed default palette is parsed once at
 * class load, and a provider query returns an account's own colors, falling back to that palette
 * when no rows come back. A set of predicates classifies an AccountQuery.AccountRecord by account
 * type, owner and display name, and canBeEdited builds on isSystemCalendar. The remaining helpers
 * convert hex strings to color ints, label two account types by number and build sync-adapter
 * URIs.
 */
package app.calendar2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.samsung.android.calendar.R;

public abstract class CalendarColors
{
    /**
     * The default palette as "#rrggbb" strings. The static block turns each one into an ARGB int
     * stored at the same index in colorValues.
     */
    public static String[] colorHexes = {
            "#4cb5de", "#4cb7c5", "#4cb5ab", "#66b965", "#b4b74c", "#ecad4c",
            "#ec7b58", "#d75f64", "#de5d88", "#bb5fcb", "#936bd9", "#6d7dd7",
            "#5a8cdd", "#a1877e", "#a1a1a1", "#8fa3ad"
    };
    /**
     * Starts as an array of zeros and is replaced by the static block, so after class load it
     * holds one parsed color for each hex string.
     */
    public static int[] colorValues = new int[colorHexes.length];
    public static int[] ___colorNameResIds = {
            R.string.color_picker_deep_sky_blue,
            R.string.color_picker_yellow_green,
            R.string.color_picker_gold, R.string.color_picker_sienna,
            R.string.color_picker_orange, R.string.color_picker_violet,
            R.string.color_picker_blueviolet,
            R.string.color_picker_light_steel_blue,
            R.string.color_picker_dark_blue, R.string.color_picker_teal,
            R.string.color_picker_dark_olive_green,
            R.string.color_picker_firebrick, R.string.color_picker_coral,
            R.string.color_picker_deep_pink, R.string.color_picker_indigo,
            R.string.color_picker_dimgray
    };
    
    /**
     * Runs after the field initializers above, so colorHexes is already set when it is parsed
     * here.
     */
    static
    {
        colorValues = CalendarColors.toColorInts(colorHexes);
    }
    
    // Returns the arrays unchanged when value is present; otherwise a copy with value appended and no extra array.
    public static int[][] appendIfMissing(int[] ary, int[] extraAry, int value)
    {
        // A null array gives a null result, not an empty one.
        if (ary == null)
            return null;
        
        boolean foundInArray = false;
        
        // A linear scan that stops at the first match, because one match is enough.
        for (int arrValue : ary)
        {
            if (arrValue == value)
            {
                foundInArray = true;
                break;
            }
        }
        
        if (foundInArray)
        {
            return new int[][] {ary, extraAry};
        }
        
        else
        {
            // For example, with ary {10, 20} and value 30 the result is {{10, 20, 30}, null}. With
            // value 20 instead, the original arrays come back as {{10, 20}, extraAry}.
            int[] extended = new int[ary.length + 1];
            for (int i = 0; i < ary.length; ++i)
            {
                extended[i] = ary[i];
            }
            extended[ary.length] = value;
            return new int[][] {extended, null};
        }
    }
    
    public static int[] queryAccountColors(Context context,
            String accountType, String accountName)
    {
        // Any null argument returns null rather than the default palette, so callers must handle
        // both outcomes.
        if (context == null || accountType == null || accountName == null)
            return null;
        
        ContentResolver resolver = context.getContentResolver();
        Uri uri = CalendarContract.Colors.CONTENT_URI;
        String[] columns = new String[] {
                CalendarContract.Colors._ID, CalendarContract.Colors.ACCOUNT_NAME,
                CalendarContract.Colors.ACCOUNT_TYPE, CalendarContract.Colors.COLOR,
                CalendarContract.Colors.COLOR_KEY, CalendarContract.Colors.COLOR_TYPE
        };
        // Filters to the given account and to color type 0, which is the provider's type for
        // calendar colors.
        String whereClause = CalendarContract.Colors.ACCOUNT_TYPE + "=? AND "
                + CalendarContract.Colors.ACCOUNT_NAME + "=? AND "
                + CalendarContract.Colors.COLOR_TYPE + "=?";
        String[] whereArgs = new String[] {
                accountType, accountName, "0"
        };
        
        // Color keys are stored as text, so the CAST sorts them as numbers. For example, keys "2"
        // and "10" come out as 2 then 10, instead of "10" before "2".
        Cursor cursor = resolver.query(uri, columns, whereClause, whereArgs,
                "CAST(" + CalendarContract.Colors.COLOR_KEY + " as integer) ASC");
        
        // When there is no cursor or no rows, the shared colorValues array itself is returned, not
        // a copy, so a caller writing into it changes the default palette.
        if (cursor == null)
            return colorValues;
        
        if (cursor.getCount() == 0)
        {
            cursor.close();
            return colorValues;
        }
        
        // The array is sized from the row count, so each row fills one slot in sort order.
        int[] colors = new int[cursor.getCount()];
        int index = 0;
        
        try
        {
            // Index 3 of the columns array above is COLOR; reordering those columns moves this
            // index.
            int colorIndex = 3; // CalendarContract.Colors.COLOR
            
            // Moving to position -1 places the cursor before the first row, so moveToNext visits
            // every row starting with row 0.
            for (cursor.moveToPosition(-1); cursor.moveToNext();)
            {
                // The color is read as a string and parsed as a decimal int. A non-numeric value
                // throws NumberFormatException, and the finally block still closes the cursor.
                colors[index] = Integer.parseInt(cursor.getString(colorIndex));
                ++index;
            }
        }
        finally
        {
            cursor.close();
        }
        
        return colors;
    }
    
    public static String getAccountLabel(Context context,
                                         int accountType, String accountName)
    {
        // Types 2 and 3 replace the given name with a localized label. Any other type returns
        // accountName unchanged, which may be null.
        if (accountType == 2)
        {
            accountName = context.getString(R.string.my_device);
        }
        
        else if (accountType == 3)
        {
            accountName = context.getString(R.string.eas);
        }
        
        return accountName;
    }
    
    public static boolean canBeEdited(AccountQuery.AccountRecord record,
                                      Activity activity)
    {
        // Only accounts of type LOCAL can be refused; every other account type gets true.
        if ("LOCAL".equalsIgnoreCase(record.accountType))
        {
            if (isSystemCalendar(record))
            {
                return false;
            }
            
            // A null or empty owner skips the owner-name checks, and the method then ends in true.
            if (!TextUtils.isEmpty(record.ownerAccount))
            {
                if ("LOCAL".equalsIgnoreCase(record.accountType)
                        && (record.ownerAccount.equalsIgnoreCase("legalHoliday")
                        || record.ownerAccount.equalsIgnoreCase("legalSubstHoliday")
                        || record.ownerAccount.equalsIgnoreCase("24SolarTerms")))
                {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    public static int[] toColorInts(String[] colors)
    {
        // Returns null for null input. Color.parseColor throws IllegalArgumentException on any
        // string that is neither a #-prefixed hex color nor a color name it knows.
        if (colors == null)
            return null;
        
        int[] colorInts = new int[colors.length];
        
        for (int i = 0; i < colors.length; ++i)
        {
            colorInts[i] = Color.parseColor(colors[i]);
        }
        
        return colorInts;
    }
    
    public static Uri buildSyncAdapterUri(Uri uri, String accountName, String accountType)
    {
        // Setting CALLER_IS_SYNCADAPTER to true makes the provider treat the call as a
        // sync-adapter call. The provider requires the account name and type for such calls, so
        // both are appended as well.
        return uri.buildUpon().
                appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName).
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).
                build();
    }
    
    public static boolean isExchangeAccountType(String type)
    {
        // Matches one fixed account type string, ignoring case. A null type returns false, because
        // the call is made on the literal.
        return "com.samsung.android.exchange".equalsIgnoreCase(type);
    }
    
    public static boolean isGoogleAccount(AccountQuery.AccountRecord record)
    {
        // accountType must be non-null here, since equalsIgnoreCase is called on it. Task records
        // always return false.
        if (!record.isTask &&
                record.accountType.equalsIgnoreCase("com.google"))
        {
            return true;
        }
        
        return false;
    }
    
    public static boolean isLocalAccountType(String type)
    {
        // Null-safe for the same reason as isExchangeAccountType.
        return "LOCAL".equalsIgnoreCase(type);
    }
    
    public static boolean isLocalMyCalendar(AccountQuery.AccountRecord record)
    {
        // The display name must match exactly, including case, while the account type check
        // ignores case.
        if (!record.isTask && record.accountType.equalsIgnoreCase("LOCAL")
                && "My calendar".equals(record.displayName))
        {
            return true;
        }
        
        return false;
    }
    
    public static boolean isSystemCalendar(AccountQuery.AccountRecord record)
    {
        // An id of 1 counts as a system calendar for both task and event records. After that, the
        // two branches check different display-name prefixes, and only event records are also
        // checked against the three holiday owner names.
        if (record.isTask)
        {
            if (record.id == 1L)
            {
                return true;
            }
            
            if (record.displayName.startsWith("task_personal"))
            {
                return true;
            }
        }
        
        else
        {
            if (record.id == 1L)
            {
                return true;
            }
            
            if (record.displayName.startsWith("calendar_personal")
                    || (record.ownerAccount != null
                    && record.ownerAccount.equalsIgnoreCase("legalHoliday"))
                    || (record.ownerAccount != null
                    && record.ownerAccount.equalsIgnoreCase("24SolarTerms"))
                    || (record.ownerAccount != null
                    && record.ownerAccount.equalsIgnoreCase("legalSubstHoliday")))
            {
                return true;
            }
        }
        
        return false;
    }
}
