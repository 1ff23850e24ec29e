/*
 * Holds chosen option values in a map keyed by Option and acts as a cache Key. Its digest feeds
 * each option's updater output in map index order, and equality and hash follow the map contents.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();
  @Override
  public final void updateDigest( @NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option option = values.keyAt(i);

      Object value = values.valueAt(i);

      Option.CacheKeyUpdater updater = option.updater;
      // The UTF-8 key bytes are cached on the shared Option. Concurrent callers may compute them
      // twice, but each computes the same bytes.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.UTF_8);
      }
      updater.update(option.keyBytes, value, messageDigest);
    }
  }
  @Nullable
  public final <T> T get(@NonNull Option<T> option) {
    // Because containsKey is checked, an explicitly stored null is returned as null instead of the
    // option's default.
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }
  @Override
  public final boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }
  @Override
  public final int hashCode() {
    return values.hashCode();
  }

  @Override
  public final String toString() {
    return "Options{" +
            "values=" + values +
            '}';
  }
}
