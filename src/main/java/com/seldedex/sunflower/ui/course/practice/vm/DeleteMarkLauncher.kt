package com.seldedex.sunflower.ui.course.practice.vm

import com.seldedex.common.entity.MarkItem

/**
 * used to launch a deleteMark request on the IO dispatcher
 */
class DeleteMarkLauncher(
    private val model: PracticeDetailViewModel,
    private val item: MarkItem,
    private val position: Int
)
{

    /**
     * Returns once the job is handed to launchOnIO; the delete itself runs later, so callers must
     * not expect the mark to be gone when this returns.
     */
    suspend fun start() {
        model.launchOnIO {
            DeleteMarkRequest(
                model,
                item,
                position,
            ).send()
        }
    }

}
