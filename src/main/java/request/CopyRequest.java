package request;

import model.FileModel;

/** Body of a OneDrive copy: the folder to copy into (the root when null). */
public class CopyRequest {
    public final Parent parentReference;

    public CopyRequest(FileModel folder, String driveId) {
        parentReference = new Parent(folder, driveId);
    }

    public static class Parent {
        public final String driveId;
        public final String id;
        public final String path;

        Parent(FileModel folder, String driveId) {
            this.driveId = driveId;
            this.id = folder == null ? null : folder.id;
            this.path = folder == null ? "/drive/root:" : null;
        }
    }
}
