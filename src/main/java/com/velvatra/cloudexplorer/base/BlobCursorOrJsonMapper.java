/*
 * Acts as the create-folder dialog's cancel handler and as a function that turns a cursor or an
 * object into a byte array, chosen by kind. The cancel handler ignores kind. Kind 1 reads blobs;
 * any other kind runs the p7.a_2.a encoder over the argument.
 */
package com.velvatra.cloudexplorer.base;

import a5.p_2;

import android.database.Cursor;

import com.velvatra.cloudexplorer.dialogui.DialogMessage;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

import o7.b0_2;

import q4.e_2;

import y7.d_2;

public final class BlobCursorOrJsonMapper implements DialogMessage.Builder.NegativeListener, p_2.a_2, e_2 {
    public final int kind;

    public BlobCursorOrJsonMapper(int i) {
        this.kind = i;
    }

    @Override
    public final void onNegativeClickListener(DialogMessage dialogMessage) {
        BaseActivity.dismissCreateFolderDialog(dialogMessage);
    }

    // Kind 1: concatenates the first column of every row; otherwise encodes the value and returns its UTF-8 bytes
    @Override
    public final Object apply(Object p0) {
        switch (this.kind) {
            case 1:
                Cursor cursor = (Cursor) p0;
                q4.b_2 storeConstant = p_2.h;
                ArrayList arrayList = new ArrayList();
                int length = 0;
                // The first pass collects each blob and sums their lengths, so the result can be
                // allocated once.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    length += blob.length;
                }
                byte[] bytes = new byte[length];
                length = 0;
                // Example: blobs of 3 and 2 bytes give a 5-byte array, with the second blob copied
                // at offset 3. An empty cursor gives a zero-length array.
                for (int i = 0; i < arrayList.size(); i++) {
                    byte[] bArr = (byte[]) arrayList.get(i);
                    System.arraycopy(bArr, 0, bytes, length, bArr.length);
                    length += bArr.length;
                }
                return bytes;
            default:
                s7.a_2.b.getClass();
                d_2 encoder = p7.a_2.a;
                StringWriter stringWriter = new StringWriter();
                // If the encoder throws IOException, the bytes of whatever it had written so far
                // are returned.
                try {
                    encoder.a(stringWriter, (b0_2) p0);
                } catch (IOException ignored) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
        }
    }
}
