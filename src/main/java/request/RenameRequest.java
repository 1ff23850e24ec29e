package request;

/** Body of a OneDrive rename. */
public class RenameRequest {
    public final String name;

    public RenameRequest(String name) {
        this.name = name;
    }
}
