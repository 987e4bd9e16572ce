/*
 * Checks that Resources, built from a path list of a folder, a missing entry and a zip file,
 * serves each file's bytes by its path relative to its root, lists the file names, and returns
 * null for an unknown name. It also checks that FileUtils.fileSearch goes into subfolders only
 * when asked to.
 */
package sk.quadedex.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ResourcesTest {

    @TempDir
    Path _dir;

    @Test
    void readsEveryFileOfFoldersAndZipsByItsRelativeName() throws Exception {
        Path folder = _dir.resolve("res");
        Files.createDirectories(folder.resolve("sub/deeper"));
        Files.writeString(folder.resolve("top.txt"), "top");
        Files.writeString(folder.resolve("sub/deeper/a.sql"), "select 1");
        File zip = _dir.resolve("lib.jar").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry with no data, which must not appear among the file names.
            out.putNextEntry(new ZipEntry("META-INF/"));
            out.putNextEntry(new ZipEntry("pkg/data.bin"));
            out.write(new byte[] {1, 2, 3});
            out.putNextEntry(new ZipEntry("top.txt"));
            out.write("zipped".getBytes());
        }

        // The entries are joined with File.pathSeparator, and the missing folder in the middle
        // must not stop the zip after it from being read.
        Resources resources = new Resources(folder + File.pathSeparator + _dir.resolve("missing") + File.pathSeparator + zip);

        assertEquals("select 1", new String(resources.getFileBytes("sub/deeper/a.sql")));
        assertArrayEquals(new byte[] {1, 2, 3}, resources.getFileBytes("pkg/data.bin"));
        // top.txt exists in both the folder and the zip, and the zip's content is the one
        // returned.
        assertEquals("zipped", new String(resources.getFileBytes("top.txt")));
        assertNull(resources.getFileBytes("nothing.txt"));
        // A TreeSet sorts the names, so the check doesn't depend on the order of the enumeration.
        assertEquals("[pkg/data.bin, sub/deeper/a.sql, top.txt]", new TreeSet<>(Collections.list(resources.getFileNames())).toString());
    }

    @Test
    void fileSearchStaysInTheFolderUnlessRecursive() throws Exception {
        Files.createDirectories(_dir.resolve("sub"));
        Files.writeString(_dir.resolve("one.txt"), "1");
        Files.writeString(_dir.resolve("sub/two.txt"), "2");
        assertEquals(1, FileUtils.fileSearch(_dir.toFile(), false).size());
        assertEquals(2, FileUtils.fileSearch(_dir.toFile(), true).size());
        // A plain file given instead of a folder yields an empty result.
        assertEquals(0, FileUtils.fileSearch(_dir.resolve("one.txt").toFile(), true).size());
    }
}
