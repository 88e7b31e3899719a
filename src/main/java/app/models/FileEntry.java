/*
 * Holds path, name, size and permissions strings, filled field by field.
 */
package app.models;

public class FileEntry {
    public String path;
    public String name;
    public String size;
    public String permissions;

    public FileEntry() {
    }
}
