/*
 * Defines the column lists for querying calendars and account colors from the calendar provider.
 * It also defines two Parcelable holders for the results: a flat calendar record, and a tree node
 * that groups records under one account name. Both holders are serialized field by field, so each
 * Parcel constructor must read exactly the types, in exactly the order, that its matching
 * writeToParcel writes. The tree node nests its records inside a Bundle and relies on the record's
 * own parceling for them.
 */
package app.calendar2;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;

import java.util.ArrayList;

import app.log.LogUtil;

public abstract class AccountQuery
{
    /**
     * The last entry is a computed column. The provider evaluates account_name=ownerAccount for
     * each row and returns the result under the name primary: 1 when the calendar's owner equals
     * its account name, and 0 otherwise.
     */
    public static final String[] accountProjection = {
            CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.OWNER_ACCOUNT, CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars.VISIBLE,
            CalendarContract.Calendars.SYNC_EVENTS,
            "(account_name=ownerAccount) AS \"primary\""
    };
    
    /**
     * This has the same six columns, in the same order, as the list that
     * CalendarColors.queryAccountColors builds for itself, where COLOR sits at index 3.
     */
    public static final String[] colorProjection = {
            CalendarContract.Colors._ID, CalendarContract.Colors.ACCOUNT_NAME,
            CalendarContract.Colors.ACCOUNT_TYPE, CalendarContract.Colors.COLOR,
            CalendarContract.Colors.COLOR_KEY, CalendarContract.Colors.COLOR_TYPE
    };
    
    /**
     * Holds one calendar row as plain public fields that the caller fills in. The helpers in
     * CalendarColors read accountType, displayName, ownerAccount, id and isTask from it.
     */
    public static class AccountRecord implements Parcelable
    {
        public long id;
        public String ownerAccount;
        public String name;
        public String displayName;
        public String accountName;
        public String accountType;
        public int colorIndex;
        public boolean syncEvents;
        public boolean visible;
        public boolean isPrimary;
        public boolean isReadOnly;
        public boolean isTask;
        
        public AccountRecord()
        {
        }
        
        /**
         * Reads the fields in the same order that writeToParcel writes them. Booleans travel as
         * ints, and only the value 1 reads back as true. A new field must be added at the same
         * position in both methods.
         */
        public AccountRecord(Parcel in)
        {
            id = in.readLong();
            accountName = in.readString();
            ownerAccount = in.readString();
            colorIndex = in.readInt();
            displayName = in.readString();
            name = in.readString();
            syncEvents = in.readInt() == 1;
            visible = in.readInt() == 1;
            accountType = in.readString();
            isTask = in.readInt() == 1;
            isPrimary = in.readInt() == 1;
            isReadOnly = in.readInt() == 1;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeLong(id);
            dest.writeString(accountName);
            dest.writeString(ownerAccount);
            dest.writeInt(colorIndex);
            dest.writeString(displayName);
            dest.writeString(name);
            // Booleans are written as 1 or 0 to pair with the == 1 checks in the Parcel
            // constructor.
            dest.writeInt(syncEvents ? 1 : 0);
            dest.writeInt(visible ? 1 : 0);
            dest.writeString(accountType);
            dest.writeInt(isTask ? 1 : 0);
            dest.writeInt(isPrimary ? 1 : 0);
            dest.writeInt(isReadOnly ? 1 : 0);
        }
        
        @Override
        public int describeContents()
        {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }
        
        /**
         * Lets Parcel and Bundle rebuild records, including the ones in an AccountTreeNode's
         * children list.
         */
        public static final Parcelable.Creator<AccountRecord> CREATOR = new Parcelable.Creator<AccountRecord>()
        {
            @Override
            public AccountRecord createFromParcel(Parcel in)
            {
                return new AccountRecord(in);
            }
            
            @Override
            public AccountRecord[] newArray(int size)
            {
                return new AccountRecord[size];
            }
        };
    }
    
    /**
     * Holds one account entry, with its calendar records in children. The level and expanded
     * values pass through parceling unchanged.
     */
    public static class AccountTreeNode implements Parcelable
    {
        public String title;
        public String accountName;
        public ArrayList<AccountRecord> children;
        public boolean expanded;
        public int level;
        
        public AccountTreeNode()
        {
        }
        
        /**
         * Reads accountName, level, expanded and then the Bundle, in the same order that
         * writeToParcel writes them.
         */
        public AccountTreeNode(Parcel in)
        {
            accountName = in.readString();
            level = in.readInt();
            expanded = in.readInt() == 1;
            // Passing the record's class loader lets the Bundle locate AccountRecord.CREATOR when
            // it unpacks the list.
            Bundle bundle = in.readBundle(AccountRecord.class.getClassLoader());
            try
            {
                // The Bundle contents are unpacked on first access, so a bad record surfaces at
                // this call. If that happens, the error is logged and children stays null, so
                // callers must handle a null list.
                children = bundle.getParcelableArrayList("children");
            }
            catch (BadParcelableException e)
            {
                LogUtil.error("Calendar$AccountQueryConstant",
                        "Account is changed");
            }
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(accountName);
            dest.writeInt(level);
            dest.writeInt(expanded ? 1 : 0);
            // The list is stored in the Bundle under the key "children", which is the key the
            // constructor reads back. A null list is stored as null.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("children", children);
            dest.writeBundle(bundle);
        }
        
        @Override
        public int describeContents()
        {
            return 0;
        }
        
        public static final Parcelable.Creator<AccountTreeNode> CREATOR = new Parcelable.Creator<AccountTreeNode>()
        {
            @Override
            public AccountTreeNode createFromParcel(Parcel in)
            {
                return new AccountTreeNode(in);
            }
            
            @Override
            public AccountTreeNode[] newArray(int size)
            {
                return new AccountTreeNode[size];
            }
        };
    }
}
