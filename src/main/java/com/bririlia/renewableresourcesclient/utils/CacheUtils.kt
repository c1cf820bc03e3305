/*
 * Measures and clears the app's cache directories: the internal cache, plus the external cache
 * while external storage is mounted. A size comes from a recursive walk that sums file lengths and
 * is shown with two decimals and a K, M, GB or TB suffix. Clearing walks the same trees
 * depth-first and deletes files before their parent folders.
 */
package com.bririlia.renewableresourcesclient.utils

import android.content.Context
import android.os.Environment
import com.bririlia.renewableresourcesclient.app.App
import java.io.File
import java.math.BigDecimal

object CacheUtils {
    /**
     * 获取总缓存
     *
     * @param context 上下文，默认使用App的Context，使用的时候可以传入
     */
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context = App.context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        // The external cache is counted only while storage is mounted and the directory exists, so
        // an unmounted card adds zero.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && context.externalCacheDir != null) {
            cacheSize += getFolderSize(context.externalCacheDir!!)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    /**
     * 清除数据缓存
     *
     * @param context 上下文，默认使用App的Context，使用的时候可以传入
     */
    fun clearAllCache(context: Context = App.context) {
        // The cache directories themselves are deleted as well, not just their contents.
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            // Children go first because File.delete fails on a non-empty directory. The first
            // failure ends the walk with false and leaves the remaining entries in place.
            val children = dir.list()!!
            val size = children.size
            for (i in 0 until size) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // A null dir returns false. A plain file skips the loop and is deleted directly.
        return dir?.delete() ?: false
    }

    /**
     * 获取文件夹大小
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            val size1 = fileList.size
            for (i in 0 until size1) {
                // 如果下面还有文件
                if (fileList[i].isDirectory) {
                    size += getFolderSize(fileList[i])
                } else {
                    size += fileList[i].length()
                }
            }
        } catch (e: Exception) {
            // Any exception ends the walk at this level, and the bytes summed so far are returned.
            // One example is a null listFiles result for a plain file or an unreadable path.
            e.printStackTrace()
        }
        return size
    }

    /**
     * 格式化单位
     */
    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        // Anything under 1024 bytes reports "0K". For example, 1536 bytes is 1.5 KB and prints as
        // "1.50K", and 5,242,880 bytes prints as "5.00M", both rounded half up.
        if (kiloByte < 1) {
            return "0K"
        }

        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(java.lang.Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"
        }

        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(java.lang.Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(java.lang.Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
