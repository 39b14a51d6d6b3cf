// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which the registry does not serve: the
// members that the app's DI graph calls.
package androidx.hilt.lifecycle;

import android.app.Application;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {
  private ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory() {}

  /** The fragment's factory: its saved state comes from the fragment's arguments. */
  public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
    // The application is ignored in this stub; the library builds its fallback factory from it.
    return new HiltViewModelFactory(fragment, fragment.getArguments(), factories);
  }
}
