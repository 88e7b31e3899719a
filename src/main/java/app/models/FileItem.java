/*
 * Holds a file's name, path, date and size strings plus an icon drawable.
 */
package app.models;

import android.graphics.drawable.Drawable;

public class FileItem {
    public String name;
    public String path;
    public String date;
    public String size;
    public Drawable icon;

    public FileItem() {
    }
}
