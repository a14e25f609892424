package span

import java.util.function.Consumer
import listsetting.ListSettingModel
import observable.ObservableCreator

/** 5: reads a list widget preview's events ([ListSettingModel.load]), then hands the model on. */
class ReleaseSpanAction(private val model: ListSettingModel, private val type: Int) : ObservableCreator.Source {
    override fun subscribe(subscriber: Consumer<Any>) {
        require(type == 5) { "type $type" }
        model.load()
        subscriber.accept(model)
    }
}
