/*
 * Adds MessageActivity_GeneratedInjector as an ActivityComponent entry point, so that activity
 * receives its field injections.
 */
package app.hilt.modules;

@dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.seldedex.sunflower.ui.message.MessageActivity_GeneratedInjector"
)
class MessageActivityInjectorEntry {}
