/*
 * Builds ViewModel instances for ViewModelProvider from a map of class keys to providers. create
 * first looks up the exact requested class. If that misses, it accepts any registered class that
 * is a subtype of the requested one. Provider failures are rethrown wrapped in RuntimeException,
 * and types with no match raise IllegalArgumentException.
 */
package com.seltatix.apps.stock.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class the requested type is assignable from
            for ((key, provider) in creators) {
                // The scan follows the map's iteration order, so when several registered
                // subclasses match, the first one met is used.
                if (modelClass.isAssignableFrom(key)) {
                    creator = provider
                    break
                }
            }
        }
        if (creator != null) {
            try {
                return creator.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
