/*
 * Performs a single upload call. The execute method builds upload parameters from the stored
 * source, forms the URL and header list from the session's client, sends the headers through the
 * client's transport, and wraps the returned connection with the client's settings.
 */
package app.upload;

import com.dropbox.core.DbxException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.v2.files.UploadErrorException;

import java.io.IOException;
import java.util.ArrayList;

public final class UploadRequest extends s2.f_2<CloudFile, UploadResult, UploadErrorException> {
    public final UploadSession session;
    public final UploadParams.UploadSource args;

    public UploadRequest(UploadSession session, UploadParams.UploadSource args) {
        this.session = session;
        this.args = args;
    }

    // Builds the "2/files/upload" request headers and opens the upload connection.
    public final UploadResponse execute() throws UploadErrorException, DbxException {
        UploadParams.UploadSource source = args;
        // Only the source's two fields carry over; every other flag is fixed to false and each
        // optional value to null.
        UploadParams params = new UploadParams(source.a, source.b, false, null, false, null, false);
        UploadSession s = session;
        s2.e_2 client = s.a;
        String host = client.b.b_5;
        UploadParams.WriteMode writeMode = UploadParams.WriteMode.b;
        String url = com.dropbox.core.d_2.c(host, "2/files/upload");
        ArrayList<n2.a_2.a_3> headers = new ArrayList<>();
        client.g();
        client.a(headers);
        com.dropbox.core.d_2.b(headers, client.a);
        headers.add(new n2.a_2.a_3("Content-Type", "application/octet-stream"));
        com.dropbox.core.d_2.a(headers, client.a, "OfficialDropboxJavaSDKv2");
        // The write mode and parameters travel in the Dropbox-API-Arg header because the body is
        // raw octet-stream data.
        headers.add(new n2.a_2.a_3("Dropbox-API-Arg", s2.e_2.e(writeMode, params)));
        n2.a_2.c_2 response;
        try {
            // I/O failures while opening the connection are rethrown as NetworkIOException, so
            // callers see a DbxException.
            response = client.a.c.b(url, headers);
        } catch (IOException e) {
            throw new NetworkIOException(e);
        }
        return new UploadResponse(response, s.a.c);
    }
}
