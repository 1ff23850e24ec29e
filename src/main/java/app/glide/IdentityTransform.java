/*
 * Glide transformation that leaves a resource unchanged: transform returns the same resource for
 * any requested size, and updateDigest adds no bytes to the cache key.
 */
package app.glide;

import androidx.annotation.NonNull;

import android.content.Context;

import app.options.ResourceTransformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements ResourceTransformation<T> {

    /**
     * One shared raw-typed instance serves every resource type, since it holds no state.
     */
    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    @Override
    @NonNull
    public final Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
