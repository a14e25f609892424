package spans

import java.util.function.Consumer
import observable.ObservableCreator
import widgetdata.WidgetSetupTask

/** [kind] 4: hands the countdown widget's setup on at once (nothing to read first). */
class ReleaseSpanAction(private val task: WidgetSetupTask, private val kind: Int) : ObservableCreator.Source {
    override fun subscribe(subscriber: Consumer<Any>) {
        require(kind == 4) { "kind $kind" }
        subscriber.accept(task)
    }
}
