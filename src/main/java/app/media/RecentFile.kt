/*
 * Mutable record of a file's id, path, display name, MIME type, date and size; every field may be
 * null.
 */
package app.media

data class RecentFile(
    var id:Int?,
    var path:String?,
    var displayName:String?,
    var mimeType:String?,
    var date:Long?,
    var size:Long?)
