package app.options;

import androidx.annotation.NonNull;

import resource.Resource;

/** An encoder for resources. */
public interface ResourceEncoder<T> extends NativeAdFillTask<Resource<T>> {
    /**
     * Picks a non-null encoding strategy from the given options.
     */
    @NonNull
    NativeAdShowTask getEncodeStrategy( @NonNull Options options);
}
