package events;

/** Asks the main screen to open the local file at path. */
public final class OpenFileEvent {
    public final String path;

    public OpenFileEvent(String path) {
        this.path = path;
    }
}
