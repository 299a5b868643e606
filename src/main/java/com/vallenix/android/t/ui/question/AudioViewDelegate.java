package com.vallenix.android.t.ui.question;

import com.vallenix.android.t.ui.AudioPlayerView;

/**
 * The audio view behind an AudioPlayerView: its play button and its dragged progress act on it.
 */
public abstract class AudioViewDelegate implements AudioPlayerView.AudioPlayerDelegate {
    public final AudioView audioView;

    public AudioViewDelegate(AudioView audioView) {
        this.audioView = audioView;
    }
}
