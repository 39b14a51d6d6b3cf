/*
 * Tells Hilt's aggregation to install DefaultViewModelFactories.ActivityModule into
 * ActivityComponent, giving activities default view model factories.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    modules = "dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityModule"
)
class ActivityDefaultViewModelFactories {}
