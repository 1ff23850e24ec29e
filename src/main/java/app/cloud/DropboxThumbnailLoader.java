package app.cloud;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.files.ThumbnailErrorException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.dropbox.DbxDownloader;
import app.dropbox.RequestErrorInfo;
import app.dropbox.client.DropboxClient;
import app.images.Picasso;
import app.images.Request;
import app.images.RequestHandler;
import app.io.Okio;
import app.upload.CloudFile;
import app.upload.GetThumbnailArg;
import app.upload.ThumbnailError;
import app.upload.ThumbnailFormat;
import app.upload.ThumbnailMode;
import app.upload.ThumbnailSize;
import app.upload.UploadSession;

public final class DropboxThumbnailLoader extends RequestHandler {

    public final DropboxClient client;

    public DropboxThumbnailLoader(final DropboxClient client) {
        this.client = client;
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        return ("dropbox".equals(data.uri.getScheme()))
                && ("dropbox".equals(data.uri.getHost()));
    }

    @Override
    public final Result load(Request data, int networkPolicy) throws IOException {
        UploadSession session;
        DbxDownloader response;
        try {
            session = client.sessionClient;
            String path = data.uri.getPath();
            if (path == null) {
                throw new IllegalArgumentException("Required value for 'path' is null");
            }
            // Accepted forms are a path starting with "/", an "id:" form, "rev:" plus 9 or more
            // lowercase hex digits, or "ns:" digits with an optional "/" path.
            // IllegalArgumentException is not a DbxException, so it escapes without being wrapped
            // in IOException.
            if (!Pattern.matches("(/(.|[\\r\\n])*|id:.*)|(rev:[0-9a-f]{9,})|(ns:[0-9]+(/.*)?)", path)) {
                throw new IllegalArgumentException("String 'path' does not match pattern");
            }
            GetThumbnailArg arg0 = new GetThumbnailArg(path, ThumbnailFormat.JPEG, ThumbnailSize.W1024H768, ThumbnailMode.STRICT);
            List list = Collections.emptyList();
            try {
                CloudFile.Serializer fileSerializer = CloudFile.Serializer.INSTANCE;
                response = session.rpc.rpcRequest(session.rpc.config.accessToken, "2/files/get_thumbnail", arg0, list, GetThumbnailArg.Serializer.INSTANCE, ThumbnailError.Serializer.INSTANCE);
            } catch (DbxWrappedException ex1) {
                RequestErrorInfo errx = ex1.c;
                ThumbnailError errx1 = (ThumbnailError) ex1.b;
                throw new ThumbnailErrorException(errx, errx1);
            }
            // This IllegalStateException is not wrapped and reaches the caller as is.
            if (response.closed) {
                throw new IllegalStateException("This downloader is already closed.");
            }
            // The response body is streamed to the image loader and marked as loaded from the
            // network.
            return new Result(Okio.source(response.body), Picasso.LoadedFrom.NETWORK);
        } catch (DbxException dbxException) {
            throw new IOException(dbxException);
        }
    }
}
