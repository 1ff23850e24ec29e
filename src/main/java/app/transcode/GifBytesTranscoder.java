package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;
import app.gif.GifDrawable;
import app.options.Options;
import app.resource.BytesResource;
import app.util.ByteBufferUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Returns the raw GIF bytes held by the drawable's decoder instead of re-encoding any frames.
 */
public final class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    public final @Nullable Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
        GifDrawable drawable = resource.get();
        ByteBuffer byteBuffer = drawable.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer();
        AtomicReference<?> bufferRef = ByteBufferUtil.bufferRef;
        // Only a writable, array-backed buffer exposes its backing array directly
        ByteBufferUtil.BackingArray backingArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            backingArray = new ByteBufferUtil.BackingArray(byteBuffer.array(), byteBuffer.arrayOffset(),
                    byteBuffer.limit());
        } else {
            backingArray = null;
        }
        byte[] data;
        // The array is returned without copying only when it covers exactly the buffer's contents,
        // e.g. offset 0, limit 1024 and an array of length 1024.
        if (backingArray != null && backingArray.offset == 0 && backingArray.limit == backingArray.data.length) {
            data = byteBuffer.array();
        } else {
            // Reads go through a separate view, so the decoder's buffer position is left
            // untouched.
            ByteBuffer readOnlyCopy = byteBuffer.asReadOnlyBuffer();
            data = new byte[readOnlyCopy.limit()];
            ((Buffer) readOnlyCopy).position(0);
            readOnlyCopy.get(data);
        }
        return new BytesResource(data);
    }
}
