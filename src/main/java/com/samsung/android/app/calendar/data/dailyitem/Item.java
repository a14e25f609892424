/*
 * Exposes a daily item's contents as an Android Bundle of keyed values.
 */
package com.samsung.android.app.calendar.data.dailyitem;

import android.os.Bundle;

public interface Item {
    Bundle getData();
}
