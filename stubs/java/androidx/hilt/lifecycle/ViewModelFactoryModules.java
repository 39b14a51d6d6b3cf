// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which the registry does not serve: the
// members that the app's DI graph calls.
package androidx.hilt.lifecycle;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;

/** The modules that the activity and fragment components name for their ViewModel factory. */
public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {}

  @Module
  @InstallIn(ActivityComponent.class)
  public abstract static class ActivityModule {}

  @Module
  @InstallIn(FragmentComponent.class)
  public abstract static class FragmentModule {}
}
