/*
 * Passes only the first file of a list to a suspend action; an empty list throws.
 */
package com.seldedex.common.utils

import java.io.File

class DownloadFileLambda(private val action: suspend (File) -> Unit) {
  suspend operator fun invoke(files: List<File>) {
    action(files.first())
  }
}
