// Stand-in for cloud storage HTTP APIs: the loopback HTTP server, folder/id index and JSON helpers shared by DriveServer, DropboxServer and GraphServer.
package cloudhost;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/** One HTTP server on 127.0.0.1 serving the files under one local folder. Requests are handled one at a time. */
abstract class LoopbackHost {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * A file's type comes only from its name's extension, through this table, then the JDK's
     * guess, then application/octet-stream; local files ending in gdoc, gsheet or gslides are
     * reported with the native Google document types, though they are ordinary local files here.
     */
    private static final Map<String, String> MIME = Map.ofEntries(
            Map.entry("doc", "application/msword"), Map.entry("xls", "application/vnd.ms-excel"),
            Map.entry("ppt", "application/vnd.ms-powerpoint"), Map.entry("pdf", "application/pdf"),
            Map.entry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            Map.entry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            Map.entry("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            Map.entry("txt", "text/plain"), Map.entry("csv", "text/csv"), Map.entry("json", "application/json"),
            Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("webp", "image/webp"),
            Map.entry("mp4", "video/mp4"), Map.entry("mkv", "video/x-matroska"), Map.entry("mp3", "audio/mpeg"),
            Map.entry("apk", "application/vnd.android.package-archive"), Map.entry("zip", "application/zip"),
            Map.entry("gdoc", "application/vnd.google-apps.document"),
            Map.entry("gsheet", "application/vnd.google-apps.spreadsheet"),
            Map.entry("gslides", "application/vnd.google-apps.presentation"));

    final File root;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, String> idToPath = new HashMap<>();
    private final Map<String, String> pathToId = new HashMap<>();

    LoopbackHost(File rootFolder) throws IOException {
        if (!rootFolder.isDirectory() && !rootFolder.mkdirs()) throw new IOException("Cannot create " + rootFolder);
        root = rootFolder.getCanonicalFile();
        // Port 0 lets the system pick a free port on each start, unlike the fixed HTTPS hosts of
        // real cloud storage APIs, so clients must take the address from origin() rather than from
        // a known host name.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    final String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    abstract Reply handle(Req req) throws IOException;

    private void dispatch(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            Reply reply;
            try {
                synchronized (this) {
                    reply = handle(req);
                }
            } catch (RuntimeException | IOException e) {
                reply = Reply.text(500, "Internal error: " + e);
            }
            ex.getResponseHeaders().putAll(reply.headers);
            boolean noBody = reply.status == 204 || reply.status == 304 || "HEAD".equals(req.method);
            ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
            if (!noBody && reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    /** A request read whole: method, decoded path, decoded query parameters, headers and body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = override != null && ex.getRequestMethod().equals("POST") ? override.toUpperCase(Locale.ROOT) : ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            boolean gzip = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            try (InputStream in = gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; an empty body or the JSON literal null gives an empty object. */
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            // Text that is not valid JSON makes the parser throw, which dispatch turns into a 500,
            // and JSON that is not an object, such as an array, is read as an empty object; real
            // cloud storage APIs answer malformed request bodies with a 400.
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The path split on "/", empty segments dropped. */
        List<String> segments() {
            List<String> out = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
            return out;
        }
    }

    /** A response built before anything is sent. */
    static final class Reply {
        final int status;
        final Headers headers = new Headers();
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body == null ? new byte[0] : body;
            if (contentType != null) headers.set("Content-Type", contentType);
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        Reply header(String name, String value) {
            headers.set(name, value);
            return this;
        }
    }

    /** The file's bytes, or the part a "Range: bytes=a-b" header asks for (206 with Content-Range). */
    static Reply content(File f, String contentType, String range) throws IOException {
        byte[] all = Files.readAllBytes(f.toPath());
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || all.length == 0) return new Reply(200, contentType, all).header("Accept-Ranges", "bytes");
        long n = all.length;
        long start, end;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, n - Long.parseLong(m.group(2)));
            end = n - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(m.group(2)));
        }
        if (start >= n || start > end) return Reply.empty(416).header("Content-Range", "bytes */" + n);
        byte[] part = java.util.Arrays.copyOfRange(all, (int) start, (int) end + 1);
        return new Reply(206, contentType, part).header("Content-Range", "bytes " + start + "-" + end + "/" + n);
    }

    // ---- folder tree: paths are relative to root, "/"-separated, "" for the root itself ----

    final File fileOf(String rel) {
        return rel.isEmpty() ? root : new File(root, rel);
    }

    final String relOf(File f) {
        String abs = f.getAbsolutePath();
        return abs.equals(root.getPath()) ? "" : abs.substring(root.getPath().length() + 1).replace(File.separatorChar, '/');
    }

    static String join(String parentRel, String name) {
        return parentRel.isEmpty() ? name : parentRel + "/" + name;
    }

    static String parentOf(String rel) {
        int i = rel.lastIndexOf('/');
        return i < 0 ? "" : rel.substring(0, i);
    }

    static String nameOf(String rel) {
        return rel.substring(rel.lastIndexOf('/') + 1);
    }

    /** A name that can be one path segment. */
    static boolean validName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /** Children sorted by name, case-insensitively. */
    static List<File> children(File dir) {
        File[] list = dir.listFiles();
        List<File> out = new ArrayList<>();
        if (list != null) for (File f : list) out.add(f);
        out.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return out;
    }

    /** name, or "name (1).ext", "name (2).ext"... whichever does not exist yet in dir. */
    static String freeName(File dir, String name) {
        if (!new File(dir, name).exists()) return name;
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = base + " (" + i + ")" + ext;
            if (!new File(dir, candidate).exists()) return candidate;
        }
    }

    static String guessMime(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String known = MIME.get(ext);
        if (known != null) return known;
        String guessed = URLConnection.guessContentTypeFromName(name);
        return guessed != null ? guessed : "application/octet-stream";
    }

    static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.mkdirs() && !to.isDirectory()) throw new IOException("Cannot create " + to);
            for (File c : children(from)) copyTree(c, new File(to, c.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(File f) throws IOException {
        if (f.isDirectory()) for (File c : children(f)) deleteTree(c);
        Files.deleteIfExists(f.toPath());
    }

    /** Moves the file or folder and keeps the ids of everything under it. */
    final void moveTree(String fromRel, String toRel) throws IOException {
        Files.move(fileOf(fromRel).toPath(), fileOf(toRel).toPath());
        for (Map.Entry<String, String> e : new ArrayList<>(pathToId.entrySet())) {
            String p = e.getKey();
            if (p.equals(fromRel) || p.startsWith(fromRel + "/")) {
                String moved = toRel + p.substring(fromRel.length());
                pathToId.remove(p);
                pathToId.put(moved, e.getValue());
                idToPath.put(e.getValue(), moved);
            }
        }
    }

    /** Deletes the file or folder and forgets the ids under it. */
    final void deleteRel(String rel) throws IOException {
        deleteTree(fileOf(rel));
        for (String p : new ArrayList<>(pathToId.keySet())) {
            if (p.equals(rel) || p.startsWith(rel + "/")) idToPath.remove(pathToId.remove(p));
        }
    }

    // ---- ids: stable for a path while the server runs, carried along by moveTree ----

    abstract String newId();

    final String idOf(String rel) {
        return pathToId.computeIfAbsent(rel, p -> {
            String id = newId();
            idToPath.put(id, p);
            return id;
        });
    }

    /** The path for an id, or null when the id is unknown or its file is gone. */
    final String pathOfId(String id) {
        String rel = idToPath.get(id);
        return rel != null && fileOf(rel).exists() ? rel : null;
    }

    static String randomId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        return sb.toString();
    }

    /** RFC 3339 in UTC, with milliseconds or with whole seconds. */
    static String time(long millis, boolean withMillis) {
        Instant t = Instant.ofEpochMilli(millis).truncatedTo(withMillis ? ChronoUnit.MILLIS : ChronoUnit.SECONDS);
        String s = t.toString();
        return withMillis && !s.contains(".") ? s.replace("Z", ".000Z") : s;
    }

    static long createdMillis(File f) {
        try {
            // Creation time is read from the local file system, falling back to the last-modified
            // time when the attributes cannot be read, rather than being the upload time a real
            // service records.
            return Files.readAttributes(f.toPath(), java.nio.file.attribute.BasicFileAttributes.class).creationTime().toMillis();
        } catch (IOException e) {
            return f.lastModified();
        }
    }
}
