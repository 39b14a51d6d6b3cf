package com.seldedex.sunflower.ui.course.practice.vm

/**
 * used to launch a getHomeworkInfo request on the IO dispatcher
 */
class HomeworkInfoLauncher(
    private val model: PracticeDetailViewModel,
    private val id: String)
{

    /**
     * Returns after launching; the homework info arrives later through homeworkInfoLiveData.
     */
    suspend fun start() {
        model.launchOnIO {
            HomeworkInfoRequest(model,id).send()
        }
    }

}
