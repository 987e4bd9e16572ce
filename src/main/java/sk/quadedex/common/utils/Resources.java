/*
 * Loads every file from a list of directories and zip archives into memory, keyed by path, and
 * hands out their bytes by name. The constructor splits the location on the platform path
 * separator, sends existing directories to readDirResources and other existing files to
 * readZipResources, and skips entries that do not exist. Tables are merged with putAll, so a later
 * location replaces an earlier one's entry under the same key. getFileBytes normalizes the
 * requested name with File.getPath so it matches keys stored the same way.
 */
package sk.quadedex.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Resources
 */
public class Resources {
    private final Hashtable<String, byte[]> _sourceTable = new Hashtable<String, byte[]>();

    /**
     * Resources
     *
     * @param location String
     */
    public Resources(String location)
        throws Exception {
        int pos = 0;
        // With ':' as separator, "a:b" yields "a" (pos 0, newPos 1) then "b" (pos 2, newPos 3); an
        // empty segment from "a::b" names no existing file and is skipped.
        while (pos < location.length()) {
            int newPos = location.indexOf(File.pathSeparatorChar, pos);
            if (newPos == -1) {
                newPos = location.length();
            }
            String name = location.substring(pos, newPos);
            pos = newPos + 1;
            File rf = new File(name);
            if (rf.exists()) {
                if (rf.isDirectory()) {
                    // The absolute form is needed because readDirResources strips this path's
                    // length plus one from each file's absolute path.
                    name = rf.getAbsolutePath();
                    _sourceTable.putAll(readDirResources(name));
                } else {
                    _sourceTable.putAll(readZipResources(name));
                }
            }
        }
    }

    /**
     * getFileBytes
     *
     * @param name String
     *
     * @return byte[]
     */
    public byte[] getFileBytes(String name) {
        return _sourceTable.get(new File(name).getPath());
    }

    /**
     * getFileNames
     *
     * @return Enumeration
     */
    public Enumeration<String> getFileNames() {
        return _sourceTable.keys();
    }

    // adresar
    /**
     * readDirResources
     *
     * @param directory String
     *
     * @throws IOException
     *
     * @return Hashtable
     */
    protected Hashtable<String, byte[]> readDirResources(String directory)
        throws IOException {
        Hashtable<String, byte[]> table = new Hashtable<String, byte[]>();
        List<File> files = FileUtils.fileSearch(new File(directory), true);
        Iterator<File> iterator = files.iterator();
        File file;
        while (iterator.hasNext()) {
            file = iterator.next();
            String fileName = file.getAbsolutePath();
            byte[] bVal = FileUtils.readFile(file);
            // For directory "/r" and file "/r/x/y.txt", this leaves the relative key "x/y.txt".
            fileName = fileName.substring(directory.length() + 1);
            File fFile = new File(fileName);
            fileName = fFile.getPath();
            table.put(fileName, bVal);
        }
        return table;
    }

    // balicek
    /**
     * readZipResources
     *
     * @param jarFileName String
     *
     * @throws IOException
     *
     * @return Hashtable
     */
    protected Hashtable<String, byte[]> readZipResources(String jarFileName)
        throws IOException {
        Hashtable<String, byte[]> table = new Hashtable<String, byte[]>();

        Hashtable<String, Integer> htSizes = new Hashtable<String, Integer>();
        // The first pass reads sizes from the archive's central directory, because entries read
        // through ZipInputStream can report size -1 until their data has been read.
        ZipFile zf = new ZipFile(jarFileName);
        for (Enumeration en = zf.entries(); en.hasMoreElements(); ) {
            ZipEntry ze = (ZipEntry) en.nextElement();
            htSizes.put(ze.getName(), new Integer((int) ze.getSize()));
        }
        zf.close();

        FileInputStream fis = new FileInputStream(jarFileName);
        BufferedInputStream bis = new BufferedInputStream(fis);
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(bis);
            for (ZipEntry ze = zis.getNextEntry(); ze != null; ) {
                // Directory entries carry no data and get no table key.
                if (ze.isDirectory()) {
                    ze = zis.getNextEntry();
                    continue;
                }
                String fileName = ze.getName();
                int size = getSize(ze, htSizes);
                byte[] bVal = read(size, zis); // bajty
                File file = new File(fileName);

                // The entry is stored under its name normalized by File.getPath and under its raw
                // name; where the separator is '/' both keys coincide, elsewhere both forms can be
                // looked up.
                fileName = file.getPath();
                table.put(fileName, bVal);

                table.put(ze.getName(), bVal);
                ze = zis.getNextEntry();
            }
        } finally {
            if (zis != null) {
                zis.close();
            }
        }

        return table;
    }

    /**
     * getSize
     *
     * @param ze ZipEntry
     * @param htSizes Hashtable
     *
     * @return int
     */
    private int getSize(ZipEntry ze, Hashtable<String, Integer> htSizes) {
        int size = (int) ze.getSize();
        // A size of -1 means the stream entry does not yet know its size, so the size from the
        // first pass is used.
        if (size == -1) {
            size = htSizes.get(ze.getName()).intValue();
        }
        return size;
    }

    /**
     * read
     *
     * @param size int
     * @param zis ZipInputStream
     *
     * @return byte[]
     */
    private byte[] read(int size, ZipInputStream zis)
        throws IOException {
        byte[] bVal = new byte[size];
        int chunk;
        int rb = 0;
        chunk = 0;
        while (size - rb > 0) {
            chunk = zis.read(bVal, rb, size - rb);

            // ZipInputStream returns -1 at the end of the current entry, so a short entry leaves
            // the rest of the array zero.
            if (chunk == -1) {
                break;
            }
            rb += chunk;
        }
        return bVal;
    }

}
