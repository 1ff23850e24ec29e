/*
 * Component factory that resolves a library version when the component is created. It fetches the
 * Context from the container, asks the stored extractor for a version name, and wraps that with
 * the library name in a LibraryVersionValue. A null name or version makes that constructor throw.
 */
package version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {

    public final LibraryVersionComponents.VersionExtractor versionExtractor;
    public final String libraryName;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionExtractor versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }

    @Override
    public final Object create(ComponentContainer container) {
        String name = this.libraryName;
        String versionName = this.versionExtractor.getVersionName(container.get(Context.class));
        return new LibraryVersionValue(name, versionName);
    }
}
