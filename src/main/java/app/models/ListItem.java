/*
 * Holds a list row's path, thumbnail path, title, subtitle, duration and date strings.
 */
package app.models;

public class ListItem {
    public String path;
    public String thumbnailPath;
    public String title;
    public String subtitle;
    public String duration;
    public String date;

    public ListItem() {
    }
}
