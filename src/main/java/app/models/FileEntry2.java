/*
 * Holds path, image path, name, date and size strings, all filled after construction.
 */
package app.models;

public class FileEntry2 {
    public String path;
    public String imagePath;
    public String name;
    public String date;
    public String size;

    public FileEntry2() {
    }
}
