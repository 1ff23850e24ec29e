package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.Resource;
import app.options.Options;

/**
 * Wraps a bitmap resource as a drawable resource. LazyBitmapDrawableResource creates the
 * BitmapDrawable with the stored Resources only when get is called, and its recycle call is passed
 * through to the bitmap resource.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Override
    public final @Nullable Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        // A null input yields null despite the NonNull annotation, so callers can pass through a
        // missing resource.
        return resource == null ? null : LazyBitmapDrawableResource.obtain(resources, resource);
    }
}
