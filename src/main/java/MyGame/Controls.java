package MyGame;

import javax.microedition.lcdui.Image;

public final class Controls {
    
    public int x;
    public int upY;
    public Image upImage;
    public Image downImage;
    public int downY;
    public int direction;
    public int noDirection;
    public int upDirection;
    public int downDirection;
    public int step;
    public PlayScreen owner;
    
    /**
     * Only direction, noDirection, upDirection and downDirection get defaults here. The images and
     * positions start null or 0.
     */
    public Controls(final PlayScreen game) {
        // direction starts at 1, a value different from all three named codes 5, 4 and 6.
        this.direction = 1;
        this.noDirection = 5;
        this.upDirection = 4;
        this.downDirection = 6;
        this.owner = game;
    }
}
