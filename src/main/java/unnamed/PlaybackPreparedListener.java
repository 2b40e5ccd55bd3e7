package unnamed;

import android.media.MediaPlayer;

/**
 * Starts the prepared player and answers true.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PendingResult result;

    public PlaybackPreparedListener(PendingResult result) {
        this.result = result;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
        result.success(true);
    }
}
