/*
 * Value type pairing a field name with a map of extra properties keyed by class. equals and
 * hashCode both use the name and the properties, so two descriptors with the same name but
 * different properties are unequal. of() builds one with an empty, unmodifiable property map.
 */
package app.encoder;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * Immutable.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        // Name hash times 31 plus properties hash, so it matches equals, which compares the same
        // two parts.
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{"
                + "name=" + name
                + ", properties=" + properties.values()
                + "}";
    }
}
