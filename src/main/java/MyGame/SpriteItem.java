package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plain holder for a sprite with its image, speed, activity flag and position.
 */
public final class SpriteItem {
    public Sprite sprite;
    public Image image;
    public int speed;
    public boolean active;
    public int xPos, yPos;
    public PlayScreen owner;      // Reference to the PlayScreen that owns this sprite.

    public SpriteItem(PlayScreen owner) {
        this.owner = owner;
    }
}
