/*
 * Extension functions that measure, describe, open and share files on Android. calculateSize adds
 * up directory trees recursively, and formatSize turns that total into a readable unit string.
 * getMimeType supplies the type for shareFile. getFileUri builds the URI used by shareFile and by
 * openFile's APK branch. The FileProvider calls use the authority packageName plus ".provider".
 */
@file:JvmName("FileUtilsKt")

package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import com.velvatra.cloudexplorer.R
import filetype.FileTypeResolver

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An empty list gives true, and the loop stops at the first directory.
 */
fun List<File>.hasNoDirectories(): Boolean {
  forEach {
    if (it.isDirectory) {
      return false
    }
  }
  return true
}

fun File.calculateSize(): Long {
  return if (isDirectory) {
    var size = 0L
    // A directory that cannot be listed counts as zero bytes.
    if (listFiles() != null) {
      for (file in listFiles()!!) {
        if (file.isFile) {
          size += file.length()
        } else {
          // Recursion sums every nested level.
          size += file.calculateSize()
        }
      }
    }
    size
  } else {
    length()
  }
}

/**
 * Units step by 1024: 1023 bytes prints "1023 Bytes", and 1536 bytes gives kb 1.5, printed "1.50
 * KB".
 */
fun File.formatSize(): String = calculateSize().let {
  val kb: Double = it / 1024.0
  val mb: Double = kb / 1024.0
  val gb: Double = mb / 1024.0

  when {
    it < 1024.0 -> "$it Bytes"
    kb < 1024.0 -> "${BigDecimal(kb).setScale(2, RoundingMode.HALF_UP)} KB"
    mb < 1024.0 -> "${BigDecimal(mb).setScale(2, RoundingMode.HALF_UP)} MB"
    else -> "${BigDecimal(gb).setScale(2, RoundingMode.HALF_UP)} GB"
  }
}

fun File.getMimeType(): String {
  // The APK check runs before the extension lookup.
  if (FileTypeResolver.isApk(path)) {
    return "application/vnd.android.package-archive"
  }
  val extension = this.extension
  return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
}

fun File.openFile(context: Context) {
  // true when this file is an APK, which opens in the package installer
  val open = name.endsWith(".apk", ignoreCase = true)
  if (open) { // apk exception
    Intent(Intent.ACTION_VIEW).apply {
      setDataAndType(this@openFile.getFileUri(context), "application/vnd.android.package-archive")
      // NEW_TASK lets a non-Activity context start the installer.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }.also(context::startActivity)
  } else {
    try {
      val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", this)
      // The resolver's type may be null, leaving the viewer to infer it.
      val type = context.contentResolver.getType(uri)
      Intent()
        .apply {
          action = Intent.ACTION_VIEW
          setDataAndType(uri, type)
          addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also(context::startActivity)
    } catch (e: Exception) {
      // Any failure, including no matching viewer, shows a toast instead of crashing.
      Toast.makeText(context, context.resources.getString(R.string.cant_open_file), Toast.LENGTH_SHORT).show()
    }
  }
}

fun File.shareFile(context: Context) {
  Intent()
    .apply {
      action = Intent.ACTION_SEND
      type = this@shareFile.getMimeType()
      flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      putExtra(Intent.EXTRA_STREAM, this@shareFile.getFileUri(context))
    }.also { context.startActivity(Intent.createChooser(it, null)) }
}

@SuppressLint("ObsoleteSdkInt")
infix fun File.getFileUri(context: Context): Uri {
  // Below API 24 a plain file URI is used instead of a provider URI.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    FileProvider.getUriForFile(context, context.packageName + ".provider", this)
  } else Uri.fromFile(this)
}
