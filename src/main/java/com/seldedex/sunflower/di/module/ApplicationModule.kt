/*
 * Lets Hilt inject StudentApi anywhere in the app, taken from ApiClient.
 */
package com.seldedex.sunflower.di.module

import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.StudentApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

/**
 * Application-wide bindings: the student API client.
 */
@Module
@InstallIn(ApplicationComponent::class)
class ApplicationModule {

    /**
     * This provider is unscoped, but each call returns the same lazily built ApiClient.studentApi.
     */
    @Provides
    fun provideApiService(): StudentApi = ApiClient.studentApi
}
