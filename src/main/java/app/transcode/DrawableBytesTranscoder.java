package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.options.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Picks an encoder by the drawable's runtime type. A bitmap drawable's bitmap is rewrapped as a
 * pooled resource and sent to the bitmap encoder. A GIF drawable's resource is passed to the GIF
 * encoder unchanged. Any other drawable gives null. The pool and both encoders are fixed at
 * construction.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;
    public final BitmapPool bitmapPool;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull BitmapBytesTranscoder bitmapBytesTranscoder,
                                   @NonNull GifBytesTranscoder gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        bitmapEncoder = bitmapBytesTranscoder;
        gifEncoder = gifBytesTranscoder;
    }

    @Override
    public final @Nullable Resource<byte[]> transcode(@NonNull Resource<Drawable> resource, @NonNull Options options) {
        Drawable drawable = resource.get();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The new BitmapResource wraps the drawable's own bitmap with the given pool and is
            // handed to the bitmap encoder, which recycles that wrapper after compressing.
            return bitmapEncoder.transcode(BitmapResource.obtain(bitmap, bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The instanceof check above is what makes this unchecked cast through a wildcard hold
            // at runtime.
            return gifEncoder.transcode((Resource<GifDrawable>)(Resource<?>)resource, options);
        } else {
            // Drawables other than bitmaps and GIFs, such as vector or color drawables, have no
            // encoder and give a null result.
            return null;
        }
    }
}
