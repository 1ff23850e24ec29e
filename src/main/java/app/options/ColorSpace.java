package app.options;

/**
 * Color space choices for decoded images.
 */
public enum ColorSpace {

  SRGB,

  /**
   * Display P3 covers a wider color gamut than sRGB.
   */
  DISPLAY_P3
}
