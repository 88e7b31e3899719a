package app.models;

public class ListItem {
    public String path;
    public String thumbnailPath;
    public String title;
    public String subtitle;
    public String permissions;
    public String releaseDate;

    public ListItem() {
    }
}
