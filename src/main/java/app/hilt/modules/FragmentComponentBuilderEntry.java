/*
 * Adds FragmentComponentBuilderEntryPoint to ActivityComponent, so an activity's graph can build
 * child FragmentComponent instances for fragments.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"
)
class FragmentComponentBuilderEntry {}
