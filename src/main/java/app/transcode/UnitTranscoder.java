package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import app.options.Options;

/**
 * Identity transcoder that returns the given resource object itself, for when the source and
 * target types are the same.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * It holds no state, so one shared instance serves every type; callers cast it to the type
     * parameter they need.
     */
    public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    @Override
    public final @Nullable Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}
