/*
 * Installs EditInfoViewModel_HiltModule into ActivityRetainedComponent, making its view model
 * bindings available to retained activity scopes.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel_HiltModule"
)
class EditInfoViewModelModuleRegistration {}
