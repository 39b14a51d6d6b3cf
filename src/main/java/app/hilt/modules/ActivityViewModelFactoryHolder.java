/*
 * Registers ViewModelFactoryModules.ActivityModule with ActivityComponent, so activity graphs
 * include its view model factory bindings.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    modules = "androidx.hilt.lifecycle.ViewModelFactoryModules.ActivityModule"
)
class ActivityViewModelFactoryHolder {}
