/*
 * Declares the Graph drive calls as Retrofit endpoints, each emitted once through an RxJava
 * Observable. Paths are relative and resolve against the base URL that ApiClient gives Retrofit. A
 * call wrapped in Response emits for any HTTP status, and the caller checks it. loadChildren,
 * getChildren and downloadContent emit only the body and end with an error on a non-2xx status.
 */
package api;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import model.FileModel;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import request.CopyRequest;
import request.MoveRequest;
import request.RenameRequest;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The Microsoft Graph (OneDrive) requests the app sends. */
public interface OneDriveApi {
    @GET("me/drive")
    Observable<Response<JsonObject>> loadRoot();

    @GET("me/drive/root/children")
    Observable<FileListResult> loadChildren();

    @GET("me/drive/items/{id}/children")
    Observable<FileListResult> getChildren(@Path("id") String id);

    @POST("me/drive/items/{id}/copy")
    Observable<Response<ResponseBody>> copyItem(@Path("id") String id, @Body CopyRequest body);

    @PATCH("me/drive/items/{id}")
    Observable<Response<FileModel>> moveItem(@Path("id") String id, @Body MoveRequest body);

    /**
     * This uses the same PATCH address as moveItem; only the body type differs.
     */
    @PATCH("me/drive/items/{id}")
    Observable<Response<FileModel>> renameItem(@Path("id") String id, @Body RenameRequest body);

    @DELETE("me/drive/items/{id}")
    Observable<Response<ResponseBody>> deleteItem(@Path("id") String id);

    @POST("me/drive/items/{id}/children")
    Observable<Response<FileModel>> createFolder(@Path("id") String parentId, @Body JsonObject body);

    @POST("me/drive/root/children")
    Observable<Response<FileModel>> createRootFolder(@Body JsonObject body);

    @POST("me/drive/items/{id}/createLink")
    Observable<Response<JsonObject>> createLink(@Path("id") String id, @Body JsonObject body);

    @Streaming
    @GET("me/drive/items/{id}/content")
    Observable<ResponseBody> downloadContent(@Path("id") String id);

    /**
     * encoded = true sends path unchanged, so slashes between folders stay separators; the caller
     * must encode any other reserved characters.
     */
    @POST("me/drive/root:/{path}:/createUploadSession")
    Observable<Response<UploadSession>> createUploadSession(@Path(value = "path", encoded = true) String path);

    @PUT
    Observable<Response<FileModel>> upload(@Url String url, @Body RequestBody body);

    @DELETE("upload")
    Observable<Response<ResponseBody>> cancelUpload();

    /** A page of children. */
    class FileListResult {
        public java.util.List<FileModel> value;
    }

    /** Where the file's bytes go. */
    class UploadSession {
        public String uploadUrl;
    }
}
