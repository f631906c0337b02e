package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimationFrames {
    
    public Image[] images;
    public int[] xPositions;
    public int[] offsets;
    public int spriteCount;
    public Sprite[] sprites;
    public int maxSprites;
    
    /**
     * images and sprites get spriteCount entries, three each. xPositions and offsets are not
     * allocated here.
     */
    public AnimationFrames() {
        this.spriteCount = 3;
        this.maxSprites = 5;
        this.images = new Image[this.spriteCount];
        this.sprites = new Sprite[this.spriteCount];
    }
}
