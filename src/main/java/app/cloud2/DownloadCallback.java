/*
 * Handles one result object: when its nested code equals 200 it takes uploadUrl from the
 * UploadSession inside it, shows a transfer notification named after the local file, and wires a
 * chain whose handler sends the file through UploadRequestConsumer or, on failure,
 * UploadFailureConsumer. Any other code leaves everything untouched.
 */
package app.cloud2;

import java.io.File;

import model.FileModel;
import nb.c_2;
import notification.TransferNotifier;
import onedrive.UploadSession;

public final class DownloadCallback implements c_2 {
    public final OneDriveViewModel viewModel;
    public final String localPath;
    public final FileModel item;

    public DownloadCallback(OneDriveViewModel viewModel, String path, FileModel folder) {
        this.viewModel = viewModel;
        this.localPath = path;
        this.item = folder;
    }

    @Override
    public final void accept(Object obj) {
        ze.y_2 ires = (ze.y_2) obj;
        if (ires.a.g == 200) {
            String uploadUrl = ((UploadSession) ires.b).uploadUrl.replace("https://api.onedrive.com", "");
            File localFile = new File(localPath);
            TransferNotifier.getInstance(viewModel.getApplication()).showTransfer(0, localFile.getName(), false);

            mb.a_2 disposables = viewModel.disposables;
            ChainedConsumer observer = new ChainedConsumer(viewModel, localFile);
            ub.g_2 source = new ub.a_2<>(observer).c(ac.a_2.b);
            lb.i_2 mainThread = kb.b_2.a();
            lb.j_2 observable = new ub.f_2<>(source, mainThread);

            UploadRequestConsumer consumer = new UploadRequestConsumer(viewModel, uploadUrl, localFile, localPath, item);

            UploadFailureConsumer reseter = new UploadFailureConsumer(viewModel, localFile, localPath, item);
            // The same handler object is both subscribed to the chain and handed to the view
            // model's disposables container.
            rb.d_2 activity = new rb.d_2<>(consumer, reseter);
            observable.a(activity);
            disposables.b(activity);
        }
    }
}
