package calendarui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import pausealert.PauseAlertViewModel

/** The factory of a screen's view model, by kind: 0 the pause-alert screen's, fed with the launch extras. */
class ViewModelFactoryProducer(private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (kind) {
            0 -> PauseAlertViewModel(extras.createSavedStateHandle()) as T
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
