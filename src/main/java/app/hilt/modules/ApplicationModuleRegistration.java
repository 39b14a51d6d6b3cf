package app.hilt.modules;

/**
 * Installs the application module, which provides the student API, into the application-wide
 * component during Hilt aggregation.
 */
@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    modules = "com.seldedex.sunflower.di.module.ApplicationModule"
)
class ApplicationModuleRegistration {}
