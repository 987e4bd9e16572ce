/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg, which Java 17 no longer ships:
 * metadata-extractor names this type in a signature, so javac needs it. Nothing here calls it.
 */
package com.sun.image.codec.jpeg;

public interface JPEGDecodeParam {
}
