/*
 * Adds ViewWithFragmentComponentBuilderEntryPoint to FragmentComponent, so a fragment's graph can
 * build components for views inside that fragment.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
)
class ViewWithFragmentComponentBuilderEntry {}
