package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Item {
    
    public Sprite sprite;
    public boolean active;
    public int y;
    public int x;
    public PlayScreen game;
    
    /**
     * active, y and x start at the Java defaults false, 0 and 0, and sprite starts null.
     */
    public Item(final PlayScreen game) {
        this.game = game;
    }
}
