package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import app.options.Options;

/**
 * Converts a resource of type Z into a resource of type R, guided by options; an implementation
 * may return null when it cannot handle the input.
 */
public interface ResourceTranscoder<Z, R> {

    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
