package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import widgetkey.WidgetKey

/**
 * Keeps a widget's [WidgetSettingData] for its setting screen, so the controls and the preview
 * share one copy and it lives as long as the screen. Made for a key whose string is the widget's
 * state key (a list widget's [WidgetKey] reads its background as an alpha).
 */
class WidgetSettingViewModel(context: Context, key: Any) : ViewModel() {
    private val settingData = WidgetSettingData(context, key.toString(), key is WidgetKey)

    fun getSettingData(): WidgetSettingData = settingData

    class Factory(private val context: Context, private val key: Any) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WidgetSettingViewModel(context, key) as T
    }
}
