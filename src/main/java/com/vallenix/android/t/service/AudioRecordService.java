/*
 * Bound service that returns an AudioRecordBinder from onBind and holds a MediaRecorder together
 * with its recording flag and start and stop times as public fields. getAudioDir builds the audio
 * folder path under StorageUtil's storage directory once and caches it in a static field.
 * stopRecording stops the recorder only while recording is set, noting the stop time. It then
 * releases and nulls the recorder and clears the flag whether or not stop throws.
 */
package com.vallenix.android.t.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import unnamed.AudioRecordBinder;
import unnamed.FileUtil;
import unnamed.LogUtils;
import unnamed.StorageUtil;
import unnamed.CommonUtils4;

/**
 * 录音服务.
 */
public class AudioRecordService extends Service {

    // 录音的本地存放地址.
    public static String getAudioDir() {
        // Built on first use and cached, so later changes to the storage directory are not picked
        // up.
        if (CommonUtils4.isEmpty(audioDir)) {
            audioDir = StorageUtil.getStorageDir().getAbsolutePath() + "/audio/";
        }

        return audioDir;
    }

    private static String audioDir;
    private final AudioRecordBinder binder = new AudioRecordBinder(this);

    public MediaRecorder recorder = null;
    public boolean recording = false;
    public long startTime;
    public long stopTime;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void deleteFile(String saveFile) throws IOException {
        if (CommonUtils4.isNotEmpty(saveFile)) {
            FileUtil.deletePath(saveFile);
            FileUtil.deleteFile(new File(saveFile));
        }
    }

    public final void stopRecording() {
        try {
            if (recorder != null) {
                if (recording) {
                    recorder.stop();
                    stopTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            LogUtils.error(this, "", e);
        } finally {
            // In finally, so the recorder is released and nulled even when stop throws.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            recording = false;
        }
    }
}
