/*
 * Stateless app helpers: copying one file into another, summing sizes over every installed
 * package's public source path, and opening an app or its market details page. AppInfo is a
 * Parcelable record of one app's flags, label, paths, update time, size and icon. CREATOR rebuilds
 * it by reading fields in the order writeToParcel wrote them. AppFilter names three ways to select
 * apps. Copying does blocking disk I/O and is marked for worker threads. Failures are printed and
 * become false, zero or nothing.
 */
package com.velvatra.entities.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.media.calculateSize
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object AppManager {
    /**
     * Copies the file at path into file, creating missing parent directories and the target;
     * returns false if the source can't be read, the target can't be created or an IOException
     * occurs.
     */
    @JvmStatic
    @WorkerThread
    fun copyFile(file: File, path: String): Boolean {
        val source = File(path)
        try {
            // The source is opened first, so a missing source leaves no empty target behind.
            val fi = FileInputStream(source)
            // Parent directories are made before createNewFile, which throws an IOException when
            // the directory is missing.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    // The input is closed by hand here because the use block below, which would
                    // close it, is never reached on this path.
                    fi.close()
                    return false
                }
            }
            // use closes the input even when opening the output throws, and FileOutputStream
            // truncates any existing content of file.
            fi.use {
                FileOutputStream(file).use { fo ->
                    var count: Int
                    val buffer = ByteArray(2048)
                    // read returns -1 at end of stream, which ends the loop; a 5000-byte source
                    // takes three passes of 2048, 2048 and 904 bytes.
                    while (fi.read(buffer).also { count = it } > 0) {
                        fo.write(buffer, 0, count)
                    }
                }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun getTotalAppSize(application: Application): Long {
        var result: Long = 0
        try {
            val packageManager = application.packageManager
            val ai = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            // Every installed package is summed, system ones included; an exception on any package
            // discards the partial total and returns 0.
            for (appInfo in ai) {
                val file = File(appInfo.publicSourceDir)
                result += file.calculateSize()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return result
    }

    @JvmStatic
    fun openAppOrMarket(context: Context, packageName: String) {
        try {
            // The app's own launch intent is preferred; a package with no launcher activity, or
            // one not installed, gets a market details view instead.
            val i = context.packageManager.getLaunchIntentForPackage(packageName)
                ?: Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=$packageName")
                }

            // NEW_TASK is needed because context may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    class AppInfo() : Parcelable {
        /**
         * Holds 1 for instances built with the no-argument constructor.
         */
        @JvmField var flags: Int = 1
        @JvmField var label: String? = null
        @JvmField var sourceDir: String? = null
        @JvmField var packageName: String? = null
        @JvmField var updateTime: Long? = null
        @JvmField var size: Long? = null
        @JvmField var icon: Drawable? = null

        constructor(
            flags: Int,
            label: String?,
            sourceDir: String?,
            packageName: String?,
            updateTime: Long?,
            size: Long?,
            icon: Drawable?
        ) : this() {
            this.flags = flags
            this.label = label
            this.sourceDir = sourceDir
            this.packageName = packageName
            this.updateTime = updateTime
            this.size = size
            this.icon = icon
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: flags, three
         * strings, the update time and size, then the icon bitmap.
         */
        constructor(parcel: Parcel) : this() {
            flags = parcel.readInt()
            label = parcel.readString()
            sourceDir = parcel.readString()
            packageName = parcel.readString()
            // readValue/writeValue keep a null value as null, which a plain readLong could not.
            updateTime = parcel.readValue(Long::class.java.classLoader) as Long?
            size = parcel.readValue(Long::class.java.classLoader) as Long?
            icon = parcel.readParcelable<Bitmap>(AppInfo::class.java.classLoader)?.let { BitmapDrawable(it) }
        }

        override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
            parcel.writeInt(flags)
            parcel.writeString(label)
            parcel.writeString(sourceDir)
            parcel.writeString(packageName)
            parcel.writeValue(updateTime)
            parcel.writeValue(size)
            // Only a BitmapDrawable icon survives parceling; any other Drawable is written as null
            // and comes back as a null icon.
            parcel.writeParcelable((icon as? BitmapDrawable)?.bitmap, parcelFlags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AppInfo> {
            override fun createFromParcel(parcel: Parcel): AppInfo {
                return AppInfo(parcel)
            }

            override fun newArray(size: Int): Array<AppInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    enum class AppFilter {
        ALL, USER_INSTASLLED, SYSTEM
    }
}
