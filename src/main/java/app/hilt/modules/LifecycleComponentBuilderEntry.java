/*
 * Adds the lifecycle component builder entry point to ApplicationComponent, letting the
 * application graph create ActivityRetainedComponent instances on demand.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    entryPoints = "dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint"
)
class LifecycleComponentBuilderEntry {}
