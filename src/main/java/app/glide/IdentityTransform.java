package app.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;

import app.options.k_2;

import j0.v_2;

import java.security.MessageDigest;

/**
 * Returns the resource unchanged. It adds nothing to the digest, so it leaves keys built from that
 * digest unaffected.
 */
public final class IdentityTransform<T> implements k_2<T> {

    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    @Override
    @NonNull
    public final v_2 b(@NonNull h_2 context, @NonNull v_2 resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void a(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
