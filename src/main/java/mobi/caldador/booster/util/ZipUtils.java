package mobi.caldador.booster.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts the entry named entryName from the zip into the app's files dir under the same name
     * and returns that file, or null when the zip has no such entry.
     */
    public static File unzipFile(Context context, File zip, String entryName) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory() && entryName.equals(entry.getName())) {
                    File out = context.getFileStreamPath(entryName);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            os.write(buffer, 0, read);
                        }
                    } finally {
                        os.close();
                    }
                    return out;
                }
            }
            return null;
        } finally {
            in.close();
        }
    }
}
