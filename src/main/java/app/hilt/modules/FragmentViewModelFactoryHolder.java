/*
 * Registers ViewModelFactoryModules.FragmentModule with FragmentComponent, so fragment graphs
 * include its view model factory bindings.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    modules = "androidx.hilt.lifecycle.ViewModelFactoryModules.FragmentModule"
)
class FragmentViewModelFactoryHolder {}
