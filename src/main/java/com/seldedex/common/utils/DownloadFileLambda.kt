package com.seldedex.common.utils

public class DownloadFileLambda(private val action: suspend (java.io.File) -> Unit) {
  public suspend operator fun invoke(files: List<java.io.File>) {
    // Only the first file is passed on; an empty list throws NoSuchElementException.
    action(files.first())
  }
}
