/*
 * startRecord builds and starts a MediaRecorder that writes to a fixed cache file, getVolume polls
 * its amplitude, and stopRecord stops it. Every way out ends in release, which drops the recorder
 * and clears the flag, so a start after a stop builds a fresh recorder.
 */
package com.peldanex.asouti.util;

import android.media.MediaRecorder;

import com.telvanex.utils.UIUtils;

import java.io.File;

/**
 * Records the microphone while the voice-search button is held, only to show its volume.
 */
public class RecordUtil {

    private MediaRecorder recorder;
    private boolean recording;

    public void startRecord() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this exact order: source, format, encoder, file, prepare, start;
            // another order throws IllegalStateException.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Every start overwrites the same file in the cache dir.
            recorder.setOutputFile(new File(UIUtils.getContext().getCacheDir(), "record.amr").getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            // No microphone or no permission: nothing is recorded.
            release();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Volume level 1..7 of the last sound.
     */
    public int getVolume() {
        MediaRecorder r = recorder;
        // getMaxAmplitude gives the peak since the last call, 0..32767, so the level runs from 1
        // to 7. For example, 16384 gives 1 + 114688/32768 = 1 + 3 = 4.
        return r == null ? 1 : 1 + r.getMaxAmplitude() * 7 / 32768;
    }

    public void stopRecord() {
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio was taken.
            }
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recording = false;
    }
}
