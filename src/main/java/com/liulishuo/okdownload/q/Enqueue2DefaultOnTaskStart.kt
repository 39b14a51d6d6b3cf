package com.liulishuo.okdownload.q

import com.liulishuo.okdownload.DownloadTask

/**
 * Ignores its DownloadTask argument and does nothing; a shared no-op callback.
 */
internal object Enqueue2DefaultOnTaskStart : (DownloadTask) -> Unit {
    /**
     * One shared instance, so passing the default allocates nothing per task.
     */
    override fun invoke(it: DownloadTask) {
    }
}
