/*
 * Recursive File helpers for deleting a tree, deleting one file, finding a direct child by name
 * and summing sizes. deleteDir works depth-first, deleting children before their parent and
 * stopping at the first failure, so a false result may leave the tree partly deleted.
 */
package com.seldedex.util.utils

import java.io.File

fun File.deleteDir(): Boolean {
    if (this.isDirectory) {
        // 先删除文件夹下面的文件，无法列出子文件时返回false
        val fileArray = this.listFiles()
        fileArray?.let {
            for (file in fileArray) {
                val success = file.deleteDir()
                // 如果删除失败，则立即返回false
                if (!success) {
                    return false
                }
            }
            // 需等待文件夹下所有文件被删除成功才来删除当前文件夹
            return delete()
        }
    } else if (this.isFile) {
        return deleteFile()
    }
    // Reached when the path does not exist or its children cannot be listed.
    return false
}

fun File.deleteFile(): Boolean {
    if (this.isFile) {
        if (this.exists()) {
            return delete()
        } else return true
    }
    return false
}

fun File.findFileByName(fileName: String): File? {
    val files = this.listFiles()
    files?.let {
        for (file in files) {
            if (file.name == fileName) {
                return file
            }
        }
    }
    return null
}

fun File.getFolderSize(): Long {
    if (this.isFile) {
        return this.length()
    }
    return this.listFiles()?.sumOf {
        it.getFolderSize()
    } ?: 0L
}
