/*
 * Names one configurable value by a non-empty string key, together with a default value and an
 * updater that writes the option into a cache-key digest. Options uses instances as map keys and
 * fills keyBytes on first digest use.
 */
package app.options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {

  /**
   * This updater writes nothing, so options built by of() leave the digest unchanged whatever
   * their value.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
          new CacheKeyUpdater<Object>() {
            @Override
            public void update(
                    @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
              // Do nothing.
            }
          };

  public final String key;
  public final T value;
  public final CacheKeyUpdater<T> updater;
  // Filled lazily with the UTF-8 bytes of the key.
  public volatile byte[] keyBytes;

  public Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
    // TextUtils.isEmpty rejects both null and "".
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }
  @NonNull
  public static Option of( @NonNull Object defaultValue, @NonNull String key) {

    return new Option<>(key, defaultValue, (CacheKeyUpdater<Object>) EMPTY_UPDATER);
  }


  public interface CacheKeyUpdater<T> {

    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  /**
   * Equality and hash use only the key. Two options with the same key but different defaults or
   * updaters therefore count as one map entry.
   */
  @Override
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }
  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return "Option{" +
            "key='" + key + '\'' +
            '}';
  }

}
