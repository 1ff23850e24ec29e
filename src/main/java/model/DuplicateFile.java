package model;

import java.io.File;

/**
 * A file of a duplicate group. type is the kind the scan gave it (0 image, 1 audio, 2 video,
 * 3 document, 4 apk, 5 vcf, 6 zip, 7 pdf, 8 other); a checked file is deleted.
 */
public class DuplicateFile {
    public File file;
    public int type;
    public boolean checked = true;
}
