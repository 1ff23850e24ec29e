package app.options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying some object. Besides {@link #equals(Object)} and
 * {@link #hashCode()}, a key can write its identifying bytes into a {@link MessageDigest}.
 */
public interface Key {

  /**
   * Every key writes its strings with this charset, so the same text always yields the same digest
   * bytes.
   */
  Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Updates messageDigest with the bytes that identify this key.
   */
  void updateDigest(@NonNull MessageDigest messageDigest);

  /**
   * Keys are used as map keys, so equal keys must also produce equal hash codes.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
