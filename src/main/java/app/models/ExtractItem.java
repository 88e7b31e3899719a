/*
 * Holds a name, path and date string, all set together by the constructor.
 */
package app.models;

public class ExtractItem {
    public String name;
    public String path;
    public String date;

    public ExtractItem(String name, String path, String date) {
        this.name = name;
        this.path = path;
        this.date = date;
    }
}
