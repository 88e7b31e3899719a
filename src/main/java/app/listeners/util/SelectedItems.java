package app.listeners.util;

import java.util.ArrayList;

/**
 * The folder browser's shared selection of paths.
 */
public class SelectedItems {

    public static final ArrayList<String> items = new ArrayList<>();
}
