/*
 * Completes a pending call when its MediaPlayer has prepared: it starts playback, sets answered,
 * then sends true, so code reading the flag afterwards won't answer the same call again.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Starts the prepared player and answers true.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PendingResult result;

    /** Whether the call has been answered, so a later player error does not answer it again. */
    public boolean answered;

    public PlaybackPreparedListener(PendingResult result) {
        this.result = result;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
        answered = true;
        result.success(true);
    }
}
