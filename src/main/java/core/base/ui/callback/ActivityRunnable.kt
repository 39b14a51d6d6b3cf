package core.base.ui.callback

/**
 * Work that needs its activity in front, run by SunflowerBaseActivity.runWhenReady.
 */
interface ActivityRunnable {
    /**
     * Takes nothing and returns nothing, so the implementation must capture what it acts on.
     */
    fun run()
}
