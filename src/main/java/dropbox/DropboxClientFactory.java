/*
 * Keeps one cached Dropbox client and rebuilds it whenever the stored token or the configured host
 * address differs from the values it was built with. The client sends its HTTP calls through
 * HostRequestor, which rewrites Dropbox API host URLs to the configured base. Both methods are
 * synchronized on the class, so threads share one client and see clearSession's reset.
 */
package dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.io.IOException;

import prefs.AppPrefs;
import util.CloudHosts;

/** The one Dropbox client, built from the linked account's token ("dropbox token"). */
public final class DropboxClientFactory {
    private static DbxClientV2 client;
    private static String clientToken;
    private static String clientUrl;

    private DropboxClientFactory() {
    }

    public static synchronized DbxClientV2 getClient() {
        String token = AppPrefs.getString("dropbox token");
        String url = CloudHosts.dropboxUrl();
        // The values are compared with equals, so a cleared session (clientToken null), a new
        // token or a new host forces a fresh client.
        if (client == null || !token.equals(clientToken) || !url.equals(clientUrl)) {
            DbxRequestConfig config = DbxRequestConfig.newBuilder("cloudexplorer")
                    .withHttpRequestor(new HostRequestor(url)).build();
            client = new DbxClientV2(config, token);
            clientToken = token;
            clientUrl = url;
        }
        return client;
    }

    public static synchronized void clearSession() {
        client = null;
        clientToken = null;
    }

    /** Sends the requests for Dropbox's https hosts to the configured address, if one is set. */
    static final class HostRequestor extends HttpRequestor {
        private final String base;

        HostRequestor(String base) {
            // Trailing slashes are stripped so the base joins the path with a single slash; for
            // example, a base ending "/api//" becomes "/api".
            this.base = base.replaceAll("/+$", "");
        }

        private String target(String url) {
            // An empty base leaves the URL unchanged. Otherwise only the scheme and host of an
            // https Dropbox API URL are replaced, and the path and query are kept.
            return base.isEmpty() ? url : url.replaceFirst("^https://[a-z]+\\.dropboxapi\\.com", base);
        }

        @Override
        public Response doGet(String url, Iterable<Header> headers) throws IOException {
            return StandardHttpRequestor.INSTANCE.doGet(target(url), headers);
        }

        @Override
        public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
            return StandardHttpRequestor.INSTANCE.startPost(target(url), headers);
        }

        @Override
        public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
            return StandardHttpRequestor.INSTANCE.startPut(target(url), headers);
        }
    }
}
