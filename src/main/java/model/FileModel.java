package model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A OneDrive item (Microsoft Graph driveItem): a folder when folderUrl is set, else a file. */
public class FileModel {
    public String id;
    public String name;
    public long size;
    @SerializedName("folder")
    public JsonObject folderUrl;
    @SerializedName("@microsoft.graph.downloadUrl")
    public String downloadUrl;
    public ParentReference parentReference;

    public static class ParentReference {
        public String id;
        public String driveId;
        public String path;
    }
}
