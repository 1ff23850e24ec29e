/*
 * Declares an encoder for loaded resources that also reports which encode strategy it uses for a
 * given set of options.
 */
package app.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

/** An encoder for resources. */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy( @NonNull Options options);
}
