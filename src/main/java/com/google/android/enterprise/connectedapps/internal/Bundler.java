/*
 * Declares an empty interface that extends Parcelable and adds no methods.
 */
package com.google.android.enterprise.connectedapps.internal;

import android.os.Parcelable;

public interface Bundler extends Parcelable {}
