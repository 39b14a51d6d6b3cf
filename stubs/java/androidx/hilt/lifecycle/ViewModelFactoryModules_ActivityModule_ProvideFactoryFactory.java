// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which the registry does not serve: the
// members that the app's DI graph calls.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
  private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {}

  /** The activity's factory: its saved state comes from the activity's intent extras. */
  public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
    // The application is ignored in this stub; the library builds its fallback factory from it.
    return new HiltViewModelFactory((SavedStateRegistryOwner) activity,
        activity.getIntent() != null ? activity.getIntent().getExtras() : null, factories);
  }
}
