package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface to decode resources of type T into resources of type Z.
 *
 * @param <T> The type of data that will be decoded into a resource.
 * @param <Z> The type of resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns true if this decoder is capable of decoding the given data type.
   *
   * @param source The data that will be decoded.
   * @param options Configuration parameters.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /** Returns a {@link Resource} containing the decoded resource or null. */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
          throws IOException;
}
