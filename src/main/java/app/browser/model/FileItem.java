package app.browser.model;

import android.webkit.MimeTypeMap;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

import app.browser.util.SizeFormatter;

/**
 * A file or folder shown in the folder browser.
 */
public class FileItem {

    public final File file;
    public boolean selected;

    public FileItem(File file) {
        this.file = file;
    }

    public String path() {
        return file.getAbsolutePath();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isChecked() {
        return selected;
    }

    public String mimeType() {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension().toLowerCase());
        return type != null ? type : "*/*";
    }

    public void prepare() {
    }

    public String getName() {
        return file.getName();
    }

    public int getChildCount() {
        // listFiles gives null for a plain file or an unreadable folder, which is counted as zero
        // children.
        File[] children = file.listFiles();
        return children != null ? children.length : 0;
    }

    public String getFormattedSize() {
        return new SizeFormatter().format(file.length());
    }

    public boolean isImage() {
        return mimeType().startsWith("image/");
    }

    public boolean isPdf() {
        return getExtension().equalsIgnoreCase("pdf");
    }

    public boolean isAudio() {
        return mimeType().startsWith("audio/");
    }

    public boolean isVideo() {
        return mimeType().startsWith("video/");
    }

    public String getExtension() {
        return FilenameUtils.getExtension(file.getName());
    }
}
