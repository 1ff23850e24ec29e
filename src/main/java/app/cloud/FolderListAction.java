package app.cloud;

import app.upload.FileRequests;
import app.upload.ListFolderError;
import app.upload.ListFolderRequest;
import app.upload.ListFolderResult;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.screen.setting.AdditionalSettingActivity;

public final class FolderListAction implements reactive.ItemClickListener, ItemSetting.ActionListener {

    public final String path;

    public FolderListAction(String str) {
        this.path = str;
    }

    @Override // com.velvatra.cloudexplorer.customview.ItemSetting.ActionListener
    public final void onSwitchChanged(Boolean isChecked) {
        // The switch state is forwarded together with this action's path.
        AdditionalSettingActivity.onFolderSwitchChanged(this.path, isChecked);
    }

    // lists the folder's entries through the files/list_folder endpoint
    @Override
    public final void subscribe(single.CreateSingle.FileRequestListener callback) throws DbxException {
        String path = this.path;
        FileRequests files = dropboxapi.DropboxClient.get().files;
        files.getClass();
        // The arguments are positional, so their order must follow the ListFolderRequest
        // constructor.
        ListFolderRequest request = new ListFolderRequest(path, false, false, false, false, true, null, null, null, true);
        ListFolderResult result;
        try {
            transport.RawClient client = files.client;
            result = (ListFolderResult) client.rpcStyle(client.host.api, "2/files/list_folder", request, ListFolderRequest.Serializer.INSTANCE, ListFolderResult.Serializer.INSTANCE, ListFolderError.Serializer.INSTANCE);
        } catch (DbxWrappedException e) {
            throw new ListFolderErrorException(e.c, (ListFolderError) e.b);
        }
        // Only the entries of this one response are delivered. Any failure above throws instead of
        // calling the callback.
        callback.onSuccess(result.entries);
    }
}
