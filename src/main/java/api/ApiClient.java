/*
 * Builds a Retrofit OneDriveApi whose OkHttp interceptor reads AuthSession on every request, so a
 * later sign-in applies to clients built earlier. A request made with no sign-in result goes out
 * without an Authorization header. The base URL first gets a trailing slash, then goes through
 * target.
 */
package api;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import prefs.AppPrefs;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import session.AuthSession;
import util.CloudHosts;

/** Builds the OneDrive service for one of the Graph hosts, signed with the OneDrive sign-in's token. */
public final class ApiClient {
    static final String GRAPH = "https://graph.microsoft.com/v1.0/";

    private ApiClient() {
    }

    public static Object create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (AuthSession.getInstance().authResult != null) {
                request.header("Authorization", "Bearer " + AuthSession.getInstance().authResult.getAccessToken());
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(target(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(OneDriveApi.class);
    }

    /** With a Graph address set, Graph goes there and the upload hosts go to its origin. */
    static String target(String baseUrl) {
        String graph = AppPrefs.getString(CloudHosts.GRAPH_BASE_URL);
        if (graph.isEmpty()) {
            return baseUrl;
        }
        // baseUrl already ends with a slash here, so a Graph base passed with or without one still
        // matches GRAPH.
        if (baseUrl.equals(GRAPH)) {
            return graph;
        }
        // For any base other than GRAPH, only the scheme and the authority (host and port) of the
        // stored address are kept, and its path is dropped, so those hosts go to the stored
        // server's root.
        URI uri = URI.create(graph);
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }
}
