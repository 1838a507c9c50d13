/*
 * Wraps a MediaCodec H.264 encoder fed through an input Surface and writes its output into an MP4
 * file with MediaMuxer. Callers draw onto getInputSurface and call queueFrame with each frame's
 * time, so drainEncoder can move ready output into the muxer; at the end they call
 * drainEncoder(true) once and then release. The muxer track is added only when the encoder first
 * reports its output format, and queued times replace the encoder's own timestamps in order.
 */
package video.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int trackIndex;
    private boolean muxerStarted;
    private Surface inputSurface;
    private boolean stopped = false;
    /**
     * Zero means dequeueOutputBuffer never waits, so drainEncoder(false) returns as soon as no
     * output is ready.
     */
    private int timeoutUs = 0;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    // Presentation times of queued frames, applied to encoded samples in order.
    private LinkedList<Long> presentationTimes = new LinkedList<>();

    public VideoEncoderCore(int width, int height, int bitrate, File outputFile, int frameRate)
            throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);

        // Surface input requires COLOR_FormatSurface; an i-frame-interval of 1 asks for a key
        // frame every second.
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", bitrate);
        format.setInteger("frame-rate", frameRate);
        format.setInteger("i-frame-interval", 1);

        // On API 19 and later, the previous frame is repeated only after Integer.MAX_VALUE
        // microseconds (about 36 minutes) without new input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            long repeatAfterUs = Integer.MAX_VALUE;
            format.setLong("repeat-previous-frame-after", repeatAfterUs);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            format.setInteger("capture-rate", frameRate);
        }
        this.encoder = MediaCodec.createEncoderByType("video/avc");
        // The input surface can only be created after configure and before start.
        this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.inputSurface = this.encoder.createInputSurface();
        this.encoder.start();

        // The muxer starts only when the encoder reports its output format.
        try {
            // If the muxer cannot open the file, the encoder and surface are released before the
            // IOException propagates, so a failed constructor leaves no codec running.
            this.muxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            release();
            this.inputSurface.release();
            this.inputSurface = null;
            throw e;
        }
        this.trackIndex = -1;
        this.muxerStarted = false;
    }

    public Surface getInputSurface() {
        return this.inputSurface;
    }

    /**
     * Each part is nulled after release, so a second call does nothing; the muxer is stopped only
     * if it was started, because stopping an unstarted MediaMuxer throws.
     */
    public void release() {
        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder.release();
            this.encoder = null;
        }
        if (this.muxer != null) {
            if (this.muxerStarted) {
                this.muxerStarted = false;
                this.muxer.stop();
            }
            this.muxer.release();
            this.muxer = null;
        }
    }

    /**
     * The time is stored before draining so the sample produced for this frame can take it; a
     * frame queued with 33000 is written with presentationTimeUs 33000 whatever the encoder
     * stamped.
     */
    public void queueFrame(long presentationTimeUs) {
        this.presentationTimes.add(Long.valueOf(presentationTimeUs));
        drainEncoder(false);
    }

    /**
     * With endOfStream false, the loop stops at the first INFO_TRY_AGAIN_LATER; with true, it
     * keeps polling until a buffer carries BUFFER_FLAG_END_OF_STREAM.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            this.encoder.signalEndOfInputStream();
        }
        while (true) {
            int encoderStatus = this.encoder.dequeueOutputBuffer(this.bufferInfo, this.timeoutUs);

            if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // getOutputBuffers is re-read for every sample, so nothing is cached.
                if (encoderStatus != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // INFO_OUTPUT_FORMAT_CHANGED is the only point where the track is added and the
                    // muxer started.
                    if (encoderStatus != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Any other negative status is logged, and polling continues.
                        if (encoderStatus < 0) {
                            Log.w("VideoEncoderCore", "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                            continue;
                        } else {
                            ByteBuffer encoderOutputBuffer = this.encoder.getOutputBuffers()[encoderStatus];
                            if (encoderOutputBuffer == null) {
                                throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                            }

                            // Codec config data already reaches the muxer through the output
                            // format, so it is not written as a sample.
                            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                this.bufferInfo.size = 0;
                            }
                            if (this.bufferInfo.size != 0) {
                                if (this.muxerStarted) {
                                    encoderOutputBuffer.position(this.bufferInfo.offset);
                                    encoderOutputBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
                                    // One queued time is popped per written sample, so queue order
                                    // must match encoder output order; when the queue is empty,
                                    // the encoder's own timestamp is kept.
                                    if (this.presentationTimes.size() > 0) {
                                        this.bufferInfo.presentationTimeUs = this.presentationTimes.pop().longValue();
                                    }
                                    this.muxer.writeSampleData(this.trackIndex, encoderOutputBuffer, this.bufferInfo);
                                } else {
                                    throw new RuntimeException("muxer hasn't started");
                                }
                            }
                            encoderOutputBuffer.clear();

                            // The buffer goes back to the codec with render set to false because
                            // the output goes to the muxer, not to a surface.
                            this.encoder.releaseOutputBuffer(encoderStatus, false);

                            // End of stream stops draining in both modes; during a normal drain it
                            // is also logged as unexpected.
                            if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                if (!endOfStream) {
                                    Log.w("VideoEncoderCore", "reached end of stream unexpectedly");
                                    return;
                                }
                                return;
                            }
                            continue;
                        }
                    } else if (!this.muxerStarted) {
                        MediaFormat newFormat = this.encoder.getOutputFormat();
                        Log.d("VideoEncoderCore", "encoder output format changed: " + newFormat);
                        this.trackIndex = this.muxer.addTrack(newFormat);
                        this.muxer.start();
                        this.muxerStarted = true;
                    } else {
                        throw new RuntimeException("format changed twice");
                    }
                }
            } else if (!endOfStream) {
                return;
            }
        }
    }
}
