/*
 * Lets Picasso load Dropbox thumbnails: requests whose URI has scheme and host dropbox are fetched
 * from the Dropbox API by the URI's path and decoded from the returned stream. The shared Picasso
 * built by picasso() uses a handler without a client, so each load takes the client from
 * DropboxClientFactory at that moment.
 */
package app.cloud;

import android.content.Context;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ThumbnailFormat;
import com.dropbox.core.v2.files.ThumbnailMode;
import com.dropbox.core.v2.files.ThumbnailSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import dropbox.DropboxClientFactory;
import okio.Okio;

public final class DropboxThumbnailLoader extends RequestHandler {

    private static Picasso picasso;
    public final DbxClientV2 client;

    public DropboxThumbnailLoader(final DbxClientV2 client) {
        this.client = client;
    }

    /** The image loader that reads dropbox://dropbox/&lt;path&gt; thumbnails through this handler. */
    public static synchronized Picasso picasso(Context context) {
        // Built once from the application context, so the singleton does not keep an activity
        // alive.
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new DropboxThumbnailLoader(null)).build();
        }
        return picasso;
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        return ("dropbox".equals(data.uri.getScheme()))
                && ("dropbox".equals(data.uri.getHost()));
    }

    @Override
    public final Result load(Request data, int networkPolicy) throws IOException {
        try {
            DbxClientV2 dropbox = client != null ? client : DropboxClientFactory.getClient();
            DbxDownloader<FileMetadata> response = dropbox.files().getThumbnailBuilder(data.uri.getPath())
                    .withFormat(ThumbnailFormat.JPEG).withSize(ThumbnailSize.W1024H768).withMode(ThumbnailMode.STRICT).start();
            return new Result(Okio.source(response.getInputStream()), Picasso.LoadedFrom.NETWORK);
        } catch (DbxException dbxException) {
            // load may only throw IOException, so Dropbox API errors are wrapped and reach Picasso
            // as a failed load.
            throw new IOException(dbxException);
        }
    }
}
