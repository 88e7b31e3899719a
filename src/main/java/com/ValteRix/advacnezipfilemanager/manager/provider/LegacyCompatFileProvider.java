/*
 * FileProvider that runs the normal query with unchanged arguments and wraps each resulting cursor
 * in a LegacyCursorWrapper before returning it. All other provider operations behave as in
 * FileProvider.
 */
package com.ValteRix.advacnezipfilemanager.manager.provider;

import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.listeners.manager.provider.LegacyCursorWrapper;

public class LegacyCompatFileProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        return new LegacyCursorWrapper(cursor);
    }
}
