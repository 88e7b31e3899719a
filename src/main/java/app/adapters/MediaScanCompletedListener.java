/*
 * Receives the media scanner's completion callback and logs the scanned path and its resulting URI
 * at error level under the ExternalStorage tag.
 */
package app.adapters;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AudioListAdapter adapter;

    public MediaScanCompletedListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e("ExternalStorage", "Scanned " + path + ":");
        Log.e("ExternalStorage", "-> uri=" + uri);
    }
}
