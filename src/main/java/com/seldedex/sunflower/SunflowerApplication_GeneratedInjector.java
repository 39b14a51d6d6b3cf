/*
 * Entry point that SingletonComponent implements, giving Hilt_SunflowerApplication.onCreate an
 * inject method that fills SunflowerApplication's @Inject members.
 */
package com.seldedex.sunflower;

import dagger.hilt.InstallIn;

@InstallIn(dagger.hilt.android.components.ApplicationComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SunflowerApplication.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface SunflowerApplication_GeneratedInjector {
    void inject(SunflowerApplication application);
}
