/*
 * Hosts the controller: the view is made in onCreateView, and the file is read once both calendar
 * permissions are held, either checked at view creation or when the host reports the grant.
 */
package mr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lr.ListHost;

/**
 * The iCalendar list screen's fragment (see {@link ICalListController}); it reads the file once
 * the calendar permissions are granted.
 */
public class ListFragment extends Fragment implements ListHost {
    private ICalListController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new ICalListController(requireActivity());
        return controller.createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controller.hasPermissions()) {
            onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsGranted() {
        // A grant reported before the view exists or after detaching does nothing.
        if (controller != null && getActivity() != null) {
            controller.load();
        }
    }
}
