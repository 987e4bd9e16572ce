/*
 * Lists the regular files under a directory and reads whole files into byte arrays; Resources uses
 * both to load a directory tree. fileSearch walks directories with an explicit stack instead of
 * recursion, so deep trees do not grow the call stack, and readFile loops over reads until the
 * buffer is full or the stream ends.
 */
package sk.quadedex.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * FileUtils
 */
public class FileUtils {
    /**
     * construktor
     */
    private FileUtils() {
    }

    /**
     * Vrati subory v danom zadresari.
     *
     * @param directory File
     * @param recursiveSearch boolean
     *
     * @return List
     */
    public static List<File> fileSearch(File directory, boolean recursiveSearch) {
        List<File> files = new LinkedList<File>();
        Stack<File> inFiles = new Stack<File>();
        inFiles.push(directory);
        while (!inFiles.empty()) {
            File inFile = inFiles.pop();
            // If the starting File is a plain file or does not exist, nothing is added and the
            // result is an empty list.
            if (inFile.isDirectory()) {
                File[] list = inFile.listFiles();
                // neciatelny adresar
                if (list == null) {
                    continue;
                }

                for (int idx = 0; idx < list.length; idx++) {
                    inFile = list[idx];
                    if (inFile.isDirectory()) {
                        // Subdirectories are pushed only when recursing, so a non-recursive search
                        // returns just the top level's files; stack order makes the result order
                        // depth-first, not sorted.
                        if (recursiveSearch) {
                            inFiles.push(inFile);
                        }
                    } else {
                        files.add(inFile);
                    }
                }
            }
        }

        return files;
    }

    /**
     * Precita cely obsah suboru.
     *
     * @param file File
     *
     * @return obsah suboru ako pole bytov
     */
    public static byte[] readFile(File file)
        throws IOException {
        // The buffer is sized once from the length at entry, cast to int; the loop reads at most
        // that many bytes.
        byte retBytes[] = new byte[(int) file.length()];
        int chunk;
        int rb = 0;
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            chunk = 0;
            while (file.length() - rb > 0) {
                chunk = is.read(retBytes, rb, (int) file.length() - rb);

                // If the stream ends before the buffer is filled, the remaining bytes stay zero.
                if (chunk == -1) {
                    break;
                }

                rb += chunk;
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return retBytes;
    }

    static final FileUtils SINGLETON = new FileUtils();

}
