/*
 * Holds an APK's path, display name and byte size, all nullable.
 */
package app.media

data class Apk(
  var path: String?, var displayName: String?, var size: Long?
)
