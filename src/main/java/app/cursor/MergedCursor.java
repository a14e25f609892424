/*
 * Presents two cursors as one sequence of totalCount rows, interleaving them by a long key read
 * from each row, so that a forward move continues with the source whose current key is smaller.
 * Moves go through onMove: the first visit to a row walks the sources step by step and records in
 * pendingStates which source and position served it, and once every row is recorded, moves just
 * replay that record. Column reads go to whichever source is current, translating the virtual
 * column numbers in typeMap into each source's own index. setSecondaryCursor resets counts,
 * positions and the record, so primaryCursor and extraCount must be in place before it is called.
 */
package app.cursor;

import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorWindow;
import android.util.SparseArray;

import app.calendar.time.CalendarTime;

import java.util.Vector;

public class MergedCursor extends AbstractWindowedCursor {
    public Cursor secondaryCursor;
    /**
     * Sum of secondaryCount and extraCount as set in setSecondaryCursor; getCount reports it, so
     * it bounds the positions AbstractCursor will move to.
     */
    public int totalCount = 0;
    /**
     * Row count of the primary source, as getPrimaryCount shows; when it is zero, reads and moves
     * use only the secondary source.
     */
    public int extraCount = 0;
    public int secondaryCount = 0;
    /**
     * Last key loaded from each source; a source that runs off its end gets Long.MAX_VALUE or
     * Long.MIN_VALUE here, so every later comparison favours the other source.
     */
    public long primaryKey = 0;
    public long secondaryKey = 0;
    /**
     * Rows not yet recorded in pendingStates; once it reaches zero, onMove stops walking the
     * sources and replays the record.
     */
    public int unresolvedCount = 0;
    /**
     * Timezone id handed to CalendarTime in loadKey for rows whose column 3 is 1.
     */
    public String key = null;
    public Cursor currentCursor;
    public Cursor primaryCursor;
    // Per row: "isPrimary:position:flag"
    public final Vector pendingStates = new Vector();
    /**
     * Virtual column numbers used as keys in typeMap; a caller passes one to a getter in place of
     * a real column index.
     */
    public static final Integer MODE_FIRST = 1000;
    public static final Integer MODE_SECOND = 1001;
    public static final Integer MODE_THIRD = 1002;
    public static final Integer MODE_FOURTH = 1003;
    // Column -> {index in secondary cursor, index in primary cursor}
    public final SparseArray typeMap;

    public final void checkPosition(int columnIndex) {
        // Position -1 is before the first row and getCount is past the last, so no row is selected
        // in either case.
        if (-1 == mPos || getCount() == mPos) {
            throw new CursorIndexOutOfBoundsException(mPos, getCount());
        } else if (columnIndex == -1) {
            throw new CursorIndexOutOfBoundsException("CursorIndexOutOfBoundsException is Caught: Index "+columnIndex+"requested");
        }
    }

    /**
     * Replays a recorded row: the first field picks the source (1 means primary) and the second is
     * the position to move it to. The source becomes current even when the move is skipped because
     * it is null, closed or the position lies outside its rows.
     */
    public final void selectFromState(int row) {
        String[] split = ((String) this.pendingStates.get(row)).split(":");
        int source = Integer.parseInt(split[0]);
        int position = Integer.parseInt(split[1]);
        Cursor cursor = 1 == source ? this.primaryCursor : this.secondaryCursor;
        this.currentCursor = cursor;
        if (cursor != null && !cursor.isClosed() && position >= 0 && position < this.currentCursor.getCount() && this.currentCursor.getCount() > 0 && position < this.currentCursor.getCount()) {
            this.currentCursor.moveToPosition(position);
        }
    }

    /**
     * Chooses the starting source. With no primary rows, or no rows at all, the secondary is used.
     * With no secondary rows and a primary present, the primary is used. Otherwise the key of
     * whichever source is current is loaded, and the source with the smaller key wins, ties going
     * to the secondary.
     */
    public final void updateCurrentCursor() {
        Cursor cursor = this.primaryCursor;
        if (cursor != null || this.secondaryCursor != null) {
            if (this.totalCount == 0 || this.extraCount == 0) {
                Cursor secondary = this.secondaryCursor;
                if (secondary != null) {
                    this.currentCursor = secondary;
                    return;
                }
            }
            if (this.secondaryCount != 0 || cursor == null) {
                if (this.secondaryCursor != null) {
                    loadKey();
                }
                if (this.secondaryKey > this.primaryKey) {
                    this.currentCursor = this.primaryCursor;
                } else {
                    this.currentCursor = this.secondaryCursor;
                }
                if (cursor != null && this.secondaryCursor != null) {
                    // Takes the merged position as the number of rows each source has advanced,
                    // summed.
                    this.mPos = cursor.getPosition() + this.secondaryCursor.getPosition();
                    return;
                }
                return;
            }
            this.currentCursor = cursor;
        }
    }

