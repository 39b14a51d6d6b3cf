/*
 * Declares the app's dependency-injection graph as nested Dagger components and builder modules.
 * SingletonComponent is the root. Each *BuilderModule names one subcomponent as its child and
 * binds that child's nested builder to the matching Hilt builder type, and a component becomes the
 * parent by listing that module. The resulting tree is Singleton → ActivityRetained → Activity →
 * Fragment → ViewWithFragment, plus Activity → View and Singleton → Service. Components also
 * implement entry-point interfaces, so runtime managers can cast a component instance and pull the
 * next builder or an injector from it.
 */
package com.seldedex.sunflower;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.seldedex.sunflower.di.module.ApplicationModule;
import com.seldedex.sunflower.di.module.ViewModelModule;
import com.seldedex.sunflower.ui.message.MessageActivity_GeneratedInjector;
import com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel_HiltModule;
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel_HiltModule;
import com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModel_HiltModule;
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel_HiltModule;
import com.seldedex.sunflower.ui.login.vm.LoginViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.vm.MainViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel_HiltModule;
import com.seldedex.sunflower.ui.message.vm.MessageViewModel_HiltModule;
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel_HiltModule;
import com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel_HiltModule;
import com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel_HiltModule;
import com.seldedex.sunflower.ui.start.vm.StartViewModel_HiltModule;
import com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel_HiltModule;
import com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel_HiltModule;
import com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModel_HiltModule;

import javax.inject.Singleton;

// Component and subcomponent declarations of the app's dependency graph.
public final class HiltComponents {
  /**
   * Private so the class is never instantiated; it only groups the nested component and module
   * declarations.
   */
  private HiltComponents() {}

