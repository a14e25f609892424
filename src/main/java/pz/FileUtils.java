/*
 * Creates directories and copies a file or a whole directory tree by recursion, overwriting files
 * that already exist at the target.
 */
package pz;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // Returns true when the directory already existed or was made; mkdirs also creates missing
        // parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies a file, or a folder with everything in it, into the target. */
    public static void copyFile(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // An existing target directory is reused, so the copy merges into whatever it already
            // holds.
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            String[] names = source.list();
            // list() returns null when the folder cannot be read, and then nothing inside it is
            // copied.
            if (names != null) {
                for (String name : names) {
                    copyFile(new File(source, name), new File(target, name));
                }
            }
        } else {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
