/*
 * Scales photos so that the longer side is 320 pixels, shows each one beside its metadata in a
 * scrolling two-column window, and writes the scaled copy back to the file it came from. main
 * gathers the file URLs, either from a fixed list or from every entry of a directory given as the
 * first argument, and passes each URL to process. process calls resizeImage, which reads the
 * picture with ImageIO and scales it through toBufferedImage. It then calls readMetaData, the two
 * panel builders and finally saveImage.
 */
package sk.quadedex.common.jpeg;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.Tag;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JPEGReader {
	
	/**
	 * Target length in pixels for the longer side of every scaled image; smaller images are
	 * enlarged to this length as well.
	 */
	public static final int MAX_SIZE = 320;

	public static void main(final String[] args) throws Exception {
		URL[] urls = null;
		// With no arguments a fixed list of four files is used; otherwise the first argument names
		// the directory to scan.
		if (args.length == 0) {
			URL foto[] = { new File("D:\\data\\Photos\\Panasonic\\imga0093.jpg").toURL(), new File("D:\\data\\Photos\\Panasonic\\imga0094.jpg").toURL(),
										 new File("D:\\data\\Photos\\test\\img_4248.jpg").toURL(), new File("D:\\data\\Photos\\test\\P1010001.JPG").toURL() };
			
			urls = foto;
		}
		else {
			urls = fillURLFromDirectory(args[0]);
		}
		
		// Zero rows means as many rows as needed; each photo adds a metadata panel and then its
		// image, so one row holds one photo.
		final JPanel cp = new JPanel(new GridLayout(0, 2));
		
		for (int i = 0; i < urls.length; i++) {
			System.out.println("Processing foto " + urls[i].getFile().toString());
			process(cp, urls[i]);
		}
	
		final JFrame f = new JFrame("GifScale");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setContentPane(new JScrollPane(cp));
		f.pack();
		f.setLocationRelativeTo(null);
		f.setVisible(true);
	}
		
	/**
	 * Turns every entry of the directory into a URL, subdirectories included, in the order
	 * listFiles gives them. listFiles returns null when the path is not a directory or cannot be
	 * read, and that case becomes a FileNotFoundException.
	 */
	static URL[] fillURLFromDirectory(final String dir) throws Exception {
		final File[] files = new File(dir).listFiles();
		if (files == null) {
			throw new FileNotFoundException(dir + " is not a readable directory");
		}
		final URL[] urls = new URL[files.length];
		for (int index = 0; index < files.length; index++) {
			urls[index] = files[index].toURL();
		}
		return urls;		
	}
	
	static BufferedImage resizeImage(final URL url)
		throws Exception {
		BufferedImage resizedImage = null;
		final BufferedImage image = ImageIO.read(url);
		// A file that no image reader knows gives null.
		if (image == null) {
			return null;
		}
		double ratio = 1.0;
		// The longer side decides the scale. For 1600 by 1200, ratio is 320 / 1600 = 0.2 and the
		// result is 320 by 240; for 160 by 100, ratio is 2.0 and the result is 320 by 200.
		final int maxSize = image.getWidth() > image.getHeight()?image.getWidth():image.getHeight();
		ratio =  (double) MAX_SIZE / maxSize;
		// Only an image whose longer side is exactly 320 is returned unchanged.
		if (ratio == 1.0) {
			resizedImage = image;
		}
		else {			
			// The int casts truncate, so a side may come out one pixel short of the exact product.
			final int newWidth = (int) (image.getWidth() * ratio);
			final int newHeight = (int) (image.getHeight() * ratio);
			final Image imageScaledOrig =
				image.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING);
			// The scaled Image is copied into a raster built from the source color model, which
			// keeps the original pixel layout.
			resizedImage = toBufferedImage(imageScaledOrig, image.getColorModel());
		}
		return resizedImage;
	}
	
	/**
	 * Encodes the image as JPEG at the highest quality setting into the named file and replaces
	 * whatever the file held; the stream is closed in the finally block even when encoding throws.
	 */
	public static void saveImage(final String filename
															,final BufferedImage image) 
															  throws Exception {
		final BufferedOutputStream out =
				new BufferedOutputStream(new FileOutputStream(filename));
    try {
	    final JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
	    final JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
	    final float quality = 1.0f;
	    param.setQuality(quality, false);
	    encoder.setJPEGEncodeParam(param);
	    encoder.encode(image);
    } finally {
    	out.close(); 
    }
	}	

	/**
	 * Lists each metadata tag of the file as one "name: description" line. A read failure is
	 * printed to standard error and yields an empty string. Tags whose trimmed description is
	 * empty, or whose description throws MetadataException, are left out.
	 */
	public static String readMetaData(final File file) {
		Metadata metadata = null;
		final StringBuffer metaDataStringBuffer = new StringBuffer();
		try {
			metadata = JpegMetadataReader.readMetadata(file);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
		if (metadata == null) {
			return metaDataStringBuffer.toString();
		}
		final Iterator directories =  metadata.getDirectoryIterator();
		while (directories.hasNext()) {
			final Directory directory = (Directory) directories.next();
			final Iterator tags = directory.getTagIterator();
			while (tags.hasNext()) {
				final Tag tag = (Tag) tags.next();
				try {
					final String description = tag.getDescription().trim();
					if (description.length() > 0) {
						metaDataStringBuffer.append(tag.getTagName() + ": " + description + "\n");
					}
				} catch (MetadataException e) {}
			}
		}
		return metaDataStringBuffer.toString();
	}

	/**
	 * The metadata is read from the file before saveImage overwrites it with the scaled image, so
	 * the text shown describes the original file.
	 */
	static void process(final Container cp, final URL url) throws Exception {		
		final BufferedImage resizedImage = resizeImage(url);
		// A file that is no image is skipped: nothing is shown or written for it.
		if (resizedImage == null) {
			return;
		}
		String metaData = readMetaData(new File(url.getFile()));
		addMetaData(cp, metaData, "MetaData");
		addImage(cp, resizedImage, "Image");
		saveImage(url.getFile(), resizedImage);
	}
	
	static void addMetaData(final Container cp
												 ,final String metaData
												 ,final String title) {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		// Fourteen rows tall; zero columns lets the width follow the layout.
		final JTextArea metaTextArea = new JTextArea(14, 0);
    metaTextArea.append(metaData);
		final JScrollPane js = new JScrollPane(metaTextArea);		
		panel.add(js, BorderLayout.SOUTH);
		cp.add(panel);
	}

	static void addImage(final Container cp
												 ,final BufferedImage image
												 ,final String title) {
		final JLabel label = new JLabel(new ImageIcon(image));
		label.setBorder(BorderFactory.createTitledBorder(title));
		cp.add(label);
	}	


	/**
	 * Building an ImageIcon waits until the image has finished loading, so afterwards the status
	 * tells whether it loaded in full.
	 */
	public static void loadImage(final Image image, final Component c) {
  	final ImageIcon imageIcon = new ImageIcon(image);
  	if (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE)
    	throw new IllegalStateException("image loading fails");
  }
  
  public static BufferedImage toBufferedImage(final Image image, final ColorModel cm) {
  	// The image must be fully loaded first; otherwise getWidth and getHeight can return -1 and the
  	// raster cannot be created.
  	loadImage(image, new Label());
  	final int w = image.getWidth(null);
  	final int h = image.getHeight(null);
  	final boolean alphaPremultiplied = cm.isAlphaPremultiplied();
  	final WritableRaster raster = cm.createCompatibleWritableRaster(w, h);
  	final BufferedImage result =
    		new BufferedImage(cm, raster, alphaPremultiplied, null);
  	final Graphics2D g = result.createGraphics();
  	// Drawing the scaled image at the origin copies its pixels into the new raster; disposing
  	// releases the graphics context.
  	g.drawImage(image, 0, 0, null);
  	g.dispose();
  	return result;
    }	
}
