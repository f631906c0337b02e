/*
 * Moves and draws the player during play. Each update reads the shared ObstacleLayer.jumpHit flag
 * to step the jump through up to three height tiers. It then moves playerY toward that tier's
 * limit, holds at the top for a time set by GameConfig2.frameDelay, sinks back to baseY and
 * restores the run animation. Calls go loadImages, then reset, then update and draw each tick;
 * release drops the images and sprites, so loadImages has to run again before the next reset. The
 * static jumpState, groundY and invincible are read and written by other classes without a Layout
 * reference.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runs the player: jump states, sprite animation, two scrolling ground strips, and the shield and
 * shot sprites. Tiles 0 and 1 form the front strip at groundY[0], tiles 2 and 3 the back strip
 * at groundY[1], and both strips share scrollOffsets.
 */
public final class Layout {

    /**
     * Left x of the first and second tile of each strip; kept one screen width apart so the pair
     * covers the screen while it scrolls.
     */
    private int[] scrollOffsets;
    public int scrollSpeed;
    private Image[] groundTiles;
    public Sprite playerSprite;
    /**
     * Pixels moved per update both up and down; equal steps each way let the player land back
     * exactly on baseY.
     */
    private int jumpStep;
    public int baseY;
    /**
     * Top y of each jump tier, measured up from baseY in bar1 heights: 1.5 for STATE_RISE, 2.5 for
     * STATE_PEAK and 3 for STATE_FALL.
     */
    private int risingLimitY;
    private int peakLimitY;
    public int fallLimitY;
    /**
     * Updates spent at the top of the jump; cleared to 0 on landing.
     */
    private int hangTicks;
    /**
     * Set once the current tier's limit is reached; while it is true no further rising happens,
     * even if a later press moves jumpState to a higher tier.
     */
    private boolean atPeak;
    /**
     * Set whenever a jump changes the frame sequence, so landing switches back to runFrames once.
     */
    private boolean needsAnimReset;
    public static int[] groundY;
    public static int jumpState;
    public static boolean invincible;
    private int shieldFrameCount;
    /**
     * Frame indices into the player sheet, which loadImages cuts into 5 columns by 4 rows,
     * numbered left to right then top to bottom (0 to 19).
     */
    public int[] runFrames;
    private int[] jumpFrames;
    private int[] landFrames;
    private int[] hitFrames;
    public int[] slideFrames;
    public int[] deadFrames;
    public int playerX;
    public int playerY;
    public int shotSpeed;
    public int shotX;
    public int shotY;
    public Sprite shieldSprite;
    public Sprite shotSprite;
    private Image playerImage;
    private Image shieldImage;
    private PlayScreen game;
    /**
     * The static block gives these the values 10, 20, 30 and 40, and jumpState starts at -1 until
     * reset puts it at STATE_START.
     */
    private static int STATE_START;
    private static int STATE_RISE;
    private static int STATE_PEAK;
    public static int STATE_FALL;
    
    public Layout(PlayScreen game) {
        this.scrollSpeed = 5;
        this.atPeak = false;
        this.needsAnimReset = false;
        this.jumpStep = 10;
        this.runFrames = new int[] { 0, 1, 2, 3, 4 };
        this.jumpFrames = new int[] { 11, 12, 13, 14 };
        this.landFrames = new int[] { 10 };
        this.hitFrames = new int[] { 15 };
        this.slideFrames = new int[] { 5, 6, 7, 8, 9 };
        this.deadFrames = new int[] { 16, 17 };
        this.shieldFrameCount = 4;
        this.shotSpeed = 25;
        this.game = game;
        this.groundTiles = new Image[4];
    }
    
