/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's type or orientation and
 * returns the first definite answer. The stream variants wrap streams that cannot mark in a pooled
 * buffered stream. They mark it and reset after each parser, so every parser reads from the same
 * start.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/** Utility class for common operations used with ImageHeaderParsers. */
public final class a_2 {
  @NonNull
  public static ImageHeaderParser.ImageType b(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    for (int i = 0; i < parsers.size(); i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = parser.getType(buffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static int a(
      @NonNull ArrayPool pool,
      @Nullable InputStream is,
      @NonNull List<ImageHeaderParser> parsers) throws IOException {
    if (is == null) {
      return -1;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, pool);
    }
    // Each parser must read less than 5 MB of header, or the following reset cannot return to the
    // mark.
    is.mark(5 * 1024 * 1024);

    int orientation = -1;
    for (int i = 0; i < parsers.size(); i++) {
      final ImageHeaderParser parser = parsers.get(i);
      try {
        orientation = parser.getOrientation(is, pool);
      } finally {
        is.reset();
      }
      // The first value other than -1 wins; for example, if parser one gives -1 and parser two
      // gives 6, the result is 6 and later parsers are skipped.
      if (orientation != -1) {
        break;
      }
    }

    return orientation;
  }

  @NonNull
  public static ImageHeaderParser.ImageType c(
      @NonNull ArrayPool pool,
      @Nullable InputStream is,
      @NonNull List<ImageHeaderParser> parsers)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, pool);
    }
    is.mark(5 * 1024 * 1024);

    for (int i = 0; i < parsers.size(); i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final ImageType imageType;
      try {
        imageType = parser.getType(is);
      } finally {
        is.reset();
      }
      // Only an UNKNOWN result moves on to the next parser; any definite type ends the search.
      if (imageType != ImageType.UNKNOWN) {
        return imageType;
      }
    }

    return ImageType.UNKNOWN;
  }
}
