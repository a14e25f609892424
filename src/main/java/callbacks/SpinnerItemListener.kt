package callbacks

import android.view.View
import android.widget.AdapterView

import com.samsung.android.app.calendar.commonlocationpicker.MapType
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** The map spinner's choice, by number: 2 position 0 is Google's map, 1 Kakao's, told to the search bar's listener. */
class SpinnerItemListener(private val searchView: PickerSearchView, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind == 2) {
            searchView.mapTypeListener?.onMapTypeSelected(if (position == 1) MapType.KAKAO_MAP else MapType.GOOGLE_MAP)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
