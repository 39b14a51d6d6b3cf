/*
 * Installs InteractiveVideoViewModel_HiltModule into ActivityRetainedComponent, making its view
 * model bindings available to every retained activity scope.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel_HiltModule"
)
class InteractiveVideoViewModelModuleRegistration {}
