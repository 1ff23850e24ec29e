package app.encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Writes field values, each keyed by a {@link FieldDescriptor}.
 */
public interface FieldValueWriter {
    /**
     * Adds a field value.
     *
     * @param field the field descriptor
     * @param value the object value
     */
    @NonNull
    FieldValueWriter addObject(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;

    /**
     * Adds a field value.
     *
     * @param field the field descriptor
     * @param value the 64-bit signed integer value
     */
    @NonNull
    FieldValueWriter addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    /**
     * Adds a field value.
     *
     * @param field the field descriptor
     * @param value the 32-bit signed integer value
     */
    @NonNull
    FieldValueWriter addInt(@NonNull FieldDescriptor field, int value) throws IOException;

    /**
     * Adds a field value.
     *
     * @param field the field descriptor
     * @param value the double precision floating point number value
     */
    @NonNull
    FieldValueWriter addDouble(@NonNull FieldDescriptor field, double value) throws IOException;

    /**
     * Adds a field value.
     *
     * @param field the field descriptor
     * @param value the boolean value
     */
    @NonNull
    FieldValueWriter addBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;
}
