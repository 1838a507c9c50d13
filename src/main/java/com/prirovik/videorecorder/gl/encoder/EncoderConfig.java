package com.prirovik.videorecorder.gl.encoder;

import java.io.File;

/**
 * What a camera recording writes: the output file, the frame size and the bit rate.
 */
public class EncoderConfig {
    public final File outputFile;
    public final int width;
    public final int height;
    public final int bitRate;

    public EncoderConfig(File outputFile, int width, int height, int bitRate) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }
}