    /**
     * The base close runs first, then each source that exists is closed too.
     */
    public void close() {
        super.close();
        Cursor cursor = this.secondaryCursor;
        if (cursor != null) {
            cursor.close();
        }
        Cursor primary = this.primaryCursor;
        if (primary != null) {
            primary.close();
        }
    }

    /**
     * Picks index 1 of the typeMap pair when the primary is current and index 0 otherwise. Unknown
     * columns, or any failure, give -1, which the getters treat as "use the column as given". For
     * example, 1001 becomes 7 on the secondary and 2 on the primary.
     */
    public final int getMappedColumn(int column) {
        try {
            SparseArray sparseArray = this.typeMap;
            if (sparseArray == null || sparseArray.get(column) == null) {
                return -1;
            }
            return ((Integer[]) this.typeMap.get(column))[isPrimaryCurrent() ? 1 : 0].intValue();
        } catch (Exception unused) {
            return -1;
        }
    }

    /**
     * Returns the other source, or the only one that exists, or null when there are no rows; the
     * returned cursor is not moved.
     */
    public final Cursor nextCursor() {
        if (this.totalCount == 0) {
            return null;
        }
        Cursor cursor = this.primaryCursor;
        if (cursor == null) {
            return this.secondaryCursor;
        }
        Cursor secondary = this.secondaryCursor;
        if (secondary == null) {
            return cursor;
        }
        return this.currentCursor == cursor ? secondary : cursor;
    }

    public void fillWindow(int position, CursorWindow cursorWindow) {
    }

    public int getColumnIndex(String str) {
        Cursor cursor = this.currentCursor;
        if (cursor == null) {
            return -1;
        }
        return cursor.getColumnIndex(str);
    }

    public String[] getColumnNames() {
        Cursor cursor = this.currentCursor;
        if (cursor == null) {
            return null;
        }
        return cursor.getColumnNames();
    }

    public int getCount() {
        return this.totalCount;
    }

