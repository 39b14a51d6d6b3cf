/*
 * Adds ViewComponentBuilderEntryPoint to ActivityComponent, so an activity's graph can build
 * ViewComponent instances for views it hosts.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
)
class ViewComponentBuilderEntry {}
