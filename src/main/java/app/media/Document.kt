/*
 * Holds a document's id, path, name, MIME type, date and size, all nullable.
 */
package app.media

data class Document(
  var id: Int?, var path: String?, var displayName: String?, var mimeType: String?, var date: Long?, var size: Long?
)
