/*
 * Wires the app's dependency graph as nested scopes: a singleton level built from an
 * ApplicationContextModule, an activity-retained level below it, then activity, fragment and view
 * levels, plus a service level under the singleton. The bindings with real content are the
 * Application, read from the context module, and 26 ViewModel assisted factories keyed by fully
 * qualified class name. A caller builds the singleton, asks it for a retained builder, then an
 * activity builder, and from the activity a fragment builder. The activity or fragment level
 * combines its host, the Application and the name-to-provider map into the
 * ViewModelProvider.Factory it hands out. Providers are created lazily and cached in volatile
 * fields, but their get() calls never cache what they return.
 */
package com.seldedex.sunflower;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.seldedex.sunflower.di.module.ApplicationModule;
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.login.vm.LoginViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.login.vm.LoginViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.main.vm.MainViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.main.vm.MainViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.message.MessageActivity;
import com.seldedex.sunflower.ui.message.vm.MessageViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.message.vm.MessageViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.start.vm.StartViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.start.vm.StartViewModel_AssistedFactory;
import com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel_AssistedFactory_Factory;
import com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel_AssistedFactory;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the tree; every nested component is an inner class, so all of them read
 * applicationContextModule and getApplicationProvider() through SingletonComponentImpl.this. The
 * unchecked-warning suppression covers the raw (T) and (Provider) casts in the switching providers
 * and the ViewModel map.
 */
@SuppressWarnings("unchecked")
public final class SingletonComponentImpl extends HiltComponents.SingletonComponent {
  /**
   * Starts null and is filled on the first getApplicationProvider() call. It is volatile so a
   * provider published by one thread is seen fully built by another.
   */
  private volatile Provider<Application> applicationProvider;

  /**
   * Set once in the constructor and never replaced; both ApplicationProvider and the activity and
   * fragment getViewModelFactory() methods read the Application from it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Private, so the only way in is createBuilder() followed by build(), which refuses to run
   * without a context module.
   */
  private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Each call returns a new, empty builder; state is never shared between builders.
   */
  public static SingletonComponentBuilderImpl createBuilder() {
    return new SingletonComponentBuilderImpl();
  }

  /**
   * The body is empty, so passing the application here sets none of its fields.
   */
  @Override
  public void inject(SunflowerApplication arg0) {
  }

  // Lazily creates the provider that hands out the Application instance.
  private Provider<Application> getApplicationProvider() {
    // The volatile field is read once into a local so the null check and the return use the same
    // reference. Two threads racing here can each create a provider and the later write wins. This
    // does no harm because an ApplicationProvider holds nothing but its index.
    Provider<Application> localProvider = applicationProvider;
    if (localProvider == null) {
      // Index 0 is the only case ApplicationProvider.get() handles; any other value would throw an
      // AssertionError on first use, not here.
      localProvider = new ApplicationProvider<>(0);
      applicationProvider = localProvider;
    }
    return localProvider;
  }

  /**
   * Collects the one required input, the context module, before build() creates the component.
   */
  public static final class SingletonComponentBuilderImpl {
    private ApplicationContextModule applicationContextModule;

    private SingletonComponentBuilderImpl() {
    }

    /**
     * Kept for callers that still pass an ApplicationModule. The argument is only null-checked and
     * then dropped, so nothing from it reaches the built component.
     */
    @Deprecated
    public SingletonComponentBuilderImpl setApplicationModule(
        ApplicationModule applicationModuleParam) {
      // A null argument still throws NullPointerException here, even though the module is not
      // stored.
      Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }

    public SingletonComponentBuilderImpl setApplicationContextModule(
        ApplicationContextModule applicationContextModuleParam) {
      // Rejects null at once with NullPointerException, so build() can only fail when this setter
      // was never called. Calling it twice keeps the second module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public HiltComponents.SingletonComponent build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was skipped, so
      // a component never exists with a null module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(applicationContextModule);
    }
  }

