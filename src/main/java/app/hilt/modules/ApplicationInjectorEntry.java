/*
 * Adds SunflowerApplication_GeneratedInjector as an ApplicationComponent entry point, letting the
 * application class receive its injections.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ApplicationComponent",
    entryPoints = "com.seldedex.sunflower.SunflowerApplication_GeneratedInjector"
)
class ApplicationInjectorEntry {}
