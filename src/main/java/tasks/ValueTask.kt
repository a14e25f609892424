package tasks

import java.util.function.Consumer
import observable.ObservableCreator
import widgetdata.WidgetSetupTask

/** [kind] 5: reads the start of the countdown widget's item ([reload]: read again) and hands it on. */
class ValueTask(private val task: WidgetSetupTask, private val reload: Boolean, private val kind: Int) : ObservableCreator.Source {
    override fun subscribe(subscriber: Consumer<Any>) {
        require(kind == 5) { "kind $kind" }
        val start = task.loadEventStart(reload)
        task.setLoading(false)
        subscriber.accept(start)
    }
}