  /**
   * Per-view subcomponent for views inside a fragment; its builder is bound by
   * ViewWithFragmentBuilderModule, which FragmentComponent installs.
   */
  @dagger.Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
    /**
     * Dagger implements this builder. Because it extends Hilt's ViewWithFragmentComponentBuilder,
     * ViewWithFragmentBuilderModule can bind it to that type, so callers never name this nested
     * interface.
     */
    @dagger.Subcomponent.Builder
    interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-view subcomponent; its builder is exposed through ViewBuilderModule, which
   * ActivityComponent installs.
   */
  @dagger.Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
    @dagger.Subcomponent.Builder
    interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
    }
  }

  /**
   * Per-service subcomponent; its builder is bound by ServiceBuilderModule in the singleton component.
   */
  @dagger.Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    @dagger.Subcomponent.Builder
    interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    }
  }

  /**
   * Fragment subcomponent; it installs the view-with-fragment builder module and the
   * fragment-level ViewModel factory module.
   */
  @dagger.Subcomponent(
      modules = {
          dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentComponent implements
      dagger.hilt.android.components.FragmentComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
      dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    // FragmentBuilderModule binds this to Hilt's FragmentComponentBuilder, which ActivityComponent
    // hands out through FragmentComponentBuilderEntryPoint.
    @dagger.Subcomponent.Builder
    interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    }
  }

  @dagger.Component(
      modules = {
          ApplicationModule.class,
          dagger.hilt.android.internal.modules.ApplicationContextModule.class,
          ActivityRetainedBuilderModule.class,
          ServiceBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonComponent implements
      SunflowerApplication_GeneratedInjector,
      dagger.hilt.android.components.ApplicationComponent,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
  }

  /**
   * Activity-retained scope keeps this component across activity recreation. It carries every
   * ViewModel module plus ViewModelModule, so ActivityComponent and FragmentComponent below it see
   * those bindings without declaring them again. A ViewModel module has to appear in this list, or
   * be reached through one that does, for its bindings to exist in this tree.
   * ActivityBuilderModule makes ActivityComponent its child.
   */
  @dagger.Subcomponent(
      modules = {
          AddStudentViewModel_HiltModule.class,
          AllPracticeViewModel_HiltModule.class,
          BeTeacherViewModel_HiltModule.class,
          CourseDetailViewModel_HiltModule.class,
          CourseLearnedViewModel_HiltModule.class,
          CourseUnLearnedViewModel_HiltModule.class,
          EditInfoViewModel_HiltModule.class,
          FeedbackViewModel_HiltModule.class,
          HomeViewModel_HiltModule.class,
          HomeworkDetailViewModel_HiltModule.class,
          InteractiveVideoViewModel_HiltModule.class,
          LiveRoomViewModel_HiltModule.class,
          LoginViewModel_HiltModule.class,
          MainMineViewModel_HiltModule.class,
          MainViewModel_HiltModule.class,
          MarkSucViewModel_HiltModule.class,
          MarkViewModel_HiltModule.class,
          MessageViewModel_HiltModule.class,
          MyHomeworkViewModel_HiltModule.class,
          PlayVideoViewModel_HiltModule.class,
          PracticeDetailViewModel_HiltModule.class,
          SectionWebViewModel_HiltModule.class,
          StartViewModel_HiltModule.class,
          StudyReportViewModel_HiltModule.class,
          ActivityBuilderModule.class,
          UpdateCourseSourceViewModel_HiltModule.class,
          UpdateViewModel_HiltModule.class,
          ViewModelModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent,
      dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    // ActivityRetainedBuilderModule binds this to Hilt's ActivityRetainedComponentBuilder, the
    // type that SingletonComponent's lifecycle builder entry point supplies.
    @dagger.Subcomponent.Builder
    interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity subcomponent; it exposes MessageActivity_GeneratedInjector and the builders for
   * fragment and view subcomponents.
   */
  @dagger.Subcomponent(
      modules = {
          dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityModule.class,
          dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
          FragmentBuilderModule.class,
          ViewBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityComponent implements
      MessageActivity_GeneratedInjector,
      dagger.hilt.android.components.ActivityComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
      dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    // Reached through ActivityRetainedComponent, which implements
    // ActivityComponentBuilderEntryPoint; ActivityBuilderModule binds it to Hilt's
    // ActivityComponentBuilder.
    @dagger.Subcomponent.Builder
    interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface ViewWithFragmentBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(
        ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }

  /**
   * Installed by ActivityComponent, which makes ViewComponent an activity-level child, separate
   * from ViewWithFragmentComponent under fragments.
   */
  @dagger.Module(
      subcomponents = ViewComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface ViewBuilderModule {
    /**
     * Same aliasing as above: Hilt's ViewComponentBuilder resolves to ViewComponent's nested
     * builder.
     */
    @dagger.Binds
    dagger.hilt.android.internal.builders.ViewComponentBuilder bindViewComponentBuilder(ViewComponent.ViewComponentBuilder builder);
  }

  /**
   * SingletonComponent installs this, so services get their own subcomponent directly under the
   * root, beside the activity chain.
   */
  @dagger.Module(
      subcomponents = ServiceComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface ServiceBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bindServiceComponentBuilder(ServiceComponent.ServiceComponentBuilder builder);
  }

  @dagger.Module(
      subcomponents = FragmentComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface FragmentBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bindFragmentComponentBuilder(FragmentComponent.FragmentComponentBuilder builder);
  }

  /**
   * Installed by SingletonComponent; it links the root to the ActivityRetainedComponent that holds
   * the ViewModel modules.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface ActivityRetainedBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
  }

  /**
   * Installed by ActivityRetainedComponent, which places ActivityComponent under the retained
   * component so activities see the ViewModel bindings.
   */
  @dagger.Module(
      subcomponents = ActivityComponent.class
  )
  @dagger.hilt.migration.DisableInstallInCheck
  interface ActivityBuilderModule {
    @dagger.Binds
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindActivityComponentBuilder(ActivityComponent.ActivityComponentBuilder builder);
  }
}
