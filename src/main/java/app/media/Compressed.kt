/*
 * Holds a compressed file's path, name, byte size and date, all nullable.
 */
package app.media

data class Compressed(
  var path: String?, var displayName: String?, var size: Long?, var date: Long?
)
