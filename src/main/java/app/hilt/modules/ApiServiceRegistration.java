package app.hilt.modules;

/**
 * Installs the API service module into the application-wide component during Hilt aggregation.
 */
@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    modules = "com.seldedex.sunflower.di.module.ApplicationModule"
)
class ApiServiceRegistration {}
