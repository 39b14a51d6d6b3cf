/*
 * Adds ServiceComponentBuilderEntryPoint to ApplicationComponent, so the application graph can
 * build ServiceComponent instances for Android services.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    entryPoints = "dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint"
)
class ServiceComponentBuilderEntry {}
