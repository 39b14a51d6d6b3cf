/*
 * Installs MarkSucViewModel_HiltModule into ActivityRetainedComponent, making its view model
 * bindings available to retained activity scopes.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel_HiltModule"
)
class MarkSucViewModelModuleRegistration {}
