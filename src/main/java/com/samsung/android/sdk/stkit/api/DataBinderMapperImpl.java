/*
 * Data binding mapper for this module, with empty layout and binding tables, so it binds no layout
 * itself. The getDataBinder overloads return null for any input, but throw when a mapped layout's
 * view has no tag. collectDependencies lists three other mappers the framework also consults: the
 * base adapters mapper, the stkit mapper and the communicator mapper.
 */
package com.samsung.android.sdk.stkit.api;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The table is empty and SparseIntArray.get defaults to 0, so this is always 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // The switch has only a default case, so even a positive id returns null once the tag
            // check passes.
            switch(localizedLayoutId) {
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array skips the lookup and returns null, so views[0] is never read on
        // it.
        if (views != null && views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.samsung.android.sdk.stkit.DataBinderMapperImpl());
        result.add(new com.samsung.android.service.stplatform.communicator.CommunicatorDataBinderMapper());
        return result;
    }

    public String convertBrIdToString(int localId) {
        // Unknown ids give null from SparseArray.get; only 0 is present.
        String id = InnerBrLookup.sKeys.get(localId);
        return id;
    }

    public static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            // Id 0 is the standard data binding "_all" entry.
            sKeys.put(0, "_all");
        }

        private InnerBrLookup() {
        }
    }

    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            // An unknown tag gives 0 instead of unboxing a null Integer.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);

        private InnerLayoutIdLookup() {
        }
    }
}
