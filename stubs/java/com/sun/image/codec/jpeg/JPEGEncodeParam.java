/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg, which Java 17 no longer ships: the
 * settings of a JPEGImageEncoder.
 */
package com.sun.image.codec.jpeg;

public interface JPEGEncodeParam extends JPEGDecodeParam {

    /** quality from 0.0 to 1.0; the baseline flag is not used */
    void setQuality(float quality, boolean forceBaseline);
}
