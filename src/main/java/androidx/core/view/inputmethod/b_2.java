package androidx.core.view.inputmethod;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;

import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * The Dropbox share-link request (b is 1): c is the item's path, and the link's URL is emitted.
 */
public final class b_2 implements SingleOnSubscribe<String> {
    public final int b;
    public final Object c;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void subscribe(SingleEmitter<String> listener) throws DbxException {
        // Creates a shared link for the path and emits its URL. A failure is thrown as
        // CreateSharedLinkWithSettingsErrorException, so callers catching DbxException still
        // catch it.
        String path = (String) this.c;
        SharedLinkMetadata result = DropboxClientFactory.getClient().sharing().createSharedLinkWithSettings(path);
        listener.onSuccess(result.getUrl());
    }
}
