// Stand-in for Google Drive v3 HTTP API: files list/get/create/update/copy/delete/export, resumable, multipart and media uploads, ranged downloads and permissions, over the files of a local folder.
package cloudhost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Google Drive v3 on loopback. Point the Drive client at it with {@code Drive.Builder.setRootUrl(server.baseUrl())}
 * (the service path stays "drive/v3/"; uploads go to "upload/drive/v3/", media downloads to "download/drive/v3/").
 * Files and folders are those under the root folder; ids last while the server runs, names are unique per folder
 * (a clashing name gets " (1)"), and a file's Google Docs type comes from its extension (.gdoc, .gsheet, .gslides)
 * or from the mimeType a client gave it.
 */
public final class DriveServer extends LoopbackHost {
    static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String GOOGLE_APPS = "application/vnd.google-apps.";
    private static final String QUOTED = "'((?:[^'\\\\]|\\\\.)*)'";
    private static final Pattern IN_PARENTS = Pattern.compile(QUOTED + "\\s+in\\s+parents", Pattern.CASE_INSENSITIVE);
    private static final Pattern TRASHED = Pattern.compile("trashed\\s*=\\s*(true|false)", Pattern.CASE_INSENSITIVE);
    private static final Pattern COMPARE = Pattern.compile("(name|mimeType)\\s*(=|!=|contains)\\s*" + QUOTED);
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:\\*|(\\d+)-(\\d+))/(\\*|\\d+)");

    private final String rootId;
    private final Map<String, String> mimeTypes = new HashMap<>();
    private final Map<String, List<JsonObject>> permissions = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        JsonObject meta;
        String contentType;
        String fields;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private DriveServer(File rootFolder) throws IOException {
        super(rootFolder);
        rootId = idOf("");
    }

    public static DriveServer start(File rootFolder) throws IOException {
        return new DriveServer(rootFolder);
    }

    /** The Drive client's rootUrl: "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return origin() + "/";
    }

    @Override
    String newId() {
        return "1" + randomId(32);
    }

    @Override
    Reply handle(Req req) throws IOException {
        List<String> s = req.segments();
        String m = req.method;
        if (!s.isEmpty() && s.get(0).equals("download") && m.equals("GET")) s = s.subList(1, s.size());
        if (s.size() == 4 && s.get(0).equals("file") && s.get(1).equals("d") && s.get(3).equals("view")) return viewLink(s.get(2), req);
        if (s.equals(List.of("upload", "drive", "v3", "files"))) return upload(req);
        if (s.size() < 3 || !s.subList(0, 3).equals(List.of("drive", "v3", "files")) || s.size() > 5) {
            return error(404, "notFound", "Not found: " + req.path);
        }
        String fields = req.query.get("fields");
        if (s.size() == 3) {
            if (m.equals("GET")) return list(req);
            if (m.equals("POST")) return create(req.json(), null, null, fields);
            return error(405, "methodNotAllowed", m);
        }
        String id = s.get(3);
        String rel = id.equals("root") ? "" : pathOfId(id);
        if (rel == null) return error(404, "notFound", "File not found: " + id + ".");
        String op = s.size() == 5 ? s.get(4) : "";
        // Only get, update, delete, copy, export and permission create and list are served; other
        // Drive routes, such as permission delete, revisions or comments, answer 404 here.
        switch (op + " " + m) {
            case " GET":
                return "media".equals(req.query.get("alt")) ? media(rel, req) : ok(resource(rel), fields);
            case " PATCH":
                return update(rel, req);
            case " DELETE":
                if (rel.isEmpty()) return error(403, "insufficientFilePermissions", "The root folder cannot be deleted.");
                deleteRel(rel);
                return Reply.empty(204);
            case "copy POST":
                return copy(rel, req.json(), fields);
            case "export GET":
                return export(rel, req);
            case "permissions POST":
                return addPermission(idOf(rel), req.json(), fields);
            case "permissions GET": {
                JsonObject o = new JsonObject();
                o.addProperty("kind", "drive#permissionList");
                JsonArray arr = new JsonArray();
                permissions.getOrDefault(idOf(rel), List.of()).forEach(arr::add);
                o.add("permissions", arr);
                return Reply.json(200, o);
            }
            default:
                return error(404, "notFound", "Not found: " + req.path);
        }
    }

    // ---- metadata ----

    private String mimeOf(String rel) {
        if (fileOf(rel).isDirectory()) return FOLDER;
        return mimeTypes.getOrDefault(idOf(rel), guessMime(nameOf(rel)));
    }

    private boolean isPublic(String id) {
        return permissions.getOrDefault(id, List.of()).stream().anyMatch(p -> "anyone".equals(p.get("type").getAsString()));
    }

    private JsonObject resource(String rel) {
        File f = fileOf(rel);
        String id = idOf(rel);
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", id);
        o.addProperty("name", rel.isEmpty() ? "My Drive" : f.getName());
        o.addProperty("mimeType", mimeOf(rel));
        if (!rel.isEmpty()) {
            JsonArray parents = new JsonArray();
            parents.add(idOf(parentOf(rel)));
            o.add("parents", parents);
        }
        if (f.isFile()) o.addProperty("size", String.valueOf(f.length()));
        o.addProperty("createdTime", time(createdMillis(f), true));
        o.addProperty("modifiedTime", time(f.lastModified(), true));
        // Nothing is ever trashed here: trashed is always false, and a PATCH body asking to trash
        // a file is not read, unlike Drive, which moves it to the trash.
        o.addProperty("trashed", false);
        // shared becomes true once any permission is added, and the link points at this host
        // rather than the Drive web viewer.
        o.addProperty("shared", permissions.containsKey(id));
        o.addProperty("webViewLink", origin() + "/file/d/" + id + "/view?usp=" + (isPublic(id) ? "sharing" : "drivesdk"));
        return o;
    }

    private Reply ok(JsonObject resource, String fields) {
        return Reply.json(200, mask(resource, fields == null ? "kind,id,name,mimeType" : fields));
    }

    /** Keeps only the fields a "fields" parameter names, e.g. "nextPageToken,files(id,name)" or "*". */
    static JsonObject mask(JsonObject o, String fields) {
        if (fields.trim().equals("*")) return o;
        JsonObject out = new JsonObject();
        int depth = 0, start = 0;
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= fields.length(); i++) {
            char c = i < fields.length() ? fields.charAt(i) : ',';
            if (c == '(') depth++;
            if (c == ')') depth--;
            if (c == ',' && depth == 0) {
                parts.add(fields.substring(start, i).trim());
                start = i + 1;
            }
        }
        for (String part : parts) {
            int p = part.indexOf('('), slash = part.indexOf('/');
            String key = p >= 0 ? part.substring(0, p).trim() : slash >= 0 ? part.substring(0, slash) : part;
            String sub = p >= 0 ? part.substring(p + 1, part.lastIndexOf(')')) : slash >= 0 ? part.substring(slash + 1) : null;
            JsonElement v = o.get(key);
            if (v == null) continue;
            if (sub != null && v.isJsonArray()) {
                JsonArray arr = new JsonArray();
                for (JsonElement e : v.getAsJsonArray()) arr.add(e.isJsonObject() ? mask(e.getAsJsonObject(), sub) : e);
                v = arr;
            } else if (sub != null && v.isJsonObject()) {
                v = mask(v.getAsJsonObject(), sub);
            }
            out.add(key, v);
        }
        return out;
    }

    static Reply error(int code, String reason, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", reason);
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        err.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return Reply.json(code, o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The folder path of an id ("root" too), or null when it is not a known folder. */
    private String folderOfId(String id) {
        String rel = id.equals("root") ? "" : pathOfId(id);
        return rel != null && fileOf(rel).isDirectory() ? rel : null;
    }

    // ---- files ----

    private Reply list(Req req) {
        String q = req.query.getOrDefault("q", "").trim();
        String parent = null;
        boolean trashed = false;
        List<Matcher> compares = new ArrayList<>();
        // Only and-joined clauses of these three forms are understood; or, not, parentheses and
        // other fields such as modifiedTime get 400 here, where Drive accepts them.
        for (String clause : q.isEmpty() ? new String[0] : q.split("(?i)\\s+and\\s+")) {
            Matcher m;
            clause = clause.trim();
            if ((m = IN_PARENTS.matcher(clause)).matches()) parent = unquote(m.group(1));
            else if ((m = TRASHED.matcher(clause)).matches()) trashed = Boolean.parseBoolean(m.group(1));
            else if ((m = COMPARE.matcher(clause)).matches()) compares.add(m);
            else return error(400, "invalid", "Invalid Value");
        }
        List<String> found = new ArrayList<>();
        if (parent != null) {
            String prel = parent.equals("root") ? "" : pathOfId(parent);
            if (prel == null) return error(404, "notFound", "File not found: " + parent + ".");
            for (File c : children(fileOf(prel))) found.add(join(prel, c.getName()));
        } else {
            walk("", found);
        }
        List<JsonObject> files = new ArrayList<>();
        // A query with trashed = true always yields an empty list, since nothing can be in the
        // trash here.
        for (String rel : trashed ? List.<String>of() : found) {
            JsonObject r = resource(rel);
            boolean keep = true;
            for (Matcher m : compares) {
                String have = r.get(m.group(1)).getAsString(), want = unquote(m.group(3));
                // contains is a plain substring test, while Drive matches name terms by prefix;
                // e.g. name contains 'port' keeps "report.txt" here.
                keep &= m.group(2).equals("=") ? have.equals(want) : m.group(2).equals("!=") ? !have.equals(want) : have.contains(want);
            }
            if (keep) files.add(r);
        }
        int size, offset;
        try {
            size = Math.max(1, Math.min(1000, Integer.parseInt(req.query.getOrDefault("pageSize", "100"))));
            // The page token is just the start offset as a decimal string, e.g. pageSize 100 gives
            // nextPageToken "100" while more than 100 files match; Drive's tokens are opaque.
            offset = Integer.parseInt(req.query.getOrDefault("pageToken", "0"));
        } catch (NumberFormatException e) {
            return error(400, "invalid", "Invalid Value");
        }
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#fileList");
        o.addProperty("incompleteSearch", false);
        if (offset + size < files.size()) o.addProperty("nextPageToken", String.valueOf(offset + size));
        JsonArray arr = new JsonArray();
        files.subList(Math.min(offset, files.size()), Math.min(offset + size, files.size())).forEach(arr::add);
        o.add("files", arr);
        String fields = req.query.get("fields");
        return Reply.json(200, mask(o, fields == null ? "kind,nextPageToken,incompleteSearch,files(kind,id,name,mimeType)" : fields));
    }

    private void walk(String rel, List<String> out) {
        for (File c : children(fileOf(rel))) {
            out.add(join(rel, c.getName()));
            if (c.isDirectory()) walk(join(rel, c.getName()), out);
        }
    }

    private static String unquote(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    /**
     * A Docs Editors mimeType only labels the stored bytes here; uploaded content is not converted
     * as Drive would convert it.
     */
    private Reply create(JsonObject meta, byte[] content, String contentType, String fields) throws IOException {
        JsonArray parents = meta.has("parents") ? meta.getAsJsonArray("parents") : new JsonArray();
        String parentId = parents.size() > 0 ? parents.get(0).getAsString() : "root";
        String prel = folderOfId(parentId);
        if (prel == null) return error(404, "notFound", "File not found: " + parentId + ".");
        String name = str(meta, "name");
        if (name == null || name.isEmpty()) name = "Untitled";
        if (!validName(name)) return error(400, "invalid", "Invalid name: " + name);
        String mime = str(meta, "mimeType");
        String rel = join(prel, freeName(fileOf(prel), name));
        if (FOLDER.equals(mime)) {
            Files.createDirectory(fileOf(rel).toPath());
        } else {
            Files.write(fileOf(rel).toPath(), content == null ? new byte[0] : content);
            if ((mime == null || mime.isEmpty()) && contentType != null) mime = contentType.split(";")[0].trim();
            if (mime != null && !mime.isEmpty() && !mime.equals("application/octet-stream") && !mime.equals(guessMime(name))) {
                mimeTypes.put(idOf(rel), mime);
            }
        }
        return ok(resource(rel), fields);
    }

    private Reply update(String rel, Req req) throws IOException {
        if (rel.isEmpty()) return error(403, "insufficientFilePermissions", "The root folder cannot be changed.");
        JsonObject meta = req.json();
        String prel = parentOf(rel);
        // Only the first addParents id is used and removeParents is never read, so giving
        // addParents alone moves the item.
        String add = req.query.get("addParents");
        if (add != null && !add.isEmpty()) {
            String pid = add.split(",")[0];
            prel = folderOfId(pid);
            if (prel == null) return error(404, "notFound", "File not found: " + pid + ".");
            if (prel.equals(rel) || prel.startsWith(rel + "/")) return error(403, "cannotMoveFolderIntoItself", "A folder cannot be moved into itself.");
        }
        String name = str(meta, "name");
        if (name == null || name.isEmpty()) name = nameOf(rel);
        if (!validName(name)) return error(400, "invalid", "Invalid name: " + name);
        String target = join(prel, name);
        if (!target.equals(rel)) {
            if (fileOf(target).exists()) target = join(prel, freeName(fileOf(prel), name));
            moveTree(rel, target);
        }
        String mime = str(meta, "mimeType");
        if (mime != null && !mime.isEmpty() && fileOf(target).isFile()) mimeTypes.put(idOf(target), mime);
        return ok(resource(target), req.query.get("fields"));
    }

    private Reply copy(String rel, JsonObject meta, String fields) throws IOException {
        if (fileOf(rel).isDirectory()) return error(403, "cannotCopyFile", "Folders cannot be copied.");
        JsonArray parents = meta.has("parents") ? meta.getAsJsonArray("parents") : new JsonArray();
        String parentId = parents.size() > 0 ? parents.get(0).getAsString() : idOf(parentOf(rel));
        String prel = folderOfId(parentId);
        if (prel == null) return error(404, "notFound", "File not found: " + parentId + ".");
        String name = str(meta, "name");
        if (name == null || name.isEmpty()) name = "Copy of " + nameOf(rel);
        if (!validName(name)) return error(400, "invalid", "Invalid name: " + name);
        String target = join(prel, freeName(fileOf(prel), name));
        String mime = str(meta, "mimeType");
        if (mime == null || mime.isEmpty()) mime = mimeOf(rel);
        copyTree(fileOf(rel), fileOf(target));
        if (!mime.equals(guessMime(name))) mimeTypes.put(idOf(target), mime);
        return ok(resource(target), fields);
    }

    private Reply media(String rel, Req req) throws IOException {
        String mime = mimeOf(rel);
        if (mime.startsWith(GOOGLE_APPS)) {
            return error(403, "fileNotDownloadable", "Only files with binary content can be downloaded. Use Export with Docs Editors files.");
        }
        return content(fileOf(rel), mime, req.header("Range"));
    }

    private Reply export(String rel, Req req) throws IOException {
        String target = req.query.get("mimeType");
        if (target == null || target.isEmpty()) return error(400, "required", "Required parameter: mimeType");
        String mime = mimeOf(rel);
        if (!mime.startsWith(GOOGLE_APPS) || mime.equals(FOLDER)) {
            return error(403, "fileNotExportable", "Export only supports Docs Editors files.");
        }
        // Export sends the stored bytes unchanged, labelled with the requested type, where Drive
        // converts the document to that type.
        return content(fileOf(rel), target, req.header("Range"));
    }

    private Reply addPermission(String id, JsonObject body, String fields) {
        String type = str(body, "type"), role = str(body, "role");
        if (type == null || !List.of("user", "group", "domain", "anyone").contains(type)
                || role == null || !List.of("owner", "organizer", "fileOrganizer", "writer", "commenter", "reader").contains(role)) {
            return error(400, "invalid", "Invalid permission type or role.");
        }
        JsonObject p = new JsonObject();
        p.addProperty("kind", "drive#permission");
        p.addProperty("id", type.equals("anyone") ? "anyoneWithLink" : randomId(20));
        p.addProperty("type", type);
        p.addProperty("role", role);
        if (body.has("emailAddress")) p.add("emailAddress", body.get("emailAddress"));
        // Permissions are only ever added here; one whose id already exists replaces the old
        // entry, and none can be removed or changed.
        List<JsonObject> list = permissions.computeIfAbsent(id, k -> new ArrayList<>());
        list.removeIf(old -> old.get("id").getAsString().equals(p.get("id").getAsString()));
        list.add(p);
        return Reply.json(200, mask(p, fields == null ? "kind,id,type,role" : fields));
    }

    /** What the webViewLink shows: the file's bytes (or a folder's names) once it is shared with anyone. */
    private Reply viewLink(String id, Req req) throws IOException {
        String rel = pathOfId(id);
        if (rel == null || !isPublic(id)) return Reply.text(404, "No shared file here.");
        File f = fileOf(rel);
        if (f.isFile()) return content(f, mimeOf(rel), req.header("Range"));
        StringBuilder sb = new StringBuilder();
        for (File c : children(f)) sb.append(c.getName()).append('\n');
        return Reply.text(200, sb.toString());
    }

    // ---- uploads ----

    private Reply upload(Req req) throws IOException {
        String id = req.query.get("upload_id");
        if (id != null) return resume(id, req);
        String fields = req.query.get("fields");
        switch (req.query.getOrDefault("uploadType", "") + " " + req.method) {
            case "resumable POST": {
                Session s = new Session();
                s.meta = req.json();
                s.contentType = req.header("X-Upload-Content-Type");
                s.fields = fields;
                String sid = randomId(40);
                sessions.put(sid, s);
                return Reply.empty(200).header("Location", origin() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + sid);
            }
            case "media POST":
                return create(new JsonObject(), req.body, req.header("Content-Type"), fields);
            case "multipart POST":
                return multipart(req, fields);
            default:
                return error(400, "invalid", "Invalid upload request.");
        }
    }

    /** PUT of one chunk ("Content-Range: bytes a-b/total"), a status query ("bytes *&#47;total") or the whole body. */
    private Reply resume(String sid, Req req) throws IOException {
        // Upload sessions stay in memory until they complete and never expire, unlike Drive's.
        Session s = sessions.get(sid);
        if (s == null) return error(404, "notFound", "Upload session not found.");
        String range = req.header("Content-Range");
        long total;
        if (range == null) {
            s.data.write(req.body);
            total = s.data.size();
        } else {
            Matcher m = CONTENT_RANGE.matcher(range.trim());
            if (!m.matches()) return error(400, "badContent", "Invalid Content-Range: " + range);
            total = m.group(3).equals("*") ? -1 : Long.parseLong(m.group(3));
            if (m.group(1) != null && Long.parseLong(m.group(1)) == s.data.size()) s.data.write(req.body);
        }
        if (total >= 0 && s.data.size() >= total) {
            sessions.remove(sid);
            return create(s.meta, s.data.toByteArray(), s.contentType, s.fields);
        }
        Reply r = Reply.empty(308);
        return s.data.size() == 0 ? r : r.header("Range", "bytes=0-" + (s.data.size() - 1));
    }

    /** multipart/related: a JSON metadata part, then the media part. */
    private Reply multipart(Req req, String fields) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(req.header("Content-Type")));
        if (!bm.find()) return error(400, "badContent", "Missing multipart boundary.");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<String> types = new ArrayList<>();
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(req.body, delim, 0);
        while (at >= 0) {
            int next = indexOf(req.body, delim, at + delim.length);
            if (next < 0) break;
            int headEnd = indexOf(req.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(req.body, at, headEnd - at, StandardCharsets.ISO_8859_1);
            Matcher tm = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
            types.add(tm.find() ? tm.group(1).trim() : null);
            parts.add(java.util.Arrays.copyOfRange(req.body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            at = next;
        }
        if (parts.size() != 2) return error(400, "badContent", "Expected a metadata part and a media part.");
        JsonElement meta = JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8));
        return create(meta.isJsonObject() ? meta.getAsJsonObject() : new JsonObject(), parts.get(1), types.get(1), fields);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
