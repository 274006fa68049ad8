package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * VM is reified, so the initializer is registered under the type argument's class.
 */
inline fun <reified VM : ViewModel> ViewModelFactoryBuilder.initializer(
    noinline initializer: CreationExtras.() -> VM
) {
    addInitializer(VM::class, initializer)
}

/**
 * Runs the DSL block first, then builds the factory.
 */
fun viewModelFactory(builder: ViewModelFactoryBuilder.() -> Unit): ViewModelProvider.Factory {
    val builder = ViewModelFactoryBuilder()
        .apply(builder)
    return builder.build()
}
