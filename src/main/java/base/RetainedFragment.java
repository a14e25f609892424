package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A view-less fragment kept across activity recreation, carrying the state its activity saved. */
public class RetainedFragment<T> extends Fragment {
    public Bundle savedState;
    private T data;

    @SuppressWarnings("deprecation")
    public RetainedFragment() {
        setRetainInstance(true);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
