/*
 * Creates ViewModels from an injected map of class-to-provider bindings. create tries an exact
 * class match, then the first key that is a subtype of the requested class, and otherwise throws
 * IllegalArgumentException.
 */
package com.seldedex.sunflower.di.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    ViewModelFactory(
            Application application,
            Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        super(application);
        this.creators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) { // fall back to the first registered class assignable to modelClass
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry :
                    creators.entrySet()) {
                // When several registered classes extend modelClass, map iteration order picks the
                // winner. For example, a request for ViewModel itself matches whichever entry
                // comes first.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) { // unknown model class
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            // creator.get() returns a new instance unless the binding is scoped. Any exception a
            // provider throws reaches the caller wrapped in a RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
