/*
 * Installs AddStudentViewModel_HiltModule into ActivityRetainedComponent, so its bindings outlive
 * activity configuration changes.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel_HiltModule"
)
class AddStudentViewModelModuleRegistration {}
