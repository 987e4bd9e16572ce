/*
 * Tests JPEGReader on JPEG files that ImageIO writes into a JUnit temporary folder. main rewrites
 * each photo of the folder in place so that its longer side is 320 pixels, prints a line for each
 * photo and leaves other files untouched. readMetaData returns an empty string for a file that is
 * not a JPEG.
 */
package sk.quadedex.common.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JPEGReaderTest {

    @TempDir
    Path _dir;

    /**
     * Writes a three-byte BGR JPEG of the given size with its top-left quarter filled by the
     * default graphics color.
     */
    private File photo(String name, int width, int height) throws Exception {
        File file = _dir.resolve(name).toFile();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        image.getGraphics().fillRect(0, 0, width / 2, height / 2);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Test
    void mainRewritesEachPhotoOfTheFolderWithItsLongerSideAt320AndPassesOtherFiles() throws Exception {
        File landscape = photo("landscape.jpg", 640, 480);
        File portrait = photo("portrait.jpg", 150, 300);
        java.nio.file.Files.writeString(_dir.resolve("notes.txt"), "no photo");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main's console output is captured to find the per-photo message, and System.out is put
        // back in finally even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            JPEGReader.main(new String[] {_dir.toString()});
        } finally {
            System.setOut(out);
            // Every frame the JVM still holds is disposed after main, whether or not main opened
            // any.
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        }
        assertTrue(printed.toString().contains("Processing foto " + landscape.getPath()), printed.toString());
        BufferedImage scaled = ImageIO.read(landscape);
        // 640x480 scales by 320/640 = 0.5 to 320x240, while 150x300 is portrait, so its height 300
        // becomes 320 and its width becomes 150*320/300 = 160.
        assertEquals(320, scaled.getWidth());
        assertEquals(240, scaled.getHeight());
        scaled = ImageIO.read(portrait);
        assertEquals(160, scaled.getWidth());
        assertEquals(320, scaled.getHeight());
        assertEquals("no photo", java.nio.file.Files.readString(_dir.resolve("notes.txt")));
    }

    @Test
    void metadataOfAFileThatIsNoJpegIsEmpty() throws Exception {
        File text = _dir.resolve("note.txt").toFile();
        java.nio.file.Files.writeString(text.toPath(), "no photo");
        assertEquals("", JPEGReader.readMetaData(text));
        // The metadata text of a 10x10 photo includes its width.
        assertTrue(JPEGReader.readMetaData(photo("small.jpg", 10, 10)).contains("Image Width: 10"));
    }
}
