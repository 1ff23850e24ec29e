package app.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming loaded resources. Being a {@link Key}, a transformation writes
 * its identifying bytes in {@link #updateDigest(java.security.MessageDigest)}.
 *
 * @param <T> The type of resource this transformation transforms.
 */
public interface ResourceTransformation<T> extends Key {
  /**
   * Receives the requested output width and height and must return a non-null resource.
   */
  @NonNull
  Resource transform(@NonNull android.content.Context context, @NonNull Resource resource, int outWidth, int outHeight);
}
