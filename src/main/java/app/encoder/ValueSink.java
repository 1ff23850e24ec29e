package app.encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A target for single encoded values.
 */
public interface ValueSink {
    /**
     * Writes a String value.
     */
    @NonNull
    ValueSink addString(@Nullable String value) throws IOException;

    /**
     * Writes a boolean value.
     */
    @NonNull
    ValueSink addBoolean(boolean value) throws IOException;
}
