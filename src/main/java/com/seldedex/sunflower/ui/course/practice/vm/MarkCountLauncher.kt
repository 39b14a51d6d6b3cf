package com.seldedex.sunflower.ui.course.practice.vm

/**
 * used to launch a getPunchNum request on the IO dispatcher
 */
class MarkCountLauncher(
    private val model: PracticeDetailViewModel,
    private val homeworkId: String)
{

    /**
     * Returns after launching; the count is delivered later via markCountLiveData.
     */
    suspend fun start() {
        model.launchOnIO {
            MarkCountRequest(
                model,
                homeworkId,
            ).send()
        }
    }

}
