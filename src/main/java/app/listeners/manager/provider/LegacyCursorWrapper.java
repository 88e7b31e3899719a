package app.listeners.manager.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Wraps a FileProvider cursor and passes everything through.
 */
public class LegacyCursorWrapper extends CursorWrapper {

    public LegacyCursorWrapper(Cursor cursor) {
        super(cursor);
    }
}
