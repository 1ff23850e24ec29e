package request;

import model.FileModel;

/** Body of a OneDrive move: the item's name and the folder it moves into (the root when null). */
public class MoveRequest {
    public final String name;
    public final CopyRequest.Parent parentReference;

    public MoveRequest(String name, FileModel folder, String driveId) {
        this.name = name;
        this.parentReference = new CopyRequest(folder, driveId).parentReference;
    }
}
