package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.options.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Extracts a GIF's encoded bytes from its ByteBuffer into a byte resource. The buffer's backing
 * array is reused without copying only when it covers exactly the data. Otherwise the bytes are
 * copied into a new array.
 */
public final class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public final @Nullable Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
        GifDrawable drawable = resource.get();
        ByteBuffer byteBuffer = drawable.getBuffer();
        // Only a writable, array-backed buffer exposes its backing array directly
        byte[] backingArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            backingArray = byteBuffer.array();
        } else {
            backingArray = null;
        }
        byte[] data;
        // For example, a heap buffer with offset 0, limit 1000 and a 1000-byte array is returned
        // as is; with limit 800, a new 800-byte array is filled instead.
        if (backingArray != null && byteBuffer.arrayOffset() == 0 && byteBuffer.limit() == backingArray.length) {
            data = byteBuffer.array();
        } else {
            // A read-only duplicate lets the code rewind and read without moving the position of
            // the drawable's own buffer.
            ByteBuffer readOnlyCopy = byteBuffer.asReadOnlyBuffer();
            data = new byte[readOnlyCopy.limit()];
            ((Buffer) readOnlyCopy).position(0);
            readOnlyCopy.get(data);
        }
        return new BytesResource(data);
    }
}
