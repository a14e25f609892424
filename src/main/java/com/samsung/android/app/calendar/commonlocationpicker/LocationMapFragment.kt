package com.samsung.android.app.calendar.commonlocationpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import analytics.AppTrace

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerAdditionalControl
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerLocationBox
import com.samsung.android.calendar.R

import control.RadiusChangeListener
import control.TransitionListener

import locationdata.LocationData

/**
 * The map page: the map (its SDK draws it; here a plain area that names the place's position),
 * the picked place's box and, when the caller asked for it, the radius and arrive/leave row.
 * Saving hands the place back to the caller through the map controller.
 */
class LocationMapFragment : LocationPickerFragment(R.layout.location_map_fragment), PickerBoxListener,
    RadiusChangeListener, TransitionListener {

    var mapController: MapController? = null
    val isNewUi: Boolean
        get() = AppTrace.isNewUiMode(requireContext())

    /** The old picker's save: the same answer, handed straight back. */
    val saveListener = SaveListener { result -> mapController?.save(result) }

    private var locationBox: PickerLocationBox? = null
    private var mapView: TextView? = null

    override fun onPageReady(view: View) {
        mapController = MapController(requireActivity())
        mapView = view.findViewById(R.id.location_map_view)
        locationBox = view.findViewById<PickerLocationBox>(R.id.location_picker_box).also {
            it.setPickerLocationBoxListener(this)
        }
        val control = view.findViewById<PickerAdditionalControl>(R.id.location_additional_control)
        control.visibility = if (viewModel.radiusControl) View.VISIBLE else View.GONE
        control.setOnSeekBarChangeListener(this)
        control.setTransitionListener(this)
        control.setRadiusIndex(viewModel.radius)
        control.updateTransitionState(viewModel.transition)
        showLocation(viewModel.locationData)
    }

    override fun onDestroyView() {
        mapController?.release()
        super.onDestroyView()
    }

    fun showLocation(data: LocationData?) {
        val box = locationBox ?: return
        if (data == null) {
            box.setText(getString(R.string.location_picker_address_empty))
            mapView?.text = ""
            return
        }
        box.setText(if (data.placeName.isNullOrEmpty()) data.address.orEmpty() else data.placeName + "\n" + data.address.orEmpty())
        mapView?.text = data.position.toString()
    }

    /** The current-location button: the device's last fix becomes the place (its coordinates as address). */
    override fun onCurrentLocationClicked() {
        val location = viewModel.locationProvider?.client?.getLastLocation()
        if (location == null) {
            Log.w(TAG, "no current location")
            return
        }
        val point = geo.GeoPoint(location.latitude, location.longitude)
        viewModel.updateLocation(LocationData(point, point.toString(), null))
    }

    override fun onRadiusChanged(radiusIndex: Int) {
        viewModel.radius = radiusIndex
    }

    override fun onTransitionChanged(transition: Int) {
        viewModel.transition = transition
    }

    /** Typing on the map page opens the list page, which searches the text. */
    override fun onSearchTextChanged(text: String) {
        if (text.isNotBlank() && isResumed) {
            (activity as? LocationActivity)?.showListFragment(true)
        }
    }

    override fun onSearchCleared() {
        (activity as? LocationActivity)?.showListFragment(false)
    }

    /** Saves through the screen: the place goes back to the caller as the screen's result ("bundle_key_location_result"). */
    class MapController(private var activity: Activity?) {
        fun isReleased(): Boolean = activity == null

        fun release() {
            activity = null
        }

        fun save(result: Bundle) {
            val screen = activity ?: return
            screen.setResult(Activity.RESULT_OK, Intent().putExtra("bundle_key_location_result", result))
            screen.finish()
        }
    }

    fun interface SaveListener {
        fun onSave(result: Bundle)
    }

    companion object {
        private const val TAG = "[LocationPicker] LocationMapFragment"
    }
}
