/*
 * Tracks a selected/unselected flag for each long id in a raw map of boxed Long keys to Boolean
 * values. Keys stored as false are kept but never counted, so put(id, false) differs from
 * remove(id) only in whether the key stays present. Every derived view (key list, Long[], long[],
 * size, clone) is rebuilt by scanning the map on each call. Every method guards against entries
 * being null, since the field is public and can be reassigned.
 */
package app.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LongSelectionSet {
    /**
     * Raw map of boxed Long ids to Boolean flags; a null value here makes the read methods report
     * nothing selected.
     */
    public Map entries = null;

    public LongSelectionSet() {
        initMap();
    }

    public void put(long key, boolean isSelected) {
        if (this.entries == null) {
            initMap();
        }
        // Autoboxes both arguments; storing false keeps the key, so a later scan skips it but
        // containsKey still sees it.
        this.entries.put(key, isSelected);
    }


    @Override
    public LongSelectionSet clone() {
        // Copies only ids whose flag is true, so {1:true, 2:false} clones to {1:true}; unselected
        // keys are dropped.
        LongSelectionSet clone = new LongSelectionSet();
        long[] selectedIds = getSelectedIds();
        if (selectedIds != null && selectedIds.length != 0) {
            for (long id : selectedIds) {
                clone.put(id, true);
            }
        }
        return clone;
    }

    public boolean isSelected(long key) {
        if (entries == null) {
            return false;
        }
        // The key is checked first because get on a missing key yields null, and unboxing null
        // into boolean would throw.
        if (entries.containsKey(key)) {
            return (boolean) entries.get(key);
        }
        return false;
    }

    public ArrayList getSelectedKeys() {
        if (entries == null) {
            return null;
        }
        ArrayList selected = new ArrayList();
        // HashMap iteration order is unspecified, so the list and the arrays built from it follow
        // no particular id order.
        Iterator iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry != null) {
                if ((boolean) entry.getValue()) {
                    selected.add((Long) entry.getKey());
                }
            }
        }
        return selected;
    }

    public int size() {
        // Counts only true entries by building the whole id array, so each call costs a full scan
        // of the map.
        long[] selectedIds = getSelectedIds();
        if (selectedIds == null) {
            return 0;
        }
        return selectedIds.length;
    }

    public Long[] getSelectedLongs() {
        ArrayList selectedKeys = getSelectedKeys();
        if (selectedKeys == null) {
            return null;
        }
        Long[] selected = new Long[selectedKeys.size()];
        int size = selectedKeys.size();
        for (int i = 0; i < size; i++) {
            selected[i] = (Long) selectedKeys.get(i);
        }
        return selected;
    }

    public long[] getSelectedIds() {
        ArrayList selectedKeys = getSelectedKeys();
        if (selectedKeys == null) {
            return null;
        }
        long[] selected = new long[selectedKeys.size()];
        int size = selectedKeys.size();
        for (int i = 0; i < size; i++) {
            // Each element unboxes the Long collected by getSelectedKeys; entries were only added
            // when their flag was true.
            selected[i] = (long) selectedKeys.get(i);
        }
        return selected;
    }

    public void remove(long key) {
        if (entries == null) {
            return;
        }
        if (entries.containsKey(key)) {
            entries.remove(key);
        }
    }

    public boolean getValue(long key) {
        if (entries == null) {
            return false;
        }
        Object value = entries.get(key);
        // Same result as isSelected, reached with one lookup: a missing key gives null, which
        // reads as false.
        return value != null && (boolean) value;
    }

    public final void initMap() {
        entries = new HashMap();
    }

    public void clear() {
        if (entries == null) {
            // Recreates the map when it was nulled, so the set is usable again after clear.
            initMap();
        }
        entries.clear();
    }
}
