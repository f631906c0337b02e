package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plain holder for a sprite with its image, tick count, activity flag and position.
 */
public final class SpriteItem {
    public Sprite sprite;
    public Image image;
    public int ticks;
    public boolean active;
    public int xPos, yPos;
    public PlayScreen owner;      // Reference to the PlayScreen that owns this sprite.

    public SpriteItem(PlayScreen owner) {
        this.owner = owner;
    }
}
