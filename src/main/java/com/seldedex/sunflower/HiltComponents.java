package com.seldedex.sunflower;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.seldedex.sunflower.di.module.ApplicationModule;
import com.seldedex.sunflower.di.module.ViewModelModule;
import com.seldedex.sunflower.ui.message.MessageActivityInjector;
import com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModelBindingModule;
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModelFactoryModule;
import com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModelFactoryModule;
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModelFactoryModule;
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModelModule;
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModelAssistedModule;
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModelBindingModule;
import com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModelBindingModule;
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModelAssistedModule;
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModelModule;
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModelFactoryModule;
import com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModelFactoryModule;
import com.seldedex.sunflower.ui.login.vm.LoginViewModelModule;
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModelAssistedModule;
import com.seldedex.sunflower.ui.main.vm.MainViewModelAssistedModule;
import com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModelModule;
import com.seldedex.sunflower.ui.course.mark.vm.MarkViewModelModule;
import com.seldedex.sunflower.ui.message.vm.MessageViewModelBindingModule;
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModelModule;
import com.seldedex.sunflower.ui.video.vm.PlayVideoViewModelBindingModule;
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModelModule;
import com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModelModule;
import com.seldedex.sunflower.ui.start.vm.StartViewModelBindingModule;
import com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModelAssistedModule;
import com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModelModule;
import com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModelModule;

import javax.inject.Singleton;

// Component and subcomponent declarations of the app's dependency graph.
public final class HiltComponents {
  /**
   * Holder class only, never instantiated.
   */
  private HiltComponents() {}

  /**
   * Subcomponent scoped to a retained activity; its builder is bound by
   * ActivityRetainedBuilderModule.
   */
  @f.k_2
  @f.l.f.k.e_2
  public abstract static class ActivityRetainedComponent implements f.l.f.f.g_2, f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.f_2 {
    }
  }

  /**
   * Per-service subcomponent; its builder is exposed through ServiceBuilderModule, which
   * ActivityComponent installs.
   */
  @f.k_2
  @f.l.f.k.e_2
  public abstract static class ServiceComponent implements f.l.f.f.f_2, f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.e_2 {
    }
  }

  /**
   * Per-view subcomponent; its builder is bound by ViewBuilderModule in the singleton component.
   */
  @f.k_2
  @f.l.f.k.d_2
  public abstract static class ViewComponent implements f.l.f.f.e_2, f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.d_2 {
    }
  }

  /**
   * Fragment subcomponent; it installs the retained-component builder module and the
   * fragment-level ViewModel factory module.
   */
  @f.k_2(
      modules = {
          f.l.f.g.b.c_2.d_2.class,
          ActivityRetainedBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  @f.l.f.k.c_2
  public abstract static class FragmentComponent implements
      f.l.f.f.d_2,
      f.l.f.g.b.c_2.c_3,
      f.l.f.g.c.i_2.c_2,
      f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.c_2 {
    }
  }

  @f.d_2(
      modules = {
          ApplicationModule.class,
          f.l.f.g.e.c_2.class,
          ViewModelBuilderModule.class,
          ViewBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonComponent implements
      SunflowerAppComponent,
      f.l.f.f.c_2,
      f.l.f.g.c.g_2,
      f.l.f.g.c.h_2.a,
      f.l.h.b_2 {
  }

  /**
   * Collects every per-screen ViewModel module; a screen's ViewModel that is left out here has no
   * creator in the factory map.
   */
  @f.k_2(
      modules = {
          AddStudentViewModelBindingModule.class,
          AllPracticeViewModelFactoryModule.class,
          BeTeacherViewModelFactoryModule.class,
          CourseDetailViewModelFactoryModule.class,
          CourseLearnedViewModelModule.class,
          CourseUnLearnedViewModelAssistedModule.class,
          EditInfoViewModelBindingModule.class,
          FeedbackViewModelBindingModule.class,
          HomeViewModelAssistedModule.class,
          HomeworkDetailViewModelModule.class,
          InteractiveVideoViewModelFactoryModule.class,
          LiveRoomViewModelFactoryModule.class,
          LoginViewModelModule.class,
          MainMineViewModelAssistedModule.class,
          MainViewModelAssistedModule.class,
          MarkSucViewModelModule.class,
          MarkViewModelModule.class,
          MessageViewModelBindingModule.class,
          MyHomeworkViewModelModule.class,
          PlayVideoViewModelBindingModule.class,
          PracticeDetailViewModelModule.class,
          SectionWebViewModelModule.class,
          StartViewModelBindingModule.class,
          StudyReportViewModelAssistedModule.class,
          ActivityBuilderModule.class,
          UpdateCourseSourceViewModelModule.class,
          UpdateViewModelModule.class,
          ViewModelModule.class
      }
  )
  @f.l.f.k.a
  public abstract static class ViewModelComponent implements
      f.l.f.f.b_2,
      f.l.f.g.c.a.a_2,
      f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.b_2 {
    }
  }

  /**
   * Activity subcomponent; it exposes MessageActivityInjector and the builders for fragment and
   * service subcomponents.
   */
  @f.k_2(
      modules = {
          f.l.f.g.b.c_2.b_2.class,
          f.l.f.g.e.f_2.class,
          FragmentBuilderModule.class,
          ServiceBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  @f.l.f.k.b_2
  public abstract static class ActivityComponent implements
      MessageActivityInjector,
      f.l.f.f.a,
      f.l.f.g.b.c_2.a,
      f.l.f.g.c.f_2.a,
      f.l.f.g.c.i_2.b_2,
      f.l.h.b_2 {
    @f.k_2.a
    interface Builder extends f.l.f.g.a.a {
    }
  }

  /**
   * Each builder module below declares one subcomponent and binds its Builder to the generic
   * builder interface that callers request.
   */
  @f.h_2(
      subcomponents = ActivityRetainedComponent.class
  )
  @f.l.i.b_2
  interface ActivityRetainedBuilderModule {
    @f.a
    f.l.f.g.a.f_2 bindActivityRetainedComponentBuilder(
        ActivityRetainedComponent.Builder builder);
  }

  @f.h_2(
      subcomponents = ServiceComponent.class
  )
  @f.l.i.b_2
  interface ServiceBuilderModule {
    @f.a
    f.l.f.g.a.e_2 bindServiceComponentBuilder(ServiceComponent.Builder builder);
  }

  @f.h_2(
      subcomponents = ViewComponent.class
  )
  @f.l.i.b_2
  interface ViewBuilderModule {
    @f.a
    f.l.f.g.a.d_2 bindViewComponentBuilder(ViewComponent.Builder builder);
  }

  @f.h_2(
      subcomponents = FragmentComponent.class
  )
  @f.l.i.b_2
  interface FragmentBuilderModule {
    @f.a
    f.l.f.g.a.c_2 bindFragmentComponentBuilder(FragmentComponent.Builder builder);
  }

  @f.h_2(
      subcomponents = ViewModelComponent.class
  )
  @f.l.i.b_2
  interface ViewModelBuilderModule {
    @f.a
    f.l.f.g.a.b_2 bindViewModelComponentBuilder(ViewModelComponent.Builder builder);
  }

  @f.h_2(
      subcomponents = ActivityComponent.class
  )
  @f.l.i.b_2
  interface ActivityBuilderModule {
    @f.a
    f.l.f.g.a.a bindActivityComponentBuilder(ActivityComponent.Builder builder);
  }
}
