package modelsupport

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import locationclient.LocationClient

import kotlin.reflect.KClass

/**
 * The picker's model pieces, picked by how it is made: with a screen's view-model store, factory
 * and extras it hands out that screen's view models; with a context and 9 it is the location
 * provider, holding the context and its location client.
 */
class ModelFactory private constructor(
    private val store: ViewModelStore?,
    private val factory: ViewModelProvider.Factory?,
    private val extras: CreationExtras?,
    @JvmField val context: Any?,
    @JvmField val kind: Int,
) {
    @JvmField
    var client: LocationClient? = null

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) :
        this(store, factory, extras, null, 0)

    constructor(context: Context, kind: Int) : this(null, null, null, context, kind)

    companion object {
        @JvmStatic
        fun obtain(modelFactory: ModelFactory, modelClass: KClass<out ViewModel>): ViewModel =
            ViewModelProvider(modelFactory.store!!, modelFactory.factory!!, modelFactory.extras!!)[modelClass.java]
    }
}
