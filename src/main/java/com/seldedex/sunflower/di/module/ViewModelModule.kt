/*
 * Hilt module in the activity-retained component that binds ViewModelFactory as the
 * ViewModelProvider.Factory, so injecting that interface supplies this factory.
 */
package com.seldedex.sunflower.di.module

import androidx.lifecycle.ViewModelProvider
import com.seldedex.sunflower.di.factory.ViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent::class)
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(
        viewModelFactory: ViewModelFactory?
    ): ViewModelProvider.Factory?
}
