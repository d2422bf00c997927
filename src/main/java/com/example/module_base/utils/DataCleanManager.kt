/*
 * Measures and empties the app's internal cache directory and, where present, the external one,
 * walking each tree recursively and formatting the byte total with two decimals.
 */
package com.example.module_base.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * Size and removal of the app's caches (internal and external cache directories).
 */
object DataCleanManager {

    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        context.externalCacheDir?.let { size += folderSize(it) }
        return formatSize(size.toDouble())
    }

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        context.externalCacheDir?.let { deleteDir(it) }
    }

    private fun folderSize(file: File): Long {
        // listFiles() is null for a plain file or an unreadable directory; in that case the
        // entry's own length counts.
        val children = file.listFiles() ?: return file.length()
        var size = 0L
        for (child in children) {
            size += if (child.isDirectory) folderSize(child) else child.length()
        }
        return size
    }

    private fun deleteDir(dir: File) {
        // Children go first, so each directory is empty before delete(); the cache directories
        // themselves remain.
        dir.listFiles()?.forEach {
            if (it.isDirectory) deleteDir(it)
            it.delete()
        }
    }

    private fun formatSize(size: Double): String {
        val kb = size / 1024
        // For example, 500 bytes gives "0K", 1536 bytes gives "1.50KB" and 3145728 bytes gives
        // "3.00MB".
        if (kb < 1) return "0K"
        val mb = kb / 1024
        if (mb < 1) return BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        val gb = mb / 1024
        if (gb < 1) return BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        return BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
}
