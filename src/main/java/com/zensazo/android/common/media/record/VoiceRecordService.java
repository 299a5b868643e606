/*
 * Records microphone audio to a file as mono AAC in an MPEG-4 container and hands clients in the
 * same process a binder that returns the service itself. A client binds, calls startRecording with
 * a target path, then calls stopRecording. The recorder, the recording flag and the start and stop
 * timestamps are the state shared between those two calls. getAudioDir supplies a default
 * directory under the app storage directory, built on first use.
 */
package com.zensazo.android.common.media.record;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import unnamed.AppInfo;
import unnamed.CommonUtils4;
import unnamed.LogUtils;

/**
 * 语音录音的Service
 */
public class VoiceRecordService extends Service {

    public static String audioDir;

    public final VoiceRecordService.LocalBinder binder = new VoiceRecordService.LocalBinder();
    public MediaRecorder recorder = null;
    public boolean recording = false;
    public long startTime;
    public long stopTime;

    /**
     * Builds the path once and caches it in the static field; a blank cached value is rebuilt on
     * the next call.
     */
    public static String getAudioDir() {
        if (CommonUtils4.isBlank(audioDir)) {
            audioDir = AppInfo.getStorageDir().getAbsolutePath() + "/audio/";
        }
        return audioDir;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 开始录音
     */
    public final void startRecording(final String path) {

        // MediaRecorder needs this setter order: source before output format, format before
        // encoder and output file, and all of them before prepare. The values give 12 kbps at 8000
        // Hz.
        recorder = new MediaRecorder();

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 声音来源为麦克风
        recorder.setAudioChannels(1); // 设置为单声道
        recorder.setAudioEncodingBitRate(12 * 1000);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            if (CommonUtils4.isNotBlank(path)) {
                // Any existing file at the path is deleted and an empty one is created before
                // recording starts.
                CommonUtils4.deleteRecursively(path);
                CommonUtils4.createFileIfAbsent(new File(path));
            }
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds; if prepare throws, recording stays false, so
            // stopRecording skips stop() but still releases the recorder.
            recording = true;
            startTime = System.currentTimeMillis();
        } catch (IOException e) {
            LogUtils.logError(this, "start recording failed");
        }
    }

    /**
     * 结束录音
     */
    public final void stopRecording() {
        try {
            // stop() runs only on a started recorder; if stop throws, as it can when almost
            // nothing was recorded, stopTime keeps its old value.
            if (recorder != null && recording) {
                recorder.stop();
                stopTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            LogUtils.logException(this, e);
        } finally {
            // Releasing and nulling in finally makes a second stopRecording call do nothing.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
        }
    }

    public final class LocalBinder extends Binder {
        /**
         * Returns the live service so a bound client can call its methods directly.
         */
        public VoiceRecordService getService() { return VoiceRecordService.this; }
    }
}
