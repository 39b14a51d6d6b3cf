/*
 * Adds StudyReportViewModel_AssistedFactory to Dagger's map of ViewModel assisted factories within
 * the activity-retained component. It is keyed by the view model's fully qualified class name, so
 * a lookup by that name finds this factory.
 */
package com.seldedex.sunflower.ui.main.studyreport.vm;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
  topLevelClass = StudyReportViewModel.class
)
public interface StudyReportViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bindFactory(
      StudyReportViewModel_AssistedFactory factory);
}
