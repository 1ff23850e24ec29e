/*
 * Immutable pair of library name and version string. The constructor rejects null for either field
 * with a NullPointerException naming the field. Because of that check, equals, hashCode and
 * toString can dereference both fields without checks.
 */
package version;

public final class LibraryVersionValue extends LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryVersion implementation, so this value equals another subclass
        // instance that returns the same two strings.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) obj;
        return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
    }

    @Override
    public final int hashCode() {
        // Mixes both string hashes with the constant 1000003; the multiplication can overflow and
        // wrap, as int arithmetic does in Java, and equal pairs still hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override  // java.lang.Object
    public final String toString() {
        StringBuilder builder = androidx.activity.d_2.e("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return androidx.activity.result.a_2.h(builder, this.version, "}");
    }
}
