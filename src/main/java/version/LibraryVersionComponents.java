package version;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponents {

    /**
     * The version is fixed when this is called. A null name or version throws here, before the
     * builder runs.
     */
    public static Component<?> createStaticVersion(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersionValue(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion);
        return builder.build();
    }

    /**
     * Creates a library version {@link Component} for the passed in library name and {@link VersionExtractor}.
     *
     * @param libraryName      the library name.
     * @param versionExtractor the way to extract a version from the component's dependencies.
     */
    @SuppressWarnings("rawtypes")
    public static Component<?> createContextVersion(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        // Context is declared required because the factory fetches it from the container. The
        // version is read only when the component is created.
        builder.add(Dependency.required(Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, versionExtractor);
        return builder.build();
    }

    /**
     * Extracts version from components' dependencies.
     */
    public interface VersionExtractor<T> {

        /**
         * Return a version for the dependency.
         */
        String getVersionName(Context context);
    }
}
