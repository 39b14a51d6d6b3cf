package com.seldedex.common.utils

import com.seldedex.util.utils.log.LogUtils
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import java.io.File

object MultiDownloader {

    /**
     * Downloads multiple files from the specified URLs to the given save path.
     *
     * @param savePath The directory path where the files will be saved.
     * @param urls A list of file URLs to be downloaded.
     * @param onStart Callback receiving the download context before the queue is started.
     * @param onProgressUpdate Callback to track the progress of the downloads.
     * @param onDownloadComplete Callback invoked when every URL has ended as a success or a failure.
     * @param onTaskError Callback invoked when an error occurs in a download task.
     * @param isSerial Whether the tasks run one after another or side by side.
     */
    fun download(
        savePath: String,
        urls: List<String>,
        onStart: (DownloadContext) -> Unit = {},
        onProgressUpdate: (Int) -> Unit = {},
        onDownloadComplete: ((successUrls: List<String>, failureUrls: List<String>) -> Unit)? = null,
        onTaskError: ((e: Exception, url: String) -> Unit)? = null,
        isSerial: Boolean = true,
    ) {
        // Early return for empty URL list
        if (urls.isEmpty()) return

        // Initialize the download builder
        val builder = DownloadContext
            .QueueSet()
            .setParentPathFile(File(savePath)) // Set the parent path for downloads
            .setMinIntervalMillisCallbackProcess(300)
            .commit()

        // Collections to track download results
        val downloadSuccessList = mutableListOf<String>()
        // Only success and failure sizes are compared against urls.size when the queue ends.
        val downloadFailureList = mutableListOf<String>()
        val downloadCanceledList = mutableListOf<String>()

        // Calculate the total weight for progress tracking
        val totalWeight = urls.sumOf { if (it.substringAfterLast(".") == "mp4") 5L else 1L }.toInt()
        // This and progress are captured by the listener and updated as each task ends.
        var completedWeight = 0
        var progress = 0

        // Add tasks to the builder, tagging each with its index under key 1
        urls.forEachIndexed { index, url ->
            builder.bind(url).addTag(1, index)
        }

        // Attach listener and build the download context
        builder.setListener(
            createDownloadContextListener(
                onQueueTaskEnd = { _, task, cause, exception, remainCount ->
                    when (cause) {
                        // Busy causes count as successes, so a URL already being fetched by
                        // another task still adds its weight and reaches the completion total.
                        EndCause.COMPLETED, EndCause.FILE_BUSY, EndCause.SAME_TASK_BUSY -> {
                            downloadSuccessList.add(task.url)
                            // This must match the weighting used for totalWeight, or the progress
                            // will not land exactly on 100.
                            completedWeight += if (task.url.substringAfterLast(".") == "mp4") 5 else 1
                            // mp4 files weigh 5 and other files weigh 1. Integer division
                            // truncates, so for ["a.mp4", "b.jpg"] (total 6), finishing b.jpg
                            // first gives 1*100/6 = 16, and finishing both gives 100.
                            progress = completedWeight * 100 / totalWeight
                            onProgressUpdate(progress)
                        }
                        EndCause.ERROR, EndCause.PRE_ALLOCATE_FAILED -> {
                            // A URL counts as failed only when an exception is present.
                            exception?.let {
                                downloadFailureList.add(task.url)
                                onTaskError?.invoke(it, task.url)
                            }
                        }
                        // Cancelled URLs are kept apart from success and failure, so they never
                        // count toward the total that triggers onDownloadComplete.
                        EndCause.CANCELED -> {
                            downloadCanceledList.add(task.url)
                        }
                        else -> {
                            // Ignore other causes
                        }
                    }
                    LogUtils.e("downloadEnd  --->  ${task.url} , cause = $cause , exception = ${exception?.cause} , remainCount = $remainCount")
                },
                onQueueEnd = {
                    if (downloadSuccessList.size + downloadFailureList.size == urls.size) {
                        // All download tasks are complete
                        onDownloadComplete?.invoke(downloadSuccessList.toList(), downloadFailureList.toList())
                    }
                }
            )
        ).build().apply {
            // Execute the start callback and start the download
            onStart(this)
            if (isSerial) startOnSerial(null) else startOnParallel(null)
        }
    }

    /**
     * Sets the maximum number of parallel downloading tasks
     */
    fun setMaxParallelRunningCount(maxParallelRunningCount: Int) {
        // This setting is dispatcher-wide, so it affects every download in the process, not just
        // one queue.
        DownloadDispatcher.setMaxParallelRunningCount(maxParallelRunningCount)
    }
}