    /**
     * Yields 0 when no open source is current, or when checkPosition rejects the position or
     * column; that exception is printed and swallowed.
     */
    public int getInt(int value) {
        try {
            Cursor cursor = this.currentCursor;
            if (cursor == null || cursor.isClosed()) {
                return 0;
            }
            checkPosition(value);
            int mappedColumn = getMappedColumn(value);
            Cursor current = this.currentCursor;
            if (mappedColumn != -1) {
                value = mappedColumn;
            }
            return current.getInt(value);
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getLong(int value) {
        try {
            Cursor cursor = this.currentCursor;
            if (cursor == null || cursor.isClosed()) {
                return 0L;
            }
            checkPosition(value);
            int mappedColumn = getMappedColumn(value);
            Cursor current = this.currentCursor;
            if (mappedColumn != -1) {
                value = mappedColumn;
            }
            return current.getLong(value);
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public int getPrimaryCount() {
        return this.extraCount;
    }

    public int getSecondaryCount() {
        return this.secondaryCount;
    }

    /**
     * Unlike getInt and getLong, there is no null or closed check on the source here; an
     * out-of-range position yields null.
     */
    public String getString(int value) {
        try {
            checkPosition(value);
            int mappedColumn = getMappedColumn(value);
            Cursor cursor = this.currentCursor;
            if (mappedColumn == -1) {
                mappedColumn = value;
            }
            return cursor.getString(mappedColumn);
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rewinds each existing source when true and moves it to its end when false. The result is the
     * primary's move when a primary exists, and the secondary's otherwise.
     */
    public final boolean moveBothToEdge(boolean moveToFirst) {
        boolean isMoved = false;
        Cursor cursor = this.secondaryCursor;
        if (cursor != null) {
            isMoved = moveToFirst ? cursor.moveToFirst() : cursor.moveToLast();
        }
        Cursor primary = this.primaryCursor;
        return primary != null ? moveToFirst ? primary.moveToFirst() : primary.moveToLast() : isMoved;
    }

    public boolean isClosed() {
        Cursor secondary;
        Cursor primary = this.primaryCursor;
        // Reports closed only when every existing source is closed, so a merged cursor with no
        // sources counts as closed.
        return (primary == null || primary.isClosed()) && ((secondary = this.secondaryCursor) == null || secondary.isClosed());
    }

    public boolean isNull(int value) {
        // There is no catch here, so an out-of-range position or column throws to the caller.
        checkPosition(value);
        int mappedColumn = getMappedColumn(value);
        return this.currentCursor.isNull(mappedColumn == -1 ? value : mappedColumn);
    }

    // Steps through both cursors, always continuing with the one whose key comes next
    public boolean onMove(int oldPosition, int newPosition) {
        int target = newPosition;
        int useSecondary = 1;
        // With every row recorded, any move, including a jump of many rows, is answered straight
        // from the record.
        if (this.unresolvedCount == 0) {
            selectFromState(target);
            return true;
        }
        int delta = target - oldPosition;
        int abs = Math.abs(newPosition - oldPosition);
        // Row 0 is rebuilt from scratch: both sources rewind, and when both have rows their first
        // keys are compared and the smaller one starts the sequence. With a primary key of 10 and
        // a secondary key of 20, the primary comes first.
        if (target == 0) {
            moveBothToEdge(true);
            if (this.extraCount == 0 || this.secondaryCount == 0) {
                this.currentCursor = this.extraCount != 0 ? this.primaryCursor : this.secondaryCursor;
            } else {
                this.currentCursor = this.secondaryCursor;
                loadKey();
                this.currentCursor = this.primaryCursor;
                loadKey();
                this.currentCursor = this.secondaryKey > this.primaryKey ? this.primaryCursor : this.secondaryCursor;
            }
            cacheState(target);
            return true;
        }
        // With one source empty there is nothing to interleave, so the remaining source moves by
        // the same delta from its own position.
        if (this.extraCount == 0 || this.secondaryCount == 0) {
            if (this.extraCount != 0) {
                useSecondary = 0;
            }
            Cursor cursor = useSecondary != 0 ? this.secondaryCursor : this.primaryCursor;
            this.currentCursor = cursor;
            cursor.moveToPosition(delta + cursor.getPosition());
            cacheState(target);
            return true;
        } else if (this.currentCursor == null) {
            return false;
        } else {
            // Walks one row at a time in the direction of delta, as in a two-way merge: advance
            // the current source, then hand over to the other if its key now comes first.
            int remaining = abs;
            int step = 0;
            while (step < abs) {
                Cursor current = this.currentCursor;
                if (current != null) {
                    // The current source is already off its end in this direction, so the rest of
                    // the move must come from the other source. That source jumps the remaining
                    // rows at once, minus one because it already sits on its next unread row.
                    if ((delta > 0 && current.isAfterLast()) || (delta < 0 && this.currentCursor.isBeforeFirst())) {
                        Cursor nextCursor = nextCursor();
                        this.currentCursor = nextCursor;
                        if (nextCursor == null) {
                            return false;
                        }
                        nextCursor.moveToPosition(nextCursor.getPosition() + (delta > 0 ? remaining - 1 : (-remaining) + 1));
                        cacheState(target);
                        return true;
                    }
                    if (delta > 0) {
                        this.currentCursor.moveToNext();
                    } else {
                        this.currentCursor.moveToPrevious();
                    }
                    remaining--;
                    // The source just ran off its end: its key becomes a sentinel, and the step
                    // lands on the other source, which already points at its next unread row.
                    if (this.currentCursor.isAfterLast() || this.currentCursor.isBeforeFirst()) {
                        if (isPrimaryCurrent()) {
                            this.primaryKey = this.currentCursor.isAfterLast() ? Long.MAX_VALUE : Long.MIN_VALUE;
                        } else {
                            this.secondaryKey = this.currentCursor.isAfterLast() ? Long.MAX_VALUE : Long.MIN_VALUE;
                        }
                        this.currentCursor = nextCursor();
                        step++;
                        continue;
                    }
                    loadKey();
                    // Forward moves keep the source with the smaller key and backward moves the
                    // larger; on equal keys the current source stays. For example, with the
                    // primary now at 30 and the secondary at 20, a forward move switches to the
                    // secondary.
                    if ((delta > 0 && ((this.currentCursor == this.primaryCursor && this.primaryKey > this.secondaryKey) || (this.currentCursor == this.secondaryCursor && this.primaryKey < this.secondaryKey))) || (delta < 0 && ((this.currentCursor == this.primaryCursor && this.primaryKey < this.secondaryKey) || (this.currentCursor == this.secondaryCursor && this.primaryKey > this.secondaryKey)))) {
                        this.currentCursor = nextCursor();
                    }
                    step++;
                } else {
                    step++;
                }
            }
            // Records where the target row was found, so that later visits can replay it.
            cacheState(target);
            return true;
        }
    }

    /**
     * Key comes from column 7; when column 3 is 1 the millis are normalized in the timezone from
     * setKey. The result goes to the key of the source that is current.
     */
    public final void loadKey() {
        if (this.currentCursor.getInt(3) == 1) {
            CalendarTime calendarTime = new CalendarTime();
            calendarTime.setMillis(this.currentCursor.getLong(7));
            calendarTime.setTimezone(this.key);
            setLoadedKey(calendarTime.normalize());
            return;
        }
        setLoadedKey(this.currentCursor.getLong(7));
    }

    /**
     * Writes the key of whichever source is current, so currentCursor must be the source that was
     * just read.
     */
    private void setLoadedKey(long loaded) {
        if (isPrimaryCurrent()) {
            this.primaryKey = loaded;
        } else {
            this.secondaryKey = loaded;
        }
    }

    public void setKey(String value) {
        this.key = value;
    }

    /**
     * For a row not yet recorded, stores 1 or 0 for primary or secondary, the current position,
     * and a flag that is 0 only when the primary is current and its column 2 is 0. It ignores rows
     * outside 0 to totalCount-1, an unpositioned source and a finished record, and each store
     * lowers unresolvedCount by one.
     */
    public final void cacheState(int value) {
        Cursor cursor = this.currentCursor;
        if (cursor != null && cursor.getPosition() >= 0 && this.unresolvedCount != 0 && value >= 0 && value < this.totalCount && this.pendingStates.get(value) == null) {
            String flag = isPrimaryCurrent() && this.currentCursor.getLong(2) == 0 ? "0" : "1";
            this.pendingStates.set(value, (isPrimaryCurrent() ? 1 : 0) + ":" + this.currentCursor.getPosition() + ":" + flag);
            this.unresolvedCount--;
        }
    }

    public boolean isPrimaryCurrent() {
        return this.currentCursor == this.primaryCursor;
    }

    /**
     * Moves the merged position before the first row without moving either source.
     */
    public void resetPosition() {
        this.mPos = -1;
    }

    /**
     * A null cursor is ignored. Otherwise the whole merge is reset: both sources rewind,
     * totalCount becomes the new count plus extraCount, and pendingStates is refilled with that
     * many nulls so that every row is unresolved again.
     */
    public void setSecondaryCursor(Cursor cursor) {
        if (cursor != null) {
            this.mPos = 0;
            this.secondaryCursor = cursor;
            cursor.moveToFirst();
            int count = cursor.getCount();
            this.secondaryCount = count;
            this.totalCount = count + this.extraCount;
            this.pendingStates.removeAllElements();
            this.pendingStates.setSize(this.totalCount);
            this.unresolvedCount = this.totalCount;
            Cursor primary = this.primaryCursor;
            if (primary != null) {
                primary.moveToFirst();
            }
            updateCurrentCursor();
        }
    }

    /**
     * Fills typeMap with {secondary index, primary index} pairs: 1000 reads column 0 on both, 1008
     * reads 13 or 0, 1001 reads 7 or 2, 1002 reads 8 or 2, 1003 reads 1 on both, and 1007 reads 4
     * or 6.
     */
    public MergedCursor() {
        Integer num = 0;
        SparseArray sparseArray = new SparseArray();
        this.typeMap = sparseArray;
        int firstMode = MODE_FIRST;
        Integer[] integers = new Integer[2];
        integers[0] = num;
        integers[1] = num;
        sparseArray.put(firstMode, integers);
        this.typeMap.put(1008, new Integer[]{13, num});
        this.typeMap.put(MODE_SECOND, new Integer[]{7, 2});
        this.typeMap.put(MODE_THIRD, new Integer[]{8, 2});
        this.typeMap.put(MODE_FOURTH, new Integer[]{1, Integer.valueOf(1)});
        this.typeMap.put(1007, new Integer[]{4, 6});
    }
}
