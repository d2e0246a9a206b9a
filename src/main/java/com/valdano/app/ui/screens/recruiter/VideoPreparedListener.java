/*
 * Starts playback as soon as the MediaPlayer reports it is prepared.
 */
package com.valdano.app.ui.screens.recruiter;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
