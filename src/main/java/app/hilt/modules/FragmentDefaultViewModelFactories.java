/*
 * Installs DefaultViewModelFactories.FragmentModule into FragmentComponent, giving fragments the
 * default view model factories Hilt supplies.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    modules = "dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentModule"
)
class FragmentDefaultViewModelFactories {}
