package app.browser.util;

import java.util.Locale;

/**
 * Formats a byte count as a human-readable size, e.g. "1.5 GB".
 */
public class SizeFormatter {

    public SizeFormatter() {
    }

    public String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
