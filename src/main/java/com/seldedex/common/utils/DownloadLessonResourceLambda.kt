/*
 * Each call reports the shared IntRef's current value to onProgress, so updates made elsewhere
 * show up.
 */
package com.seldedex.common.utils

class DownloadLessonResourceLambda(private val onProgress: suspend (Int) -> Unit,
                                   private val lengthCounter: kotlin.jvm.internal.Ref.IntRef) {
  suspend operator fun invoke() {
    onProgress(lengthCounter.element)
  }
}
