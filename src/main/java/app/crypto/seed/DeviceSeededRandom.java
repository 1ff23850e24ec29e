/*
 * Extends SecureRandom and, when the class loads, joins the build fingerprint and the serial
 * number into one string, skipping either one when null, then encodes that string as UTF-8;
 * seedVersion is set to 0.
 */
package app.crypto.seed;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public final class DeviceSeededRandom extends SecureRandom {
  public static final int seedVersion;

  static {
    seedVersion = 0;
    // Device-specific material: build fingerprint plus serial number, when available
    StringBuilder builder = new StringBuilder();
    String fingerprint = Build.FINGERPRINT;
    if (fingerprint != null) {
      builder.append(fingerprint);
    }
    String serial = null;
    try {
      // Read by reflection; any failure, such as a missing field, is swallowed and leaves serial
      // null.
      serial = (String) Build.class.getField("SERIAL").get(null);
    } catch (Exception e) {
    }
    if (serial != null) {
      builder.append(serial);
    }
    try {
      builder.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      // A static initializer cannot throw a checked exception, so the failure is rethrown
      // unchecked and surfaces as an ExceptionInInitializerError.
      throw new RuntimeException("UTF-8 encoding not supported");
    }
  }
}
