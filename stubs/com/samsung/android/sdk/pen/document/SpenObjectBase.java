// Stand-in for the maker's pen SDK class SpenObjectBase (maker-only SDK, not served): an object of a
// pen document, known to the SDK's native engine by its handle. Each object gets its own handle and
// its type number; the engine itself (a native library) is not on a stock device.
package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SpenObjectBase {
    private static final AtomicInteger NEXT_HANDLE = new AtomicInteger(1);
    private final int handle;
    private final int type;
    private final RectF rect = new RectF();
    private float rotation;

    protected SpenObjectBase(int type) {
        this.type = type;
        this.handle = NEXT_HANDLE.getAndIncrement();
    }

    public int getHandle() {
        return handle;
    }

    public int getType() {
        return type;
    }

    public abstract void copy(SpenObjectBase source);

    /** Where the object stands in the document (the flag: whether its content is scaled along). */
    public void setRect(RectF rect, boolean flag) {
        this.rect.set(rect);
    }

    public RectF getRect() {
        return new RectF(rect);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }
}
