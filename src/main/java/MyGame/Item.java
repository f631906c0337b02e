package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Item {
    
    public Sprite sprite;
    public boolean active;
    public int speed;
    public int lane;
    public PlayScreen game;
    
    /**
     * active, speed and lane start at the Java defaults false, 0 and 0, and sprite starts null.
     */
    public Item(final PlayScreen game) {
        this.game = game;
    }
}
