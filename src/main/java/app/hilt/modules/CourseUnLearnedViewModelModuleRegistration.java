/*
 * Installs CourseUnLearnedViewModel_HiltModule into ActivityRetainedComponent, making its view
 * model bindings available to every retained activity scope.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel_HiltModule"
)
class CourseUnLearnedViewModelModuleRegistration {}
