package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimationFrames {
    
    public Image[] images;
    public int[] xPositions;
    public int[] yPositions;
    public int count;
    public Sprite[] sprites;
    public int scrollSpeed;
    
    /**
     * images and sprites get count entries, three each. xPositions and yPositions are not
     * allocated here.
     */
    public AnimationFrames() {
        this.count = 3;
        this.scrollSpeed = 5;
        this.images = new Image[this.count];
        this.sprites = new Sprite[this.count];
    }
}
