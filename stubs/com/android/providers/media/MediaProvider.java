/*
 * Stand-in for the device's media index (the "media" content provider), which Robolectric does not have.
 * It answers the Images, Video, Audio and Downloads external-content URIs from the files really under
 * external storage: images, video and audio by extension, downloads as the files in <ext>/Download.
 * Each column is computed from the file; the sort order asked for is honoured. The README's start and
 * the tests register it for the "media" authority.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File root = Environment.getExternalStorageDirectory();
        String kind = uri.getPathSegments().get(1);
        List<File> files = new ArrayList<>();
        if (kind.equals("downloads")) {
            File[] list = new File(root, Environment.DIRECTORY_DOWNLOADS).listFiles(File::isFile);
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        } else {
            collect(root, kind.equals("images") ? IMAGES : kind.equals("video") ? VIDEO : AUDIO, files);
        }
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = column(projection[c], files.get(i), i + 1);
            }
            rows.add(row);
        }
        if (sortOrder != null) {
            // Only the first column and an optional DESC are honoured, whereas the platform
            // applies the whole ORDER BY clause.
            String[] order = sortOrder.trim().split("\\s+");
            final File[] byRow = files.toArray(new File[0]);
            List<Integer> index = new ArrayList<>();
            for (int i = 0; i < byRow.length; i++) {
                index.add(i);
            }
            Comparator<Integer> comparator = Comparator.comparing(i -> (Comparable) column(order[0], byRow[i], i + 1));
            Collections.sort(index, order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
            List<Object[]> sorted = new ArrayList<>();
            for (int i : index) {
                sorted.add(rows.get(i));
            }
            rows = sorted;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<String> extensions, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                collect(file, extensions, out);
            } else if (extensions.contains(extension(file.getName()))) {
                out.add(file);
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Object column(String name, File file, long id) {
        switch (name) {
            case "_id":
                return id;
            case "_data":
                return file.getAbsolutePath();
            case "title":
                int dot = file.getName().lastIndexOf('.');
                return dot < 0 ? file.getName() : file.getName().substring(0, dot);
            case "_size":
                return file.length();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "date_modified":
                return file.lastModified() / 1000;
            case "datetaken":
                return file.lastModified();
            case "duration":
                return duration(file);
            default:
                return null;
        }
    }

    /** Duration in milliseconds where the file's format gives it (a RIFF/WAVE header), else 0. */
    private static long duration(File file) {
        if (!extension(file.getName()).equals("wav")) {
            return 0;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            long byteRate = littleEndian(header, 28);
            long dataSize = littleEndian(header, 40);
            return byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
        } catch (IOException e) {
            return 0;
        }
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (long) (bytes[offset + 3] & 0xFF) << 24;
    }

    /**
     * In this stub, getType and insert give null and delete and update give 0, whereas the
     * platform provider returns MIME types and inserts, deletes and updates rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
