// Stand-in for Microsoft Graph (OneDrive) HTTP API: me/drive, children, item get/update/delete/copy/content, folder create, sharing links and upload sessions, over the files of a local folder.
package cloudhost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Microsoft Graph v1.0 drive routes on loopback. {@link #baseUrl()} stands for https://graph.microsoft.com/v1.0/
 * (the "v1.0" segment may also be left out). Every route under me/drive needs "Authorization: Bearer &lt;any token&gt;".
 * Upload URLs, copy monitors, sharing links and download URLs need none, like Graph's pre-authenticated URLs.
 * Upload URLs are {@code <uploadUrlPrefix>/upload/<session>}; the prefix is this server's origin unless set with
 * {@link #uploadUrlPrefix(String)}, e.g. to "https://api.onedrive.com" for a client that strips that host and sends
 * the rest to this server. DELETE {@code /upload/<session>} cancels one session and DELETE {@code /upload} all open ones.
 */
public final class GraphServer extends LoopbackHost {
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    private final String driveId = randomId(16).toLowerCase();
    private int counter;
    private String uploadPrefix;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> links = new HashMap<>();

    private static final class Upload {
        String rel;
        String behavior;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private GraphServer(File rootFolder) throws IOException {
        super(rootFolder);
        uploadPrefix = origin();
    }

    public static GraphServer start(File rootFolder) throws IOException {
        return new GraphServer(rootFolder);
    }

    /** "http://127.0.0.1:PORT/v1.0/". */
    public String baseUrl() {
        return origin() + "/v1.0/";
    }

    public synchronized void uploadUrlPrefix(String prefix) {
        uploadPrefix = prefix.replaceAll("/+$", "");
    }

    @Override
    String newId() {
        return driveId.toUpperCase() + "!" + (++counter);
    }

    @Override
    Reply handle(Req req) throws IOException {
        List<String> s = req.segments();
        String m = req.method;
        if (!s.isEmpty() && s.get(0).equals("upload")) return upload(s.size() > 1 ? s.get(1) : null, req);
        if (s.size() == 2 && m.equals("GET")) {
            if (s.get(0).equals("monitor")) return monitor(s.get(1));
            if (s.get(0).equals("s") || s.get(0).equals("dl")) return sharedContent(s.get(0).equals("s") ? links.get(s.get(1)) : s.get(1), req);
        }
        if (!s.isEmpty() && s.get(0).equals("v1.0")) s = s.subList(1, s.size());
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            return error(401, "InvalidAuthenticationToken", "Access token is empty.");
        }
        if (s.size() < 2 || !s.get(0).equals("me") || !s.get(1).equals("drive")) return error(400, "BadRequest", "Resource not found for the segment.");
        s = s.subList(2, s.size());
        if (s.isEmpty()) return m.equals("GET") ? Reply.json(200, drive()) : error(405, "notSupported", m);
        // the item: root, items/{id}, optionally followed by ":/relative/path:" and then the operation
        int i = s.get(0).equals("items") ? 2 : 1;
        if (i > s.size()) return error(400, "invalidRequest", "Missing item id.");
        String base = s.get(i - 1);
        boolean byPath = base.endsWith(":");
        if (byPath) base = base.substring(0, base.length() - 1);
        String rel = base.equals("root") ? "" : pathOfId(base);
        if (rel == null) return error(404, "itemNotFound", "Item not found: " + base);
        if (byPath) {
            while (i < s.size()) {
                String seg = s.get(i++);
                boolean last = seg.endsWith(":");
                if (last) seg = seg.substring(0, seg.length() - 1);
                if (!seg.isEmpty() && !validName(seg)) return error(400, "invalidRequest", "Invalid path segment: " + seg);
                if (!seg.isEmpty()) rel = join(rel, seg);
                if (last) break;
            }
        }
        String op = String.join("/", s.subList(i, s.size()));
        if (op.equals("createUploadSession") && m.equals("POST")) return createSession(rel, req.json());
        if (op.equals("content") && m.equals("PUT")) return store(rel, req.body, "replace");
        if (!fileOf(rel).exists()) return error(404, "itemNotFound", "Item not found: " + String.join("/", s));
        switch (op + " " + m) {
            case " GET": return Reply.json(200, item(rel));
            case " PATCH": return update(rel, req);
            case " DELETE":
                if (rel.isEmpty()) return error(403, "accessDenied", "The root cannot be deleted.");
                deleteRel(rel);
                return Reply.empty(204);
            case "children GET": return children(rel, req);
            case "children POST": return createFolder(rel, req.json());
            case "content GET": return content(fileOf(rel), guessMime(nameOf(rel)), req.header("Range"));
            case "copy POST": return copy(rel, req);
            case "createLink POST": return createLink(rel, req.json());
            default: return error(400, "invalidRequest", "Unsupported request: " + m + " " + req.path);
        }
    }

    // ---- resources ----

    static Reply error(int status, String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        // Graph errors also carry an innerError object with the request id and date; this stub
        // sends only code and message.
        return Reply.json(status, o);
    }

    private JsonObject drive() {
        JsonObject o = new JsonObject();
        o.addProperty("id", driveId);
        o.addProperty("driveType", "personal");
        o.addProperty("name", "OneDrive");
        JsonObject quota = new JsonObject();
        quota.addProperty("total", root.getTotalSpace());
        quota.addProperty("used", sizeOf(root));
        quota.addProperty("remaining", root.getUsableSpace());
        // The quota is fixed here: deleted is always 0 and state is always "normal". Graph reports
        // the bytes held in the recycle bin and moves state to nearing, critical or exceeded as
        // the drive fills.
        quota.addProperty("deleted", 0);
        quota.addProperty("state", "normal");
        o.add("quota", quota);
        return o;
    }

    private static long sizeOf(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        for (File c : children(f)) total += sizeOf(c);
        return total;
    }

    private JsonObject reference(String rel) {
        JsonObject p = new JsonObject();
        p.addProperty("driveId", driveId);
        p.addProperty("driveType", "personal");
        p.addProperty("id", idOf(rel));
        p.addProperty("path", "/drive/root:" + (rel.isEmpty() ? "" : "/" + rel));
        return p;
    }

    private JsonObject item(String rel) {
        File f = fileOf(rel);
        // Items here carry no eTag, cTag or webUrl, all of which Graph includes on driveItems.
        JsonObject o = new JsonObject();
        o.addProperty("id", idOf(rel));
        o.addProperty("name", rel.isEmpty() ? "root" : f.getName());
        o.addProperty("size", sizeOf(f));
        o.addProperty("createdDateTime", time(createdMillis(f), false));
        o.addProperty("lastModifiedDateTime", time(f.lastModified(), false));
        if (rel.isEmpty()) {
            o.add("root", new JsonObject());
        } else {
            o.add("parentReference", reference(parentOf(rel)));
        }
        JsonObject facet = new JsonObject();
        if (f.isDirectory()) {
            File[] list = f.listFiles();
            facet.addProperty("childCount", list == null ? 0 : list.length);
            o.add("folder", facet);
        } else {
            facet.addProperty("mimeType", guessMime(f.getName()));
            o.add("file", facet);
            // Graph's downloadUrl is short-lived. This one is built from the item id alone and
            // works for as long as the id maps to a path.
            o.addProperty("@microsoft.graph.downloadUrl", origin() + "/dl/" + idOf(rel));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The folder a parentReference names by id or by "/drive/root:/a/b" path, or null when there is none. */
    private String folderOf(JsonObject ref) {
        String id = str(ref, "id"), path = str(ref, "path");
        String rel = id != null ? (id.equals("root") ? "" : pathOfId(id))
                : path != null && path.startsWith("/drive/root:") ? path.substring(12).replaceAll("^/+", "")
                : "";
        return rel != null && fileOf(rel).isDirectory() ? rel : null;
    }

    private static String behavior(Req req, JsonObject body, String fallback) {
        String b = str(body, "@microsoft.graph.conflictBehavior");
        if (b == null) b = req.query.get("@microsoft.graph.conflictBehavior");
        return b == null ? fallback : b;
    }

    /** Where an entry named name goes in folder prel under a conflict behaviour (fail, rename, replace); null on fail. */
    private String target(String prel, String name, String behavior) throws IOException {
        String rel = join(prel, name);
        if (!fileOf(rel).exists()) return rel;
        if (behavior.equals("rename")) return join(prel, freeName(fileOf(prel), name));
        if (behavior.equals("replace")) {
            deleteRel(rel);
            return rel;
        }
        return null;
    }

    // ---- routes ----

    private Reply children(String rel, Req req) {
        if (!fileOf(rel).isDirectory()) return Reply.json(200, listJson(new JsonArray()));
        List<File> all = children(fileOf(rel));
        int top, skip;
        try {
            top = Math.max(1, Integer.parseInt(req.query.getOrDefault("$top", "200")));
            skip = Integer.parseInt(req.query.getOrDefault("$skiptoken", "0"));
        } catch (NumberFormatException e) {
            return error(400, "invalidRequest", "Invalid paging parameter.");
        }
        JsonArray value = new JsonArray();
        for (File c : all.subList(Math.min(skip, all.size()), Math.min(skip + top, all.size()))) value.add(item(join(rel, c.getName())));
        JsonObject o = listJson(value);
        if (skip + top < all.size()) {
            // The $skiptoken here is a plain item offset, so a client may build it itself. Graph's
            // is opaque and only meant to be followed through @odata.nextLink.
            o.addProperty("@odata.nextLink", baseUrl() + "me/drive/items/" + idOf(rel) + "/children?$top=" + top + "&$skiptoken=" + (skip + top));
        }
        return Reply.json(200, o);
    }

    private static JsonObject listJson(JsonArray value) {
        JsonObject o = new JsonObject();
        o.add("value", value);
        return o;
    }

    private Reply createFolder(String prel, JsonObject body) throws IOException {
        String name = str(body, "name");
        if (!fileOf(prel).isDirectory()) return error(400, "invalidRequest", "The parent is not a folder.");
        if (!validName(name) || !body.has("folder")) return error(400, "invalidRequest", "A folder needs a valid name and a folder facet.");
        String behavior = str(body, "@microsoft.graph.conflictBehavior");
        String rel = target(prel, name, behavior == null ? "fail" : behavior);
        if (rel == null) return error(409, "nameAlreadyExists", "An item with this name already exists: " + name);
        Files.createDirectory(fileOf(rel).toPath());
        return Reply.json(201, item(rel));
    }

    private Reply update(String rel, Req req) throws IOException {
        if (rel.isEmpty()) return error(400, "invalidRequest", "The root cannot be renamed or moved.");
        JsonObject body = req.json();
        String name = str(body, "name");
        if (name == null) name = nameOf(rel);
        if (!validName(name)) return error(400, "invalidRequest", "Invalid name: " + name);
        String prel = parentOf(rel);
        if (body.has("parentReference") && body.get("parentReference").isJsonObject()) {
            prel = folderOf(body.getAsJsonObject("parentReference"));
            if (prel == null) return error(404, "itemNotFound", "The destination folder does not exist.");
            if (prel.equals(rel) || prel.startsWith(rel + "/")) return error(400, "invalidRequest", "A folder cannot be moved into itself.");
        }
        if (!join(prel, name).equals(rel)) {
            String to = target(prel, name, behavior(req, body, "fail"));
            if (to == null) return error(409, "nameAlreadyExists", "An item with this name already exists: " + name);
            moveTree(rel, to);
            rel = to;
        }
        return Reply.json(200, item(rel));
    }

    /** Copies at once; the 202's Location is a monitor URL that reports the new item. */
    private Reply copy(String rel, Req req) throws IOException {
        JsonObject body = req.json();
        String prel = parentOf(rel);
        if (body.has("parentReference") && body.get("parentReference").isJsonObject()) {
            prel = folderOf(body.getAsJsonObject("parentReference"));
            if (prel == null) return error(404, "itemNotFound", "The destination folder does not exist.");
        }
        if (rel.isEmpty() || prel.equals(rel) || prel.startsWith(rel + "/")) return error(400, "invalidRequest", "A folder cannot be copied into itself.");
        String name = str(body, "name");
        if (name == null) name = nameOf(rel);
        if (!validName(name)) return error(400, "invalidRequest", "Invalid name: " + name);
        String to = target(prel, name, behavior(req, body, "fail"));
        if (to == null) return error(409, "nameAlreadyExists", "An item with this name already exists: " + name);
        copyTree(fileOf(rel), fileOf(to));
        return Reply.empty(202).header("Location", origin() + "/monitor/" + idOf(to));
    }

    private Reply monitor(String id) {
        JsonObject o = new JsonObject();
        boolean done = pathOfId(id) != null;
        o.addProperty("status", done ? "completed" : "failed");
        o.addProperty("percentageComplete", done ? 100.0 : 0.0);
        if (done) o.addProperty("resourceId", id);
        return Reply.json(200, o);
    }

    private Reply createLink(String rel, JsonObject body) {
        String type = str(body, "type");
        if (type == null) type = "view";
        if (!List.of("view", "edit", "embed").contains(type)) return error(400, "invalidRequest", "Invalid link type: " + type);
        String id = idOf(rel);
        String key = id + " " + type;
        boolean exists = links.containsValue(key);
        String token = null;
        for (Map.Entry<String, String> e : links.entrySet()) if (e.getValue().equals(key)) token = e.getKey();
        if (token == null) {
            token = randomId(24);
            links.put(token, key);
        }
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("scope", str(body, "scope") == null ? "anonymous" : str(body, "scope"));
        link.addProperty("webUrl", origin() + "/s/" + token);
        JsonObject o = new JsonObject();
        o.addProperty("id", token);
        JsonArray roles = new JsonArray();
        roles.add(type.equals("edit") ? "write" : "read");
        o.add("roles", roles);
        o.add("link", link);
        return Reply.json(exists ? 200 : 201, o);
    }

    /** A sharing link ("id type" key) or a download URL (item id): the file's bytes, or a folder's names. */
    private Reply sharedContent(String key, Req req) throws IOException {
        String rel = key == null ? null : pathOfId(key.split(" ")[0]);
        if (rel == null) return error(404, "itemNotFound", "This link does not exist.");
        File f = fileOf(rel);
        if (f.isFile()) return content(f, guessMime(f.getName()), req.header("Range"));
        // For a folder, a link opened here answers with plain text, one child name per line.
        // Graph's webUrl for a sharing link opens a web page instead.
        StringBuilder sb = new StringBuilder();
        for (File c : children(f)) sb.append(c.getName()).append('\n');
        return Reply.text(200, sb.toString());
    }

    // ---- uploads ----

    private Reply createSession(String rel, JsonObject body) {
        if (rel.isEmpty() || fileOf(rel).isDirectory()) return error(409, "nameAlreadyExists", "A folder already has this name.");
        JsonObject item = body.has("item") && body.get("item").isJsonObject() ? body.getAsJsonObject("item") : null;
        String behavior = str(item, "@microsoft.graph.conflictBehavior");
        Upload u = new Upload();
        u.rel = rel;
        u.behavior = behavior == null ? "replace" : behavior;
        if (u.behavior.equals("fail") && fileOf(rel).exists()) return error(409, "nameAlreadyExists", "An item with this name already exists.");
        String sid = randomId(40);
        uploads.put(sid, u);
        JsonObject o = sessionJson(u);
        o.addProperty("uploadUrl", uploadPrefix + "/upload/" + sid);
        return Reply.json(200, o);
    }

    private static JsonObject sessionJson(Upload u) {
        JsonObject o = new JsonObject();
        // Each reply advertises expiry one day from the moment of that reply, yet sessions here
        // never expire. Graph drops a session once its expirationDateTime passes.
        o.addProperty("expirationDateTime", Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        JsonArray next = new JsonArray();
        next.add(u.data.size() + "-");
        o.add("nextExpectedRanges", next);
        return o;
    }

    private Reply upload(String sid, Req req) throws IOException {
        if (sid == null && req.method.equals("DELETE")) {
            uploads.clear();
            return Reply.empty(204);
        }
        Upload u = sid == null ? null : uploads.get(sid);
        if (u == null) return error(404, "itemNotFound", "The upload session does not exist.");
        switch (req.method) {
            case "DELETE":
                uploads.remove(sid);
                return Reply.empty(204);
            case "GET":
                return Reply.json(200, sessionJson(u));
            case "PUT":
                break;
            default:
                return error(405, "notSupported", req.method);
        }
        String range = req.header("Content-Range");
        long total;
        // Graph requires Content-Range on every session fragment. Here a PUT without it appends
        // the body and treats the bytes received so far as the whole file, which completes the
        // upload at once.
        if (range == null) {
            u.data.write(req.body);
            total = u.data.size();
        } else {
            Matcher m = CONTENT_RANGE.matcher(range.trim());
            // Only the start offset and the byte count are checked here. Graph also requires each
            // fragment except the last to be a multiple of 320 KiB, and no such check is made.
            if (!m.matches() || Long.parseLong(m.group(1)) != u.data.size()
                    || Long.parseLong(m.group(2)) - Long.parseLong(m.group(1)) + 1 != req.body.length) {
                return error(416, "invalidRange", "Expected bytes from " + u.data.size() + ".");
            }
            u.data.write(req.body);
            total = Long.parseLong(m.group(3));
        }
        if (u.data.size() < total) return Reply.json(202, sessionJson(u));
        uploads.remove(sid);
        return store(u.rel, u.data.toByteArray(), u.behavior);
    }

    /** Writes a whole file: 201 when it is new, 200 when it replaced one. */
    private Reply store(String rel, byte[] bytes, String behavior) throws IOException {
        if (rel.isEmpty() || fileOf(rel).isDirectory()) return error(409, "nameAlreadyExists", "A folder already has this name.");
        for (String p = parentOf(rel); !p.isEmpty(); p = parentOf(p)) {
            if (fileOf(p).isFile()) return error(409, "nameAlreadyExists", "A file stands where a folder is needed: " + p);
        }
        boolean existed = fileOf(rel).exists();
        if (existed && behavior.equals("rename")) rel = join(parentOf(rel), freeName(fileOf(parentOf(rel)), nameOf(rel)));
        else if (existed && behavior.equals("fail")) return error(409, "nameAlreadyExists", "An item with this name already exists.");
        Files.createDirectories(fileOf(parentOf(rel)).toPath());
        Files.write(fileOf(rel).toPath(), bytes);
        return Reply.json(existed && behavior.equals("replace") ? 200 : 201, item(rel));
    }
}
