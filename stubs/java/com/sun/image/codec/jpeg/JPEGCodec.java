/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg, which Java 17 no longer ships. Its encoder
 * writes through javax.imageio's JPEG writer at the quality that is set.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGCodec {

    private JPEGCodec() {
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
        return new JPEGImageEncoder() {
            private Param _param = new Param();

            public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
                return new Param();
            }

            public void setJPEGEncodeParam(JPEGEncodeParam param) {
                _param = (Param) param;
            }

            public void encode(BufferedImage image) throws IOException {
                ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(_param._quality);
                ImageOutputStream ios = ImageIO.createImageOutputStream(out);
                writer.setOutput(ios);
                writer.write(null, new IIOImage(image, null, null), param);
                ios.flush();
                writer.dispose();
            }
        };
    }

    /** the settings handed out by the encoder; 0.75 until a quality is set */
    private static class Param implements JPEGEncodeParam {
        private float _quality = 0.75f;

        public void setQuality(float quality, boolean forceBaseline) {
            _quality = quality;
        }
    }
}
