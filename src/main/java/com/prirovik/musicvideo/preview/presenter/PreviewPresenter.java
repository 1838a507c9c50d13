/*
 * Builds the preview video from a chosen audio and a recorded video and reports back to a
 * PreviewViewCallback. loadPreview either runs the processor chain at once or first downloads the
 * audio, whose DownloadCallback calls startProcessing on success. The downloader and processor
 * fields hold the running jobs; the callbacks null them when they finish, and release() cancels
 * whatever is still set.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.preview.view.PreviewViewCallback;
import com.prirovik.musicvideo.record.AudioDownloader;
import com.prirovik.musicvideo.record.processor.AudioConvertProcessor;
import com.prirovik.musicvideo.record.processor.MoveVideoFileProcessor;
import com.prirovik.musicvideo.record.processor.ProcessorChain;
import com.prirovik.musicvideo.record.processor.RecordSaveProcessor;
import com.prirovik.musicvideo.record.processor.VideoMergeProcessor;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

/**
 * Prepares the preview video: fetches the audio if needed and runs the processors.
 */
public class PreviewPresenter implements PresenterContract {

    AudioDownloader downloader;

    ProcessorChain processor;

    PreviewViewCallback view;

    private String audioPath;

    public PreviewPresenter(PreviewViewCallback view) {
        this.view = view;
    }

    @Override
    public void markGuideShown() {
        // Sets the flag returned by getIsDeleteClicked to true; if it is already true, nothing is
        // written.
        MusicVideoPreferences pref = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        BooleanPrefField isGuideShown = pref.getIsDeleteClicked();
        if (!isGuideShown.get()) {
            isGuideShown.put(Boolean.valueOf(true));
        }
    }

    @Override
    public void loadPreview(Audio audio, MyVideo video) {
        view.onProcessingStart();
        // With no audio the chain gets no conversion or merge step, so only the move and save
        // processors apply.
        if (audio == null) {
            startProcessing(audio, video);
            return;
        }

        TypedData typedData = audio.getAudioFile();
        // Local audio is used straight from its URI; any other type must be downloaded before
        // processing can start.
        if ("type.local".equals(typedData.getType())) {
            audioPath = typedData.getUri();
            startProcessing(audio, video);
        } else {
            downloadAudio(audio, video);
        }
    }

    /**
     * Download the audio, then process the video.
     *
     * @param audio selected audio
     */
    private void downloadAudio(Audio audio, MyVideo video) {
        downloader = new AudioDownloader(audio);
        downloader.setCallback(new DownloadCallback(this, audio, video));
        // The path returned by startDownload is kept in audioPath, which startProcessing later
        // hands to the chain together with the video.
        audioPath = downloader.startDownload();
    }

    /**
     * Chain order: AudioConvertProcessor first for dubs audio or for local non-template audio,
     * then VideoMergeProcessor whenever audio is present, then MoveVideoFileProcessor and
     * RecordSaveProcessor in every case. For example, dubs audio gives convert, merge, move, save,
     * and template audio gives merge, move, save.
     */
    final void startProcessing(Audio audio, MyVideo video) {
        processor = new ProcessorChain();
        processor.setCallback(new ProcessCallback(this));

        if (audio != null) {
            if (Audio.isDubs(audio)) {
                processor.addProcessor(new AudioConvertProcessor());
            } else if (LocalAudio.isLocal(audio) && !LocalAudio.isTemplate(audio)) {
                processor.addProcessor(new AudioConvertProcessor());
            }
            processor.addProcessor(new VideoMergeProcessor());
        }

        MyVideo processedVideo;
        // Template audio is not attached to the output video, which carries a null audio instead;
        // the duration is copied from the source either way.
        if (LocalAudio.isTemplate(audio)) {
            processedVideo = new MyVideo(video.getVideoFilePath(), null);
        } else {
            processedVideo = new MyVideo(video.getVideoFilePath(), audio);
        }
        processedVideo.setDuration(video.getDuration());

        processor.addProcessor(new MoveVideoFileProcessor());
        processor.addProcessor(new RecordSaveProcessor());
        processor.processVideo(processedVideo, audioPath);
    }

    @Override
    public void release() {
        // Each job is nulled after cancelling, so a repeated call does nothing.
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        if (processor != null) {
            processor.cancel();
            processor = null;
        }
    }
}
