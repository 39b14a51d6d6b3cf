/*
 * Installs AllPracticeViewModel_HiltModule into ActivityRetainedComponent, making its view model
 * bindings available to retained activity scopes.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel_HiltModule"
)
class AllPracticeViewModelModuleRegistration {}
