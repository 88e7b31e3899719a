/*
 * Holds name, path, size and date strings, with no logic.
 */
package app.models;

public class FileItem2 {
    public String name;
    public String path;
    public String size;
    public String date;

    public FileItem2() {
    }
}
