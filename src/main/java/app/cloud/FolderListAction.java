/*
 * Serves two roles around one string. As a Single source it lists every entry of the Dropbox
 * folder at path, following continuation cursors until the server reports no more pages; as a
 * settings switch listener it saves the switch state under path as the key.
 */
package app.cloud;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.util.ArrayList;
import java.util.List;
import com.velvatra.cloudexplorer.customview.ItemSetting;
import com.velvatra.cloudexplorer.screen.setting.AdditionalSettingActivity;

public final class FolderListAction implements SingleOnSubscribe<List<Metadata>>, ItemSetting.ActionListener {

    public final String path;

    public FolderListAction(String str) {
        this.path = str;
    }

    @Override // com.velvatra.cloudexplorer.customview.ItemSetting.ActionListener
    public final void onSwitchChanged(Boolean isChecked) {
        AdditionalSettingActivity.saveSwitchState(this.path, isChecked);
    }

    // lists the folder's entries through the files/list_folder endpoint
    @Override
    public final void subscribe(SingleEmitter<List<Metadata>> callback) throws DbxException {
        DbxClientV2 client = DropboxClientFactory.getClient();
        ListFolderResult result = client.files().listFolder(path);
        // A mutable copy is needed so later pages can be appended to it.
        List<Metadata> entries = new ArrayList<>(result.getEntries());
        // A large folder comes in several pages.
        while (result.getHasMore()) {
            // Each continuation call uses the cursor from the page just received.
            result = client.files().listFolderContinue(result.getCursor());
            entries.addAll(result.getEntries());
        }
        // Emitted only after the last page; a DbxException on any page is thrown out of subscribe
        // and the Single ends in error instead.
        callback.onSuccess(entries);
    }
}
