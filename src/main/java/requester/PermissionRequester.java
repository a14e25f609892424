package requester;

import android.os.ResultReceiver;

import java.util.ArrayList;

/**
 * A screen that asks for runtime permissions itself and hands the answer to a receiver (bundle
 * "rejectedList": the permissions refused, "neverAskList": those refused for good), as
 * PermissionRequestActivity does for callers that are no such screen.
 */
public interface PermissionRequester {
    void requestPermissionsForResult(int requestCode, ArrayList<String> permissions, ResultReceiver receiver);
}
