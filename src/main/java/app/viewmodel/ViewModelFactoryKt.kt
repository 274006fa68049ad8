/*
 * Builds a ViewModelProvider.Factory from per-type initializer lambdas. viewModelFactory runs the
 * caller's block on a fresh builder, and inside that block initializer registers a lambda keyed by
 * the ViewModel class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

/**
 * VM is reified so its KClass can serve as the registration key without the caller passing it.
 */
inline fun <reified VM : ViewModel> InitializerViewModelFactoryBuilder.initializer(
    noinline initializer: CreationExtras.() -> VM
) {
    addInitializer(VM::class, initializer)
}

fun viewModelFactory(builder: InitializerViewModelFactoryBuilder.() -> Unit): ViewModelProvider.Factory {
    // The caller's block runs first, so build only sees initializers registered inside it.
    val builder = InitializerViewModelFactoryBuilder()
        .apply(builder)
    return builder.build()
}