  /**
   * Needs no input; each build() returns a new, independent retained component.
   */
  private final class ActivityRetainedComponentBuilderImpl implements HiltComponents.ActivityRetainedComponent.ActivityRetainedComponentBuilder {
    @Override
    public HiltComponents.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl();
    }
  }

  /**
   * Holds no state of its own; its only job is to hand out activity builders that can reach the
   * singleton through the outer instance.
   */
  private final class ActivityRetainedComponentImpl extends HiltComponents.ActivityRetainedComponent {
    private ActivityRetainedComponentImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A fresh builder per call, so an activity set on one builder never leaks into another.
      return new ActivityComponentBuilderImpl();
    }

    /**
     * Requires exactly one Activity before build(); the Activity becomes the owner passed to the
     * activity-level ViewModel factory.
     */
    private final class ActivityComponentBuilderImpl implements HiltComponents.ActivityComponent.ActivityComponentBuilder {
      private Activity activity;

      @Override
      public ActivityComponentBuilderImpl activity(Activity activityParam) {
        // Null is rejected here with NullPointerException. A later call replaces the stored
        // activity, so the last value set is the one built with.
        this.activity = Preconditions.checkNotNull(activityParam);
        return this;
      }

      @Override
      public HiltComponents.ActivityComponent build() {
        // Throws IllegalStateException if activity(...) was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(activity);
      }
    }

    /**
     * One component per Activity. It keeps a lazily filled provider for each of the 26 assisted
     * factories, so repeated map builds within this component reuse the same provider objects.
     * Fragment components nested inside share those cached providers too.
     */
    private final class ActivityComponentImpl extends HiltComponents.ActivityComponent {
      /**
       * The host Activity, passed as the owner argument to the activity-level factory provider in
       * getViewModelFactory().
       */
      private final Activity activity;

      /**
       * This field and the 25 that follow start null. Each is set by its matching
       * get...FactoryProvider() method and keeps the same provider for the life of this component.
       * Only the provider is cached; the assisted factory behind it is rebuilt on every get().
       */
      private volatile Provider<AddStudentViewModel_AssistedFactory> addStudentViewModelProvider;

      private volatile Provider<AllPracticeViewModel_AssistedFactory> allPracticeViewModelProvider;

      private volatile Provider<BeTeacherViewModel_AssistedFactory> beTeacherViewModelProvider;

      private volatile Provider<CourseDetailViewModel_AssistedFactory> courseDetailViewModelProvider;

      private volatile Provider<CourseLearnedViewModel_AssistedFactory> courseLearnedViewModelProvider;

      private volatile Provider<CourseUnLearnedViewModel_AssistedFactory> courseUnLearnedViewModelProvider;

      private volatile Provider<EditInfoViewModel_AssistedFactory> editInfoViewModelProvider;

      private volatile Provider<FeedbackViewModel_AssistedFactory> feedbackViewModelProvider;

      private volatile Provider<HomeViewModel_AssistedFactory> homeViewModelProvider;

      private volatile Provider<HomeworkDetailViewModel_AssistedFactory> homeworkDetailViewModelProvider;

      private volatile Provider<InteractiveVideoViewModel_AssistedFactory> interactiveVideoViewModelProvider;

      private volatile Provider<LiveRoomViewModel_AssistedFactory> liveRoomViewModelProvider;

      private volatile Provider<LoginViewModel_AssistedFactory> loginViewModelProvider;

      private volatile Provider<MainMineViewModel_AssistedFactory> mainMineViewModelProvider;

      private volatile Provider<MainViewModel_AssistedFactory> mainViewModelProvider;

      private volatile Provider<MarkSucViewModel_AssistedFactory> markSucViewModelProvider;

      private volatile Provider<MarkViewModel_AssistedFactory> markViewModelProvider;

      private volatile Provider<MessageViewModel_AssistedFactory> messageViewModelProvider;

      private volatile Provider<MyHomeworkViewModel_AssistedFactory> myHomeworkViewModelProvider;

      private volatile Provider<PlayVideoViewModel_AssistedFactory> playVideoViewModelProvider;

      private volatile Provider<PracticeDetailViewModel_AssistedFactory> practiceDetailViewModelProvider;

      private volatile Provider<SectionWebViewModel_AssistedFactory> sectionWebViewModelProvider;

      private volatile Provider<StartViewModel_AssistedFactory> startViewModelProvider;

      private volatile Provider<StudyReportViewModel_AssistedFactory> studyReportViewModelProvider;

      private volatile Provider<UpdateCourseSourceViewModel_AssistedFactory> updateCourseSourceViewModelProvider;

      private volatile Provider<UpdateViewModel_AssistedFactory> updateViewModelProvider;

      /**
       * Stores the activity for later factory creation; no providers are built until the ViewModel
       * map is first requested.
       */
      private ActivityComponentImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      /**
       * Empty body: the activity gets no fields set by this call.
       */
      @Override
      public void inject(MessageActivity arg0) {
      }

      /**
       * Returns a one-element set, and each call builds a new ViewModelProvider.Factory and a new
       * map. Callers that want a single factory should hold on to the result.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return ImmutableSet.of(getViewModelFactory());
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        // A new view builder per call; the view components it builds hold no state.
        return new ViewComponentBuilderImpl();
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment builders are created here so the fragment components can reuse this activity's
        // ViewModel map and cached providers.
        return new FragmentComponentBuilderImpl();
      }

      /**
       * Passes the application provider itself, not the Application, so the assisted factory can
       * fetch it when it actually builds a ViewModel. Every create...ViewModelFactory() method
       * below follows this same pattern.
       */
      private LoginViewModel_AssistedFactory createLoginViewModelFactory() {
        return LoginViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      /**
       * Same lazy pattern as getApplicationProvider(): read the volatile field once, create on
       * null, store, return. A race can create two equivalent providers, and only the last write
       * is kept.
       */
      private Provider<LoginViewModel_AssistedFactory> getLoginViewModelFactoryProvider() {
        Provider<LoginViewModel_AssistedFactory> localProvider = loginViewModelProvider;
        if (localProvider == null) {
          // The index must equal the switch case that calls createLoginViewModelFactory(), here
          // 12. Indexes run 0 to 25 in alphabetical order of the ViewModel's simple name. A
          // mismatch would hand the wrong factory type to the map, failing only at the cast when
          // it is used.
          localProvider = new ActivityViewModelSwitchingProvider<>(12);
          loginViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private AddStudentViewModel_AssistedFactory createAddStudentViewModelFactory() {
        return AddStudentViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<AddStudentViewModel_AssistedFactory> getAddStudentViewModelFactoryProvider() {
        Provider<AddStudentViewModel_AssistedFactory> localProvider = addStudentViewModelProvider;
        if (localProvider == null) {
          // Index 0 selects createAddStudentViewModelFactory() in
          // ActivityViewModelSwitchingProvider.get().
          localProvider = new ActivityViewModelSwitchingProvider<>(0);
          addStudentViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private AllPracticeViewModel_AssistedFactory createAllPracticeViewModelFactory() {
        return AllPracticeViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<AllPracticeViewModel_AssistedFactory> getAllPracticeViewModelFactoryProvider() {
        Provider<AllPracticeViewModel_AssistedFactory> localProvider = allPracticeViewModelProvider;
        if (localProvider == null) {
          // Index 1 maps to case 1; in the same way, each getter below passes the number of its
          // own case.
          localProvider = new ActivityViewModelSwitchingProvider<>(1);
          allPracticeViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private BeTeacherViewModel_AssistedFactory createBeTeacherViewModelFactory() {
        return BeTeacherViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<BeTeacherViewModel_AssistedFactory> getBeTeacherViewModelFactoryProvider() {
        Provider<BeTeacherViewModel_AssistedFactory> localProvider = beTeacherViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(2);
          beTeacherViewModelProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Like the other create methods, this builds a new assisted factory on each call; nothing
       * here is cached.
       */
      private CourseDetailViewModel_AssistedFactory createCourseDetailViewModelFactory() {
        return CourseDetailViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<CourseDetailViewModel_AssistedFactory> getCourseDetailViewModelFactoryProvider() {
        Provider<CourseDetailViewModel_AssistedFactory> localProvider = courseDetailViewModelProvider;
        if (localProvider == null) {
          // Index 3 ties this provider to createCourseDetailViewModelFactory() through the switch.
          localProvider = new ActivityViewModelSwitchingProvider<>(3);
          courseDetailViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private CourseLearnedViewModel_AssistedFactory createCourseLearnedViewModelFactory() {
        return CourseLearnedViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<CourseLearnedViewModel_AssistedFactory> getCourseLearnedViewModelFactoryProvider() {
        Provider<CourseLearnedViewModel_AssistedFactory> localProvider = courseLearnedViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(4);
          courseLearnedViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private CourseUnLearnedViewModel_AssistedFactory createCourseUnLearnedViewModelFactory() {
        return CourseUnLearnedViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<CourseUnLearnedViewModel_AssistedFactory> getCourseUnLearnedViewModelFactoryProvider() {
        Provider<CourseUnLearnedViewModel_AssistedFactory> localProvider = courseUnLearnedViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(5);
          courseUnLearnedViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private EditInfoViewModel_AssistedFactory createEditInfoViewModelFactory() {
        return EditInfoViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<EditInfoViewModel_AssistedFactory> getEditInfoViewModelFactoryProvider() {
        Provider<EditInfoViewModel_AssistedFactory> localProvider = editInfoViewModelProvider;
        if (localProvider == null) {
          // Index 6 maps to createEditInfoViewModelFactory(); renumbering one entry means updating
          // both this constructor argument and the switch case.
          localProvider = new ActivityViewModelSwitchingProvider<>(6);
          editInfoViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private FeedbackViewModel_AssistedFactory createFeedbackViewModelFactory() {
        return FeedbackViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<FeedbackViewModel_AssistedFactory> getFeedbackViewModelFactoryProvider() {
        Provider<FeedbackViewModel_AssistedFactory> localProvider = feedbackViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(7);
          feedbackViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private HomeViewModel_AssistedFactory createHomeViewModelFactory() {
        return HomeViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<HomeViewModel_AssistedFactory> getHomeViewModelFactoryProvider() {
        Provider<HomeViewModel_AssistedFactory> localProvider = homeViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(8);
          homeViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private HomeworkDetailViewModel_AssistedFactory createHomeworkDetailViewModelFactory() {
        return HomeworkDetailViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<HomeworkDetailViewModel_AssistedFactory> getHomeworkDetailViewModelFactoryProvider() {
        Provider<HomeworkDetailViewModel_AssistedFactory> localProvider = homeworkDetailViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(9);
          homeworkDetailViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private InteractiveVideoViewModel_AssistedFactory createInteractiveVideoViewModelFactory() {
        return InteractiveVideoViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<InteractiveVideoViewModel_AssistedFactory> getInteractiveVideoViewModelFactoryProvider() {
        Provider<InteractiveVideoViewModel_AssistedFactory> localProvider = interactiveVideoViewModelProvider;
        if (localProvider == null) {
          // Index 10 is the case for createInteractiveVideoViewModelFactory().
          localProvider = new ActivityViewModelSwitchingProvider<>(10);
          interactiveVideoViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private LiveRoomViewModel_AssistedFactory createLiveRoomViewModelFactory() {
        return LiveRoomViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<LiveRoomViewModel_AssistedFactory> getLiveRoomViewModelFactoryProvider() {
        Provider<LiveRoomViewModel_AssistedFactory> localProvider = liveRoomViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(11);
          liveRoomViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MainMineViewModel_AssistedFactory createMainMineViewModelFactory() {
        return MainMineViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MainMineViewModel_AssistedFactory> getMainMineViewModelFactoryProvider() {
        Provider<MainMineViewModel_AssistedFactory> localProvider = mainMineViewModelProvider;
        if (localProvider == null) {
          // Index 13 follows 12 (login) alphabetically, which is why the login getter earlier in
          // the class uses 12 rather than 0.
          localProvider = new ActivityViewModelSwitchingProvider<>(13);
          mainMineViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MainViewModel_AssistedFactory createMainViewModelFactory() {
        return MainViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MainViewModel_AssistedFactory> getMainViewModelFactoryProvider() {
        Provider<MainViewModel_AssistedFactory> localProvider = mainViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(14);
          mainViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MarkSucViewModel_AssistedFactory createMarkSucViewModelFactory() {
        return MarkSucViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MarkSucViewModel_AssistedFactory> getMarkSucViewModelFactoryProvider() {
        Provider<MarkSucViewModel_AssistedFactory> localProvider = markSucViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(15);
          markSucViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MarkViewModel_AssistedFactory createMarkViewModelFactory() {
        return MarkViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MarkViewModel_AssistedFactory> getMarkViewModelFactoryProvider() {
        Provider<MarkViewModel_AssistedFactory> localProvider = markViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(16);
          markViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MessageViewModel_AssistedFactory createMessageViewModelFactory() {
        return MessageViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MessageViewModel_AssistedFactory> getMessageViewModelFactoryProvider() {
        Provider<MessageViewModel_AssistedFactory> localProvider = messageViewModelProvider;
        if (localProvider == null) {
          // Index 17 is the case for createMessageViewModelFactory().
          localProvider = new ActivityViewModelSwitchingProvider<>(17);
          messageViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private MyHomeworkViewModel_AssistedFactory createMyHomeworkViewModelFactory() {
        return MyHomeworkViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<MyHomeworkViewModel_AssistedFactory> getMyHomeworkViewModelFactoryProvider() {
        Provider<MyHomeworkViewModel_AssistedFactory> localProvider = myHomeworkViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(18);
          myHomeworkViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private PlayVideoViewModel_AssistedFactory createPlayVideoViewModelFactory() {
        return PlayVideoViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<PlayVideoViewModel_AssistedFactory> getPlayVideoViewModelFactoryProvider() {
        Provider<PlayVideoViewModel_AssistedFactory> localProvider = playVideoViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(19);
          playVideoViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private PracticeDetailViewModel_AssistedFactory createPracticeDetailViewModelFactory() {
        return PracticeDetailViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<PracticeDetailViewModel_AssistedFactory> getPracticeDetailViewModelFactoryProvider() {
        Provider<PracticeDetailViewModel_AssistedFactory> localProvider = practiceDetailViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(20);
          practiceDetailViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private SectionWebViewModel_AssistedFactory createSectionWebViewModelFactory() {
        return SectionWebViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<SectionWebViewModel_AssistedFactory> getSectionWebViewModelFactoryProvider() {
        Provider<SectionWebViewModel_AssistedFactory> localProvider = sectionWebViewModelProvider;
        if (localProvider == null) {
          // Index 21 selects createSectionWebViewModelFactory() in the switch.
          localProvider = new ActivityViewModelSwitchingProvider<>(21);
          sectionWebViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private StartViewModel_AssistedFactory createStartViewModelFactory() {
        return StartViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<StartViewModel_AssistedFactory> getStartViewModelFactoryProvider() {
        Provider<StartViewModel_AssistedFactory> localProvider = startViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(22);
          startViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private StudyReportViewModel_AssistedFactory createStudyReportViewModelFactory() {
        return StudyReportViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<StudyReportViewModel_AssistedFactory> getStudyReportViewModelFactoryProvider() {
        Provider<StudyReportViewModel_AssistedFactory> localProvider = studyReportViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(23);
          studyReportViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private UpdateCourseSourceViewModel_AssistedFactory createUpdateCourseSourceViewModelFactory() {
        return UpdateCourseSourceViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<UpdateCourseSourceViewModel_AssistedFactory> getUpdateCourseSourceViewModelFactoryProvider() {
        Provider<UpdateCourseSourceViewModel_AssistedFactory> localProvider = updateCourseSourceViewModelProvider;
        if (localProvider == null) {
          localProvider = new ActivityViewModelSwitchingProvider<>(24);
          updateCourseSourceViewModelProvider = localProvider;
        }
        return localProvider;
      }

      private UpdateViewModel_AssistedFactory createUpdateViewModelFactory() {
        return UpdateViewModel_AssistedFactory_Factory.newInstance(SingletonComponentImpl.this.getApplicationProvider());
      }

      private Provider<UpdateViewModel_AssistedFactory> getUpdateViewModelFactoryProvider() {
        Provider<UpdateViewModel_AssistedFactory> localProvider = updateViewModelProvider;
        if (localProvider == null) {
          // Index 25 is the highest case in the switch; a new ViewModel would take 26 and need its
          // own case, field, getter and map entry.
          localProvider = new ActivityViewModelSwitchingProvider<>(25);
          updateViewModelProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Combines the host activity, the Application read from the singleton's context module, and
       * the 26-entry name map into one ViewModelProvider.Factory through the library's
       * activity-module provider. Every call builds both the map and the factory anew.
       */
      private ViewModelProvider.Factory getViewModelFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.this.applicationContextModule), getViewModelFactoryMap());
      }

      /**
       * Keys are fully qualified ViewModel class names, so a lookup for a class must match its
       * exact name string. For example, asking for LoginViewModel finds
       * "com.seldedex.sunflower.ui.login.vm.LoginViewModel" and the provider with index 12, whose
       * get() calls createLoginViewModelFactory(). The raw (Provider) casts are needed because a
       * Provider of a concrete assisted factory is not a subtype of
       * Provider<ViewModelAssistedFactory<? extends ViewModel>>. The expected size 26 matches the
       * number of put calls. Guava's build() throws IllegalArgumentException if a key were put
       * twice.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelFactoryMap() {
        return ImmutableMap.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>builderWithExpectedSize(26).put("com.seldedex.sunflower.ui.setting.addstu.vm.AddStudentViewModel", (Provider) getAddStudentViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel", (Provider) getAllPracticeViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel", (Provider) getBeTeacherViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel", (Provider) getCourseDetailViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel", (Provider) getCourseLearnedViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel", (Provider) getCourseUnLearnedViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel", (Provider) getEditInfoViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.setting.feedback.vm.FeedbackViewModel", (Provider) getFeedbackViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.home.vm.HomeViewModel", (Provider) getHomeViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel", (Provider) getHomeworkDetailViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel", (Provider) getInteractiveVideoViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.live.vm.LiveRoomViewModel", (Provider) getLiveRoomViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.login.vm.LoginViewModel", (Provider) getLoginViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel", (Provider) getMainMineViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.vm.MainViewModel", (Provider) getMainViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.marksuccess.vm.MarkSucViewModel", (Provider) getMarkSucViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.mark.vm.MarkViewModel", (Provider) getMarkViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.message.vm.MessageViewModel", (Provider) getMessageViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.homework.myhomework.vm.MyHomeworkViewModel", (Provider) getMyHomeworkViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.video.vm.PlayVideoViewModel", (Provider) getPlayVideoViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel", (Provider) getPracticeDetailViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel", (Provider) getSectionWebViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.start.vm.StartViewModel", (Provider) getStartViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.main.studyreport.vm.StudyReportViewModel", (Provider) getStudyReportViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.dialog.courseupdate.vm.UpdateCourseSourceViewModel", (Provider) getUpdateCourseSourceViewModelFactoryProvider()).put("com.seldedex.sunflower.ui.dialog.update.vm.UpdateViewModel", (Provider) getUpdateViewModelFactoryProvider()).build();
      }

      // Creates the assisted factory registered under the given index.
      private final class ActivityViewModelSwitchingProvider<T> implements Provider<T> {
        /**
         * Fixed at construction; the getters only pass values 0 to 25, and anything else reaches
         * the default branch.
         */
        private final int index;

        ActivityViewModelSwitchingProvider(int index) {
          this.index = index;
        }

        /**
         * Creates a new assisted factory on every call and never stores it. The (T) cast is
         * unchecked, so a wrong index-to-field pairing would surface as a ClassCastException where
         * the caller uses the result.
         */
        @Override
        public T get() {
          // Each case calls the create method whose getter passed that index, e.g. index 19
          // reaches createPlayVideoViewModelFactory().
          switch (index) {
            case 0: return (T) createAddStudentViewModelFactory();
            case 1: return (T) createAllPracticeViewModelFactory();
            case 2: return (T) createBeTeacherViewModelFactory();
            case 3: return (T) createCourseDetailViewModelFactory();
            case 4: return (T) createCourseLearnedViewModelFactory();
            case 5: return (T) createCourseUnLearnedViewModelFactory();
            case 6: return (T) createEditInfoViewModelFactory();
            case 7: return (T) createFeedbackViewModelFactory();
            case 8: return (T) createHomeViewModelFactory();
            case 9: return (T) createHomeworkDetailViewModelFactory();
            case 10: return (T) createInteractiveVideoViewModelFactory();
            case 11: return (T) createLiveRoomViewModelFactory();
            case 12: return (T) createLoginViewModelFactory();
            case 13: return (T) createMainMineViewModelFactory();
            case 14: return (T) createMainViewModelFactory();
            case 15: return (T) createMarkSucViewModelFactory();
            case 16: return (T) createMarkViewModelFactory();
            case 17: return (T) createMessageViewModelFactory();
            case 18: return (T) createMyHomeworkViewModelFactory();
            case 19: return (T) createPlayVideoViewModelFactory();
            case 20: return (T) createPracticeDetailViewModelFactory();
            case 21: return (T) createSectionWebViewModelFactory();
            case 22: return (T) createStartViewModelFactory();
            case 23: return (T) createStudyReportViewModelFactory();
            case 24: return (T) createUpdateCourseSourceViewModelFactory();
            case 25: return (T) createUpdateViewModelFactory();
            // Reached only if a provider was built with an index outside 0 to 25; the error
            // carries the bad index.
            default: throw new AssertionError(index);
          }
        }
      }

      /**
       * Needs one View before build(); the view is null-checked but not kept by the component it
       * builds.
       */
      private final class ViewComponentBuilderImpl implements HiltComponents.ViewComponent.ViewComponentBuilder {
        private View view;

        @Override
        public ViewComponentBuilderImpl view(View viewParam) {
          // Rejects null at once with NullPointerException; the last view set wins.
          this.view = Preconditions.checkNotNull(viewParam);
          return this;
        }

        @Override
        public HiltComponents.ViewComponent build() {
          // Throws IllegalStateException if view(...) was never called.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewComponentImpl(view);
        }
      }

      /**
       * The view parameter is accepted and dropped, so this component has no state and no bindings
       * of its own.
       */
      private final class ViewComponentImpl extends HiltComponents.ViewComponent {
        private ViewComponentImpl(View viewParam) {
        }
      }

      /**
       * Built from an activity component, so every fragment component it makes shares that
       * activity's cached ViewModel providers.
       */
      private final class FragmentComponentBuilderImpl implements HiltComponents.FragmentComponent.FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragmentParam) {
          // Null is rejected here; a later call replaces the stored fragment.
          this.fragment = Preconditions.checkNotNull(fragmentParam);
          return this;
        }

        @Override
        public HiltComponents.FragmentComponent build() {
          // Throws IllegalStateException if fragment(...) was never called.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentComponentImpl(fragment);
        }
      }

      /**
       * Inner to ActivityComponentImpl, so it calls the enclosing getViewModelFactoryMap() and
       * reuses the activity's lazily created providers instead of keeping its own.
       */
      private final class FragmentComponentImpl extends HiltComponents.FragmentComponent {
        /**
         * The host Fragment, used as the owner for the fragment-level ViewModel factory.
         */
        private final Fragment fragment;

        private FragmentComponentImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Like the activity version, this returns a one-element set and builds a new factory and
          // map on each call.
          return ImmutableSet.of(getViewModelFactory());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          // Each call returns a new builder for views that live inside this fragment.
          return new ViewWithFragmentComponentBuilderImpl();
        }

        /**
         * Differs from the activity version only in passing the fragment and using the
         * fragment-module provider. The Application still comes from the singleton's context
         * module, and the map is the enclosing activity component's.
         */
        private ViewModelProvider.Factory getViewModelFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.this.applicationContextModule), getViewModelFactoryMap());
        }

        /**
         * Requires one View before build(), as the plain view builder does, but is reached only
         * from a fragment component.
         */
        private final class ViewWithFragmentComponentBuilderImpl implements HiltComponents.ViewWithFragmentComponent.ViewWithFragmentComponentBuilder {
          private View view;

          @Override
          public ViewWithFragmentComponentBuilderImpl view(View viewParam) {
            // Null views fail here with NullPointerException.
            this.view = Preconditions.checkNotNull(viewParam);
            return this;
          }

          @Override
          public HiltComponents.ViewWithFragmentComponent build() {
            // Throws IllegalStateException if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(view);
          }
        }

        /**
         * Drops its view argument and holds no state.
         */
        private final class ViewWithFragmentComponentImpl extends HiltComponents.ViewWithFragmentComponent {
          private ViewWithFragmentComponentImpl(View viewParam) {
          }
        }
      }
    }
  }

  /**
   * Lives at singleton level, outside the activity chain, so services get a component without any
   * activity or fragment in between.
   */
  private final class ServiceComponentBuilderImpl implements HiltComponents.ServiceComponent.ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceComponentBuilderImpl service(Service serviceParam) {
      // Rejects null with NullPointerException; the last service set is the one built with.
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public HiltComponents.ServiceComponent build() {
      // Throws IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(service);
    }
  }

  /**
   * The service is accepted and dropped; this component has no fields and no bindings of its own.
   */
  private final class ServiceComponentImpl extends HiltComponents.ServiceComponent {
    private ServiceComponentImpl(Service serviceParam) {
    }
  }

  /**
   * Index-switched provider for singleton-level values; index 0 (the Application) is its only
   * case.
   */
  private final class ApplicationProvider<T> implements Provider<T> {
    /**
     * Set once; getApplicationProvider() always passes 0.
     */
    private final int index;

    ApplicationProvider(int index) {
      this.index = index;
    }

    /**
     * Does not cache: each call asks the context module again for the Application.
     */
    @Override
    public T get() {
      switch (index) {
        // Reads the module from the outer singleton, which is the same module passed to build().
        case 0: return (T) ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.this.applicationContextModule);
        // Any index other than 0 is a wiring error and throws with the index as the message.
        default: throw new AssertionError(index);
      }
    }
  }

  /**
   * Each call returns a new builder; it can be used before any activity exists.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl();
  }

  /**
   * Each call returns a new builder; retained components are the only path down to activity,
   * fragment and view components.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl();
  }
}
