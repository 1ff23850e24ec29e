package filemanager;

/**
 * One row of the local file picker: a file, a folder, or the parent-folder row ("...").
 */
public class FileItem {
    public String name;
    public String path;
    public long modifiedTime;
    public boolean isFolder;
    public boolean isParent;
    public boolean dimmed;
    public int itemCount;
}