    /**
     * Needs loadImages done, and needs PlayScreen.bar1Image and bar2Image
     * loaded. Offsets 0 and screenWidth place the two tiles of a strip side by side, covering the
     * screen.
     */
    public final void reset() {
        this.scrollOffsets = new int[2];
        Layout.groundY = new int[2];
        this.scrollOffsets[0] = 0;
        this.scrollOffsets[1] = GameConfig2.screenWidth;
        // With screenHeight 320 and a bar1 height of 10, the front strip sits at 280 and the back
        // strip at 240, and playerY below becomes 280 - 25 = 255.
        Layout.groundY[0] = GameConfig2.screenHeight - 4 * PlayScreen.bar1Image.getHeight();
        Layout.groundY[1] = GameConfig2.screenHeight - 8 * PlayScreen.bar1Image.getHeight();
        this.groundTiles[0] = PlayScreen.bar1Image;
        this.groundTiles[1] = PlayScreen.bar1Image;
        this.groundTiles[2] = PlayScreen.bar2Image;
        this.groundTiles[3] = PlayScreen.bar2Image;
        this.scrollSpeed = 5;
        this.playerX = this.playerSprite.getWidth() / 3;
        this.playerY = Layout.groundY[0] - 5 * PlayScreen.bar1Image.getHeight() / 2;
        this.baseY = this.playerY;
        Layout.jumpState = Layout.STATE_START;
        // Continuing that example, the limits are 255 - 15 = 240, 255 - 25 = 230 and 255 - 30 =
        // 225; with jumpStep 10, starting from baseY they are reached in 2, 3 and 3 steps.
        this.risingLimitY = this.playerY - 3 * this.groundTiles[0].getHeight() / 2;
        this.peakLimitY = this.playerY - 5 * this.groundTiles[0].getHeight() / 2;
        this.fallLimitY = this.playerY - 3 * this.groundTiles[0].getHeight();
        this.atPeak = false;
        this.hangTicks = 0;
        this.needsAnimReset = false;
        Layout.invincible = false;
        this.playerSprite.setFrameSequence(this.runFrames);
        // The shot starts at the player's horizontal centre, a quarter of its height down; update
        // only advances shotX after this.
        this.shotX = this.playerX + this.playerSprite.getWidth() / 2;
        // reset uses 20, replacing the constructor's 25.
        this.shotSpeed = 20;
        this.shotY = this.playerY + this.playerSprite.getHeight() / 4;
    }
    
    /**
     * draw, update and reset use the sprites without null checks, so loadImages must run again
     * after this.
     */
    public final void release() {
        this.playerImage = null;
        this.shieldImage = null;
        for (int i = 0; i < this.groundTiles.length; ++i) {
            this.groundTiles[i] = null;
        }
        this.playerSprite = null;
        this.shotSprite = null;
        this.shieldSprite = null;
    }
    
