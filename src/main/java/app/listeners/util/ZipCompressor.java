package app.listeners.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a list of files into one zip archive, one entry per file named by its file name, and
 * answers whether the archive could be written.
 */
public class ZipCompressor {

    public ZipCompressor() {
    }

    public boolean compress(ArrayList<String> files, String archiveName, String destDir) {
        HashSet<String> names = new HashSet<>();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destDir + archiveName))) {
            for (String path : files) {
                File file = new File(path);
                // a second file with the same name would make a duplicate entry: skip it
                if (!names.add(file.getName())) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
