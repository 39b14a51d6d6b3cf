/*
 * Supplies StudentApi through Dagger's Factory interface by calling
 * ApplicationModule.provideApiService and rejecting a null result. get() delegates to the static
 * method on each call.
 */
package com.seldedex.sunflower.di.module;

import com.seldedex.sunflower.network.StudentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<StudentApi> {
  private final ApplicationModule module;

  public ApiServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApiServiceFactory create(ApplicationModule module) {
    return new ApiServiceFactory(module);
  }

  public static StudentApi provideApiService(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message, because the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StudentApi get() {
    return provideApiService(module);
  }
}
