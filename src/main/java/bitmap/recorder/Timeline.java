/*
 * Time-indexed source that the recorder seeks once per frame.
 */
package bitmap.recorder;

public interface Timeline {
    int getDuration();

    boolean seek(int time, int frameRate);

    void reset();

    void release();
}
