/*
 * The constructor and static setup do nothing beyond creating an empty sparse array.
 */
package com.samsung.android.mobileservice.sdk;

import android.util.SparseIntArray;

import binding.LayoutFlags;

public class DataBinderMapperImpl extends LayoutFlags {

    public DataBinderMapperImpl() {}

    static {
        new SparseIntArray(0);
    }

}