    /**
     * gameMode 0 loads colour images, and any other mode loads grayscale ones. The player sheet is
     * scaled to five frame widths by four frame heights, and on a 240 by 320 screen in mode 0 each
     * frame is 50 by 50. The shield is one row of shieldFrameCount frames. game.bulletImage must
     * already be loaded. Any exception is dropped, leaving the fields as they were, which is null
     * on the first load.
     */
    public final void loadImages() {
        try {
            if (GameConfig.gameMode == 0) {
                this.playerImage = GameConfig2.scaleImage(Image.createImage("/page3/play/player.png"), (int)(GameConfig2.screenWidth * 0.20833333333333337) * 5, (int)(GameConfig2.screenHeight * 0.15625) << 2);
                this.playerSprite = new Sprite(this.playerImage, this.playerImage.getWidth() / 5, this.playerImage.getHeight() / 4);
                this.playerSprite.setFrameSequence(this.runFrames);
                this.shieldImage = GameConfig2.scaleImage(Image.createImage("/page3/play/shield.png"), (int)(GameConfig2.screenWidth * 0.2916666666666667) * this.shieldFrameCount, (int)(GameConfig2.screenHeight * 0.15625));
                this.shieldSprite = new Sprite(this.shieldImage, this.shieldImage.getWidth() / this.shieldFrameCount, this.shieldImage.getHeight());
                // The shot uses the whole bullet image as a single frame.
                this.shotSprite = new Sprite(this.game.bulletImage, this.game.bulletImage.getWidth(), this.game.bulletImage.getHeight());
            }
            else {
                this.playerImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/player.png"), (int)(GameConfig2.screenWidth * 0.41666666 / 2.0) * 5, (int)(GameConfig2.screenHeight * 0.3125 / 2.0) << 2));
                this.playerSprite = new Sprite(this.playerImage, this.playerImage.getWidth() / 5, this.playerImage.getHeight() / 4);
                this.playerSprite.setFrameSequence(this.runFrames);
                this.shieldImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/shield.png"), (int)(GameConfig2.screenWidth * 0.2916666666666667) * this.shieldFrameCount, (int)(GameConfig2.screenHeight * 0.3125 / 2.0)));
                this.shieldSprite = new Sprite(this.shieldImage, this.shieldImage.getWidth() / this.shieldFrameCount, this.shieldImage.getHeight());
                this.shotSprite = new Sprite(this.game.bulletImage, this.game.bulletImage.getWidth(), this.game.bulletImage.getHeight());
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * The back strip is drawn first, then the player, then the front strip, so the front ground
     * overlaps the player. Shot and shield go on top. nextFrame advances the animation once per
     * draw.
     */
    public final void draw(final Graphics graphics) {
        // Indices 2 and 3 are the back strip; i - 2 maps them onto the same two offsets the front
        // strip uses.
        for (int i = this.groundTiles.length / 2; i < this.groundTiles.length; ++i) {
            graphics.drawImage(this.groundTiles[i], this.scrollOffsets[i - 2], Layout.groundY[1], 0);
        }
        this.playerSprite.setPosition(this.playerX, this.playerY);
        this.playerSprite.paint(graphics);
        // nextFrame wraps within the current sequence, so a one-frame sequence such as landFrames
        // stays still.
        this.playerSprite.nextFrame();
        for (int j = 0; j < this.groundTiles.length / 2; ++j) {
            graphics.drawImage(this.groundTiles[j], this.scrollOffsets[j], Layout.groundY[0], 0);
        }
        // Drawn only while ObstacleLayer.fireHit is set, half its own height below shotY.
        if (ObstacleLayer.fireHit) {
            this.shotSprite.setPosition(this.shotX, this.shotY + this.shotSprite.getHeight() / 2);
            this.shotSprite.paint(graphics);
        }
        if (Layout.invincible) {
            this.shieldSprite.setPosition(this.playerX, this.playerY);
            this.shieldSprite.paint(graphics);
            this.shieldSprite.nextFrame();
        }
    }
    
    /**
     * Skipped while bonusActive or flightEnding, which freezes jumping and scrolling. The hit-frame
     * and shot steps below still run.
     */
    public final void update() {
        if (!this.game.bonusActive && !this.game.flightEnding) {

            // each further jump press raises the target height one step
            if (ObstacleLayer.jumpHit && Layout.jumpState == Layout.STATE_START) {

                // The three checks run in order, but each one clears jumpHit, so one press
                // advances jumpState by one state per update.
                Layout.jumpState = Layout.STATE_RISE;
                this.playerSprite.setFrameSequence(this.jumpFrames);
                ObstacleLayer.jumpHit = false;
                this.needsAnimReset = true;
            }
            if (ObstacleLayer.jumpHit && Layout.jumpState == Layout.STATE_RISE) {
                ObstacleLayer.jumpHit = false;
                this.playerSprite.setFrameSequence(this.jumpFrames);
                this.needsAnimReset = true;
                Layout.jumpState = Layout.STATE_PEAK;
            }
            if (ObstacleLayer.jumpHit && Layout.jumpState == Layout.STATE_PEAK) {
                ObstacleLayer.jumpHit = false;
                Layout.jumpState = Layout.STATE_FALL;
                this.needsAnimReset = true;
                this.playerSprite.setFrameSequence(this.landFrames);
            }

            // Rising happens only above the tier limit and before atPeak is set; each step also
            // moves the player 2 pixels right, and the 2-pixel left moves on the way down undo
            // this.
            if (Layout.jumpState == Layout.STATE_RISE && this.playerY > this.risingLimitY && !this.atPeak) {
                this.playerY -= this.jumpStep;
                this.playerX += 2;
            }
            else if (Layout.jumpState == Layout.STATE_PEAK && this.playerY > this.peakLimitY && !this.atPeak) {
                this.playerY -= this.jumpStep;
                this.playerX += 2;
            }
            else if (Layout.jumpState == Layout.STATE_FALL && this.playerY > this.fallLimitY && !this.atPeak) {
                this.playerY -= this.jumpStep;
                this.playerX += 2;
            }
            // Once playerY reaches or passes the current tier's limit, the climb stops and the
            // hang counter below starts.
            if (Layout.jumpState == Layout.STATE_RISE && this.playerY <= this.risingLimitY) {
                this.atPeak = true;
            }
            else if (Layout.jumpState == Layout.STATE_PEAK && this.playerY <= this.peakLimitY) {
                this.atPeak = true;
            }
            else if (Layout.jumpState == Layout.STATE_FALL && this.playerY <= this.fallLimitY) {
                this.atPeak = true;
            }
            // After 800 / GameConfig2.frameDelay ticks at the top (16 with frameDelay 50), the player
            // sinks jumpStep per tick. Up and down steps match: going from 255 up to 225 takes 3
            // steps, and 3 steps down land exactly on baseY with playerX back where it started.
            if (this.atPeak) {
                ++this.hangTicks;
                if (this.hangTicks > 800 / GameConfig2.frameDelay) {
                    this.playerY += this.jumpStep;
                    this.playerX -= 2;
                }
            }
            // This also runs on every update while standing, which keeps jumpState at STATE_START
            // and hangTicks at 0 on the ground.
            if (this.playerY >= this.baseY) {
                this.atPeak = false;
                Layout.jumpState = Layout.STATE_START;
                this.hangTicks = 0;
            }
            // setFrameSequence restarts the animation at frame 0 on each call, so needsAnimReset
            // limits the switch back to runFrames to the first grounded update after a jump.
            if (Layout.jumpState == Layout.STATE_START && this.playerY >= this.baseY && this.needsAnimReset) {
                this.needsAnimReset = false;
                this.playerSprite.setFrameSequence(this.runFrames);
            }
            this.scrollGround();
        }
        // While the enemies' barWidth is zero or less, hitFrames is set on every update, including
        // during bonus or flight end.
        if (this.game.enemies.barWidth <= 0) {
            this.playerSprite.setFrameSequence(this.hitFrames);
        }
        // While fireHit is set, shotX grows by shotSpeed each update, with no limit applied here.
        if (ObstacleLayer.fireHit) {
            this.shotX += this.shotSpeed;
        }
    }
    
    /**
     * With screenWidth 240 and scrollSpeed 5, offset 0 reaches -245 after 49 calls and wraps to
     * 235. The other offset is then 240 - 245 = -5, so the two tiles stay 240 apart.
     */
    public final void scrollGround() {
        for (int i = 0; i < this.scrollOffsets.length; ++i) {
            this.scrollOffsets[i] -= this.scrollSpeed;
            if (this.scrollOffsets[i] < -GameConfig2.screenWidth) {
                this.scrollOffsets[i] = GameConfig2.screenWidth - this.scrollSpeed;
            }
        }
    }
    
    static {
        Layout.groundY = null;
        Layout.jumpState = -1;
        Layout.STATE_START = 10;
        Layout.STATE_RISE = 20;
        Layout.STATE_PEAK = 30;
        Layout.STATE_FALL = 40;
        Layout.invincible = false;
    }
}
