/*
 * Installs ViewModelModule into ActivityRetainedComponent, adding its bindings to every retained
 * activity scope.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.di.module.ViewModelModule"
)
class ViewModelModuleRegistration {}
