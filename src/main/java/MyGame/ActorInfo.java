package MyGame;

import javax.microedition.lcdui.Image;

public final class ActorInfo {
    
    public int frameWidth;
    public int frameHeight;
    public Image image;
    public Image altImage;
    public int frameIndex;
    public int speed;
    public int maxHealth;
    public int fireRate;
    public int lifeFrames;
    public int score;
    public PlayScreen game;
    
    /**
     * Only speed, maxHealth, fireRate and lifeFrames get defaults here. The images and frame sizes
     * start null or 0.
     */
    public ActorInfo(final PlayScreen game) {
        this.speed = 1;
        this.maxHealth = 5;
        this.fireRate = 4;
        this.lifeFrames = 6;
        this.game = game;
    }
}
