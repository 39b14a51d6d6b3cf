/*
 * Installs ApplicationContextModule into ApplicationComponent, which makes the application context
 * injectable app-wide.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    modules = "dagger.hilt.android.internal.modules.ApplicationContextModule"
)
class ApplicationContextModuleRegistration {}
