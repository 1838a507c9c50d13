/*
 * Feedback log entry: the base device fields plus a fixed type string and the caller's content
 * text.
 */
package com.prirovik.musicvideo.api.beans;

public class FeedbackLog extends BaseLog {

    private String type;
    private String content;

    public FeedbackLog(String content) {
        this.type = "musicvideo.feedback";
        this.content = content;
    }

}
