/*
 * Saves two video records through DbManager, one with an audio and one without. A second task then
 * deletes one record and throws, and both records must still be there, so that task's work was
 * undone. Reading back must restore the audio's id, title and download URL, and give a null audio
 * for the record saved without one.
 */
package com.prirovik.musicvideo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Video records are saved in the app's database through DbManager and read back with their audio.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void videoRecordIsSavedAndReadBack() throws Exception {
        Audio audio = new Audio();
        audio.setId("a1");
        audio.setTitle("First song");
        audio.setAudioFile(new TypedData("audio/aac", "http://127.0.0.1/a1.aac"));

        DbManager manager = DbManager.getInstance();
        // the manager is one for the process: records of earlier tests go first
        manager.getVideoDao().deleteBuilder().delete();
        // The lambda cannot declare the DAO's checked SQLException, so it wraps it in a
        // RuntimeException.
        manager.execute(db -> {
            try {
                // The file path serves as the record's id, which is how queryForId and idExists
                // look the records up below.
                db.getVideoDao().createOrUpdate(new MyVideo.VideoRecord("/videos/one.mp4", audio));
                db.getVideoDao().createOrUpdate(new MyVideo.VideoRecord("/videos/two.mp4", null));
            } catch (java.sql.SQLException e) {
                throw new RuntimeException(e);
            }
            return true;
        });

        // A task that throws rolls its transaction back.
        manager.execute(db -> {
            try {
                db.getVideoDao().deleteById("/videos/one.mp4");
            } catch (java.sql.SQLException e) {
                throw new RuntimeException(e);
            }
            // This is thrown after the delete has succeeded, so only a rollback keeps the record.
            // execute must not let the exception out, since the test goes on.
            throw new IllegalStateException("abort");
        });

        List<MyVideo.VideoRecord> records = manager.getVideoDao().queryBuilder()
                .orderBy(MyVideo.VideoRecord.CREATE_TIME, false).query();
        // Two rows show that the delete inside the failed task was undone.
        assertEquals(2, records.size());
        MyVideo one = manager.getVideoDao().queryForId("/videos/one.mp4").extract();
        assertEquals("/videos/one.mp4", one.getVideoFilePath());
        assertEquals("a1", one.getAudio().getId());
        assertEquals("First song", one.getAudio().getTitle());
        // The download URL read back must equal the uri stored in the TypedData.
        assertEquals("http://127.0.0.1/a1.aac", one.getAudio().getDownloadUrl());
        assertNull(manager.getVideoDao().queryForId("/videos/two.mp4").extract().getAudio());
        assertTrue(manager.getVideoDao().idExists("/videos/two.mp4"));
    }
}
