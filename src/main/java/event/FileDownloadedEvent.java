package event;

/** Posted when a cloud file has been saved at path. */
public final class FileDownloadedEvent {
    public final String path;

    public FileDownloadedEvent(String path) {
        this.path = path;
    }
}
