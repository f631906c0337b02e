package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Owns one prefetched Player per sound; callers pick a sound by an integer id in playSound.
 */
public final class SoundManager {

    private Player musicPlayer;     // background music
    private Player goodiePlayer;    // goodie sound
    private Player enemyHitPlayer;  // enemy-hit sound
    private Player powerUpPlayer;   // power-up sound
    private Player propPlayer;      // prop sound
    private Player jumpPlayer;      // jump sound

    public SoundManager(midMain midlet) {
        // create each player from its resource file
        try {
            // Load failures are swallowed, and the players from the failed one on stay null. The
            // types are the media API names, for which the host gives a player.
            musicPlayer     = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");   // background music
            goodiePlayer    = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"), "audio/x-wav");
            enemyHitPlayer  = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"), "audio/x-wav");
            powerUpPlayer   = Manager.createPlayer(getClass().getResourceAsStream("/powerup.wav"), "audio/x-wav");
            propPlayer      = Manager.createPlayer(getClass().getResourceAsStream("/prop.wav"), "audio/x-wav");
            jumpPlayer      = Manager.createPlayer(getClass().getResourceAsStream("/jump.WAV"), "audio/x-wav");
        } catch (IOException e) {
        } catch (MediaException me) {
        } catch (IllegalArgumentException ie) { // a missing resource, or no sound line for it
        }

        // prefetch for quick start
        try {
            // Prefetching acquires the media resources up front so start() in playSound begins
            // with little delay.
            if (musicPlayer != null) musicPlayer.prefetch();
            if (enemyHitPlayer != null) enemyHitPlayer.prefetch();
            if (goodiePlayer != null) goodiePlayer.prefetch();
            if (powerUpPlayer != null) powerUpPlayer.prefetch();
            if (propPlayer != null) propPlayer.prefetch();
            if (jumpPlayer != null) jumpPlayer.prefetch();
        } catch (MediaException ex) {
        }
        // A loop count of -1 repeats playback indefinitely until stopSound is called.
        if (musicPlayer != null) musicPlayer.setLoopCount(-1); // music loops infinitely
    }

    /**
     * Ids map as 1 music, 2 goodie, 3 enemy hit, 4 power-up, 5 prop, 6 jump; any other id does
     * nothing.
     */
    public final void playSound(int id) {
        if (!GameConfig2.soundOn)
            return;                   // respect global sound toggle

        if (id == 1) {        // play background music
            try { if (musicPlayer != null) musicPlayer.start(); }
            catch (MediaException ex) { }
        } else if (id == 3) { // play enemy-hit sound
            try { if (enemyHitPlayer != null) enemyHitPlayer.start(); }
            catch (MediaException ex) { }
        } else if (id == 2) { // play goodie sound
            try { if (goodiePlayer != null) goodiePlayer.start(); }
            catch (MediaException ex) { }
        } else if (id == 4) { // play power-up
            try { if (powerUpPlayer != null) powerUpPlayer.start(); }
            catch (MediaException ex) { }
        }else if (id == 5) {  // play prop sound
            try { if (propPlayer != null) propPlayer.start(); }
            catch (MediaException ex) { }
        } else if (id == 6) { // play jump sound
            try { if (jumpPlayer != null) jumpPlayer.start(); }
            catch (MediaException ex) { }
        }
    }

    /**
     * The id is ignored; only the background music player is ever stopped.
     */
    public final void stopSound(int id) {
        // stop background music
        try { if (musicPlayer != null) musicPlayer.stop(); }
        catch (MediaException ex) { }
    }
}
