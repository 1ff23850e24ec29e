// Stand-in for Dropbox API v2 HTTP API: files list/create/delete/copy/move/upload/download/thumbnail, shared links and token revoke, over the files of a local folder.
package cloudhost;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Dropbox API v2 on loopback: the RPC routes (api host) and content routes (content host) share one port, under
 * "/2/...". The SDK always builds https URLs, so it reaches this server through {@link #requestor()} set with
 * {@code DbxRequestConfig.newBuilder(id).withHttpRequestor(server.requestor())}. Any bearer token works until revoked.
 * Paths are looked up case-insensitively; ids ("id:...") last while the server runs and follow moves.
 */
public final class DropboxServer extends LoopbackHost {
    private static final Set<String> CONTENT_ROUTES = Set.of("files/upload", "files/download", "files/get_thumbnail");
    private static final Set<String> IMAGE_EXTENSIONS = Set.of("jpg", "jpeg", "png", "tiff", "tif", "gif", "webp", "ppm", "bmp");
    private static final int DEFAULT_LIMIT = 2000;

    private final Set<String> revoked = new HashSet<>();
    private final Map<String, String> links = new HashMap<>();

    private DropboxServer(File rootFolder) throws IOException {
        super(rootFolder);
    }

    public static DropboxServer start(File rootFolder) throws IOException {
        return new DropboxServer(rootFolder);
    }

    /** "http://127.0.0.1:PORT/": stands for both https://api.dropboxapi.com/ and https://content.dropboxapi.com/. */
    public String baseUrl() {
        return origin() + "/";
    }

    /** An SDK requestor that sends the https Dropbox hosts' requests to this server instead. */
    public HttpRequestor requestor() {
        return new HttpRequestor() {
            private String local(String url) {
                return url.replaceFirst("^https://[a-z]+\\.dropboxapi\\.com", origin());
            }

            @Override
            public Response doGet(String url, Iterable<Header> headers) throws IOException {
                return StandardHttpRequestor.INSTANCE.doGet(local(url), headers);
            }

            @Override
            public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
                return StandardHttpRequestor.INSTANCE.startPost(local(url), headers);
            }

            @Override
            public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
                return StandardHttpRequestor.INSTANCE.startPut(local(url), headers);
            }
        };
    }

    @Override
    String newId() {
        return "id:" + randomId(22);
    }

    @Override
    Reply handle(Req req) throws IOException {
        List<String> s = req.segments();
        if (s.size() >= 2 && s.get(0).equals("s") && req.method.equals("GET")) return sharedLink(s.get(1), req);
        if (s.size() < 2 || !s.get(0).equals("2")) return Reply.text(404, "Unknown API function: " + req.path);
        String route = String.join("/", s.subList(1, s.size()));
        String call = "Error in call to API function \"" + route + "\": ";
        if (!req.method.equals("POST")) return Reply.text(400, call + "Use POST.");
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            return Reply.text(400, call + "Must provide HTTP header \"Authorization\" or URL parameter \"authorization\".");
        }
        // Any token that has not been revoked is accepted here, whereas Dropbox answers 401
        // invalid_access_token for a token it did not issue or that has expired.
        if (revoked.contains(auth.substring(7).trim())) {
            return Reply.json(401, JsonParser.parseString("{\"error_summary\":\"invalid_access_token/..\",\"error\":{\".tag\":\"invalid_access_token\"}}"));
        }
        JsonObject arg;
        try {
            if (CONTENT_ROUTES.contains(route)) {
                String header = req.header("Dropbox-API-Arg");
                arg = header == null ? null : JsonParser.parseString(header).getAsJsonObject();
                if (arg == null) return Reply.text(400, call + "Must provide HTTP header \"Dropbox-API-Arg\".");
            } else {
                arg = req.json();
            }
        } catch (JsonParseException | IllegalStateException e) {
            return Reply.text(400, call + "request body: could not decode input as JSON");
        }
        switch (route) {
            case "files/list_folder": return listFolder(arg);
            case "files/list_folder/continue": return listContinue(arg);
            case "files/get_metadata": return getMetadata(arg);
            case "files/create_folder_v2": return createFolder(arg);
            case "files/delete_v2": return delete(arg, true);
            case "files/delete": return delete(arg, false);
            case "files/copy_v2": return relocate(arg, false);
            case "files/move_v2": return relocate(arg, true);
            case "files/upload": return upload(arg, req.body);
            case "files/download": return download(arg, req);
            case "files/get_thumbnail": return thumbnail(arg);
            case "sharing/create_shared_link_with_settings": return createLink(arg);
            case "auth/token/revoke":
                revoked.add(auth.substring(7).trim());
                return Reply.json(200, JsonParser.parseString("null"));
            default: return Reply.text(404, "Unknown API function: \"" + route + "\"");
        }
    }

    // ---- paths and metadata ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The folder path of an existing Dropbox path ("" is the root, "/A/b" in any case, or "id:..."), else null. */
    private String lookup(String path) {
        if (path == null) return null;
        if (path.startsWith("id:")) return pathOfId(path);
        String rel = "";
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            String found = null;
            for (File c : children(fileOf(rel))) {
                if (c.getName().equals(seg)) found = seg;
                else if (found == null && c.getName().equalsIgnoreCase(seg)) found = c.getName();
            }
            if (found == null) return null;
            rel = join(rel, found);
        }
        return rel;
    }

    /** Where a new entry at path goes: existing folders keep their own case, the rest is taken as given. */
    private String place(String path) {
        String rel = "";
        boolean existing = true;
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            String name = seg;
            if (existing) {
                String found = lookup("/" + join(rel, seg));
                existing = found != null;
                if (existing) name = nameOf(found);
            }
            rel = join(rel, name);
        }
        return rel;
    }

    private static boolean wellFormed(String path) {
        if (path == null || !path.startsWith("/") || path.endsWith("/")) return false;
        for (String seg : path.substring(1).split("/")) if (!validName(seg)) return false;
        return true;
    }

    /** The WriteError tags for putting an entry at rel, or null when it can be written. */
    private String[] writeError(String rel) {
        for (String p = parentOf(rel); !p.isEmpty(); p = parentOf(p)) {
            if (fileOf(p).isFile()) return new String[]{"conflict", "file_ancestor"};
        }
        File f = fileOf(rel);
        return f.exists() ? new String[]{"conflict", f.isDirectory() ? "folder" : "file"} : null;
    }

    private JsonObject metadata(String rel) throws IOException {
        File f = fileOf(rel);
        JsonObject o = new JsonObject();
        o.addProperty(".tag", f.isDirectory() ? "folder" : "file");
        o.addProperty("name", f.getName());
        o.addProperty("path_lower", ("/" + rel).toLowerCase(Locale.ROOT));
        o.addProperty("path_display", "/" + rel);
        o.addProperty("id", idOf(rel));
        if (f.isFile()) {
            o.addProperty("client_modified", time(f.lastModified(), false));
            // server_modified copies the local file time, so after an upload that sets
            // client_modified both fields hold the same value; Dropbox sets server_modified to
            // when it stored that revision.
            o.addProperty("server_modified", time(f.lastModified(), false));
            o.addProperty("rev", rev(f));
            o.addProperty("size", f.length());
            o.addProperty("is_downloadable", true);
            o.addProperty("content_hash", contentHash(f));
        }
        return o;
    }

    private static String rev(File f) {
        // The rev is built only from the modification time and the length, so two different
        // contents with the same time and size share one rev, while Dropbox gives each revision
        // its own rev.
        return String.format("%011x%08x", f.lastModified(), f.length() & 0xffffffffL);
    }

    /** SHA-256 over the SHA-256 digests of each 4 MiB block. */
    private static String contentHash(File f) throws IOException {
        try (InputStream in = Files.newInputStream(f.toPath())) {
            MessageDigest all = MessageDigest.getInstance("SHA-256");
            byte[] block;
            while ((block = in.readNBytes(4 << 20)).length > 0) all.update(MessageDigest.getInstance("SHA-256").digest(block));
            StringBuilder hex = new StringBuilder();
            for (byte b : all.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** 409 with a nested union error: error("path", "not_found") gives {".tag":"path","path":{".tag":"not_found"}}. */
    private static Reply error(String... tags) {
        JsonObject inner = null;
        for (int i = tags.length - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty(".tag", tags[i]);
            if (inner != null) o.add(tags[i], inner);
            inner = o;
        }
        return errorReply(String.join("/", tags), inner);
    }

    private static Reply errorReply(String summary, JsonObject error) {
        JsonObject o = new JsonObject();
        o.addProperty("error_summary", summary + "/..");
        o.add("error", error);
        return Reply.json(409, o);
    }

    private static String[] concat(String a, String b, String[] rest) {
        List<String> out = new ArrayList<>(List.of(a, b));
        out.addAll(List.of(rest));
        return out.toArray(new String[0]);
    }

    // ---- RPC routes ----

    private Reply listFolder(JsonObject arg) throws IOException {
        String path = str(arg, "path");
        if ("/".equals(path)) {
            return Reply.text(400, "Error in call to API function \"files/list_folder\": request body: path: Specify the root folder as an empty string rather than as \"/\".");
        }
        String rel = lookup(path);
        if (rel == null) return error("path", "not_found");
        if (!fileOf(rel).isDirectory()) return error("path", "not_folder");
        boolean recursive = arg.has("recursive") && arg.get("recursive").getAsBoolean();
        int limit = arg.has("limit") && !arg.get("limit").isJsonNull() ? arg.get("limit").getAsInt() : DEFAULT_LIMIT;
        return page(idOf(rel), recursive, limit, 0);
    }

    private Reply listContinue(JsonObject arg) throws IOException {
        String[] c;
        try {
            c = new String(Base64.getUrlDecoder().decode(String.valueOf(str(arg, "cursor"))), StandardCharsets.UTF_8).split("\n");
            Integer.parseInt(c[3]);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return Reply.text(400, "Error in call to API function \"files/list_folder/continue\": Invalid \"cursor\" parameter.");
        }
        String rel = pathOfId(c[0]);
        if (rel == null) return error("path", "not_found");
        // Continuing only returns the next slice of the folder as it is listed now, and once
        // has_more is false it returns no entries; Dropbox's continue goes on to report later
        // changes, deleted entries included.
        return page(c[0], Boolean.parseBoolean(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3]));
    }

    private Reply page(String folderId, boolean recursive, int limit, int offset) throws IOException {
        List<String> all = new ArrayList<>();
        collect(pathOfId(folderId), recursive, all);
        int end = Math.min(all.size(), offset + Math.max(1, limit));
        JsonArray entries = new JsonArray();
        for (String rel : all.subList(Math.min(offset, end), end)) entries.add(metadata(rel));
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        String cursor = folderId + "\n" + recursive + "\n" + limit + "\n" + end;
        o.addProperty("cursor", Base64.getUrlEncoder().withoutPadding().encodeToString(cursor.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("has_more", end < all.size());
        return Reply.json(200, o);
    }

    private void collect(String rel, boolean recursive, List<String> out) {
        for (File c : children(fileOf(rel))) {
            out.add(join(rel, c.getName()));
            if (recursive && c.isDirectory()) collect(join(rel, c.getName()), true, out);
        }
    }

    private Reply getMetadata(JsonObject arg) throws IOException {
        String rel = lookup(str(arg, "path"));
        if (rel == null || rel.isEmpty()) return error("path", "not_found");
        return Reply.json(200, metadata(rel));
    }

    private Reply createFolder(JsonObject arg) throws IOException {
        String path = str(arg, "path");
        if (!wellFormed(path)) return error("path", "malformed_path");
        String rel = place(path);
        String[] conflict = writeError(rel);
        if (conflict != null && fileOf(rel).exists() && arg.has("autorename") && arg.get("autorename").getAsBoolean()) {
            rel = join(parentOf(rel), freeName(fileOf(parentOf(rel)), nameOf(rel)));
        } else if (conflict != null) {
            return error(concat("path", conflict[0], new String[]{conflict[1]}));
        }
        Files.createDirectories(fileOf(rel).toPath());
        JsonObject o = new JsonObject();
        o.add("metadata", metadata(rel));
        return Reply.json(200, o);
    }

    private Reply delete(JsonObject arg, boolean wrapped) throws IOException {
        String rel = lookup(str(arg, "path"));
        if (rel == null || rel.isEmpty()) return error("path_lookup", rel == null ? "not_found" : "malformed_path");
        JsonObject meta = metadata(rel);
        deleteRel(rel);
        links.remove(meta.get("id").getAsString());
        if (!wrapped) return Reply.json(200, meta);
        JsonObject o = new JsonObject();
        o.add("metadata", meta);
        return Reply.json(200, o);
    }

    private Reply relocate(JsonObject arg, boolean move) throws IOException {
        String from = lookup(str(arg, "from_path"));
        if (from == null || from.isEmpty()) return error("from_lookup", from == null ? "not_found" : "malformed_path");
        String toPath = str(arg, "to_path");
        if (!wellFormed(toPath)) return error("to", "malformed_path");
        String to = place(toPath);
        if (to.equals(from) || to.startsWith(from + "/")) return error(move ? "cant_move_folder_into_itself" : "duplicated_or_nested_paths");
        String[] conflict = writeError(to);
        if (conflict != null && fileOf(to).exists() && arg.has("autorename") && arg.get("autorename").getAsBoolean()) {
            to = join(parentOf(to), freeName(fileOf(parentOf(to)), nameOf(to)));
        } else if (conflict != null) {
            return error(concat("to", conflict[0], new String[]{conflict[1]}));
        }
        Files.createDirectories(fileOf(parentOf(to)).toPath());
        if (move) moveTree(from, to);
        else copyTree(fileOf(from), fileOf(to));
        JsonObject o = new JsonObject();
        o.add("metadata", metadata(to));
        return Reply.json(200, o);
    }

    private Reply createLink(JsonObject arg) throws IOException {
        String rel = lookup(str(arg, "path"));
        if (rel == null || rel.isEmpty()) return error("path", "not_found");
        String id = idOf(rel);
        if (links.containsKey(id)) {
            JsonObject exists = new JsonObject();
            exists.addProperty(".tag", "metadata");
            exists.add("metadata", linkMetadata(rel, links.get(id)));
            JsonObject e = new JsonObject();
            e.addProperty(".tag", "shared_link_already_exists");
            e.add("shared_link_already_exists", exists);
            return errorReply("shared_link_already_exists/metadata", e);
        }
        String token = randomId(15);
        links.put(id, token);
        return Reply.json(200, linkMetadata(rel, token));
    }

    private JsonObject linkMetadata(String rel, String token) throws IOException {
        JsonObject m = metadata(rel);
        JsonObject o = new JsonObject();
        o.add(".tag", m.get(".tag"));
        // Links point to this server's /s/ path rather than to dropbox.com, and the request's
        // settings are never read, so every link comes back public with no expiry or password.
        o.addProperty("url", origin() + "/s/" + token + "/" + java.net.URLEncoder.encode(nameOf(rel), StandardCharsets.UTF_8).replace("+", "%20") + "?dl=0");
        for (String k : new String[]{"name", "id", "path_lower", "client_modified", "server_modified", "rev", "size"}) {
            if (m.has(k)) o.add(k, m.get(k));
        }
        JsonObject p = new JsonObject();
        for (String k : new String[]{"can_revoke", "allow_download", "allow_comments", "can_allow_download"}) p.addProperty(k, true);
        for (String k : new String[]{"can_disallow_download", "can_remove_expiry", "can_set_expiry", "team_restricts_comments"}) {
            p.addProperty(k, false);
        }
        p.add("resolved_visibility", JsonParser.parseString("{\".tag\":\"public\"}"));
        p.add("visibility_policies", new JsonArray());
        o.add("link_permissions", p);
        return o;
    }

    /** What a shared link shows: the file's bytes, or a folder's names one a line. */
    private Reply sharedLink(String token, Req req) throws IOException {
        for (Map.Entry<String, String> e : links.entrySet()) {
            String rel = e.getValue().equals(token) ? pathOfId(e.getKey()) : null;
            if (rel == null) continue;
            File f = fileOf(rel);
            if (f.isFile()) return content(f, guessMime(f.getName()), req.header("Range"));
            StringBuilder sb = new StringBuilder();
            for (File c : children(f)) sb.append(c.getName()).append('\n');
            return Reply.text(200, sb.toString());
        }
        return Reply.text(404, "This link does not exist.");
    }

    // ---- content routes ----

    private Reply upload(JsonObject arg, byte[] body) throws IOException {
        String path = str(arg, "path");
        if (!wellFormed(path)) return uploadError("malformed_path", null);
        String rel = place(path);
        JsonElement mode = arg.get("mode");
        String tag = mode == null || mode.isJsonNull() ? "add" : mode.isJsonPrimitive() ? mode.getAsString() : str(mode.getAsJsonObject(), ".tag");
        String[] conflict = writeError(rel);
        File f = fileOf(rel);
        boolean replace = f.isFile() && ("overwrite".equals(tag)
                || "update".equals(tag) && rev(f).equals(str(mode.getAsJsonObject(), "update")));
        if (conflict != null && !replace) {
            boolean autorename = arg.has("autorename") && arg.get("autorename").getAsBoolean();
            if (!autorename || conflict[1].equals("file_ancestor")) return uploadError(conflict[0], conflict[1]);
            rel = join(parentOf(rel), freeName(fileOf(parentOf(rel)), nameOf(rel)));
        }
        Files.createDirectories(fileOf(parentOf(rel)).toPath());
        Files.write(fileOf(rel).toPath(), body);
        String modified = str(arg, "client_modified");
        if (modified != null) fileOf(rel).setLastModified(java.time.Instant.parse(modified).toEpochMilli());
        return Reply.json(200, metadata(rel));
    }

    private static Reply uploadError(String reason, String conflict) {
        JsonObject r = new JsonObject();
        r.addProperty(".tag", reason);
        if (conflict != null) r.add(reason, JsonParser.parseString("{\".tag\":\"" + conflict + "\"}"));
        JsonObject e = new JsonObject();
        e.addProperty(".tag", "path");
        e.add("reason", r);
        e.addProperty("upload_session_id", "");
        return errorReply("path/" + reason, e);
    }

    /** Content responses carry their metadata in the Dropbox-API-Result header, as ASCII JSON. */
    private static Reply withResult(Reply r, JsonObject meta) {
        StringBuilder sb = new StringBuilder();
        for (char c : GSON.toJson(meta).toCharArray()) sb.append(c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return r.header("Dropbox-API-Result", sb.toString());
    }

    private Reply download(JsonObject arg, Req req) throws IOException {
        String rel = lookup(str(arg, "path"));
        if (rel == null) return error("path", "not_found");
        File f = fileOf(rel);
        if (f.isDirectory()) return error("path", "not_file");
        String rev = str(arg, "rev");
        // Any rev other than the current one is answered with not_found, while Dropbox serves the
        // earlier revision it names.
        if (rev != null && !rev.equals(rev(f))) return error("path", "not_found");
        return withResult(content(f, "application/octet-stream", req.header("Range")), metadata(rel));
    }

    /** The image scaled to fit the asked size (never enlarged), as JPEG or PNG. */
    private Reply thumbnail(JsonObject arg) throws IOException {
        String rel = lookup(str(arg, "path"));
        if (rel == null) return error("path", "not_found");
        File f = fileOf(rel);
        if (f.isDirectory()) return error("path", "not_file");
        String name = f.getName().toLowerCase(Locale.ROOT);
        if (!IMAGE_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1))) return error("unsupported_extension");
        // The standard JDK image readers cannot decode WebP or PPM, so those files get
        // unsupported_image here unless an extra reader is installed, whereas Dropbox makes
        // thumbnails for them.
        BufferedImage image = ImageIO.read(f);
        if (image == null) return error("unsupported_image");
        // Any wNhM size is accepted and the mode argument is ignored, so the result always fits
        // inside the box; Dropbox accepts only its fixed list of sizes and honours its other
        // thumbnail modes.
        Matcher size = Pattern.compile("w(\\d+)h(\\d+)").matcher(arg.has("size") ? tagOf(arg.get("size")) : "w64h64");
        if (!size.matches()) return error("conversion_error");
        double scale = Math.min(1.0, Math.min(Double.parseDouble(size.group(1)) / image.getWidth(), Double.parseDouble(size.group(2)) / image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale)), h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        boolean png = arg.has("format") && tagOf(arg.get("format")).equals("png");
        BufferedImage out = new BufferedImage(w, h, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, java.awt.Color.WHITE, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!ImageIO.write(out, png ? "png" : "jpeg", bytes)) return error("conversion_error");
        return withResult(new Reply(200, png ? "image/png" : "image/jpeg", bytes.toByteArray()), metadata(rel));
    }

    private static String tagOf(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get(".tag").getAsString();
    }
}
