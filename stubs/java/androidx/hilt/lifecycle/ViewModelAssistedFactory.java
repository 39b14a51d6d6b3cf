// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which the registry does not serve: the
// members that the app's DI graph calls.
package androidx.hilt.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** Makes one kind of ViewModel; the graph keys these by the ViewModel's class name. */
public interface ViewModelAssistedFactory<T extends ViewModel> {
  @NonNull
  T create(@NonNull SavedStateHandle handle);
}
