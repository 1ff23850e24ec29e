/*
 * Encodes a decoded bitmap as JPEG at quality 100 into an in-memory stream, then wraps the
 * resulting bytes in a byte resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import app.options.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public final @Nullable Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        Bitmap bitmap = resource.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);
        // Recycled only after compress has copied the pixels into the stream; the input resource
        // and its bitmap must not be used afterwards.
        resource.recycle();
        return new BytesResource(os.toByteArray());
    }
}
