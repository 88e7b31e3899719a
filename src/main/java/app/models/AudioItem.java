/*
 * Adds a duration string to the app.models FileItem fields.
 */
package app.models;

public class AudioItem extends FileItem {
    public String duration;
}
