package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drives the single moving prop, its progress bars, and the jump and fire touch icons.
 */
public final class ObstacleLayer {

    private PlayScreen owner; // parent play screen for callbacks/resources

    private Image[] propImages; // prop images
    public Sprite[] propSprites; // sprite wrapper for each prop
    public int propX, propY; // position of currently visible prop
    public int speed = 5; // movement speed for props
    private int currentProp; // index of active prop in array

    private Sprite jumpSprite; // sprite for jump control icon
    private Image jumpImage; // jump icon image

    private Sprite fireSprite; // sprite for fire control icon
    private Image fireImage;

    private int fireX, fireY; // fire icon position
    private int jumpSpriteY; // y location of jump icon

    // Progress bar
    public int barFullWidth, barFillWidth; // full and current fill widths for the bar under the prop
    public int barWidth; // fill width of the top progress bar
    private int barY; // y location of the bar under the prop
    /**
     * Fixed once at class load from the screen width; e.g. a 240-pixel width gives 80.
     */
    public static final int maxBarWidth = GameConfig2.screenWidth / 3; // maximum bar width

    // Coins
    public Image coinImage; // animated coin image

    // flags and states
    public static boolean barActive = false; // when the progress bar is visible/active
    public boolean paused = false;
    public static boolean jumpHit = false; // set when jump tapped
    public static boolean fireHit = false; // set when fire tapped
    /**
     * Static, so all instances share one visibility array, replaced on every reset.
     */
    public static boolean[] propVisible; // visibility flag for each prop (used by paint)

    // scale for the sheets
    private int heightScale = 1;
    private int widthScale = 1;

    public ObstacleLayer(PlayScreen game) {
        this.owner = game;

        // Allocate space for prop frames and sprites
        propImages = new Image[9];
        // Nine slots match the fixed prop count used by reset, update and the random choice.
        propSprites = new Sprite[9]; // one Sprite object per prop
    }

    public final void releaseImages() {
        jumpImage = null; // free control icons
        fireImage = null;
        coinImage = null;
        for (int i = 0; i < propImages.length; i++) { // free prop images and sprites
            propImages[i] = null;
            propSprites[i] = null; // Also clear sprite references — helps GC
        }
    }

    /**
     * Portrait sizes props from height and landscape from width; mode 0 scales only, other modes
     * also pass images through toGrayscale.
     */
    public final void loadImages() {
        try {
            if (GameConfig.gameMode == 0) {
                if (GameConfig2.screenHeight > GameConfig2.screenWidth) {
                    this.jumpImage = Image.createImage("/page3/play/jump.png");
                    jumpImage = GameConfig2.scaleImage(jumpImage, GameConfig2.unit, GameConfig2.unit);

                    this.fireImage = Image.createImage("/page3/play/fire.png");
                    fireImage = GameConfig2.scaleImage(fireImage, GameConfig2.unit, GameConfig2.unit);

                    this.coinImage = Image.createImage("/page3/play/coin.png");
                    // The coin sheet is six square frames side by side; e.g. height 320 gives
                    // 34-pixel frames and a 204-pixel sheet.
                    coinImage = GameConfig2.scaleImage(coinImage, (int)(GameConfig2.screenHeight * 0.10625) * 6, (int) (GameConfig2.screenHeight * 0.10625));

                    propImages[0] = Image.createImage("/page3/play/prop0.png");
                    // Props are about 2.5/16 of the height; e.g. height 320 gives 50 pixels
                    // square.
                    propImages[0] = GameConfig2.scaleImage(propImages[0], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[1] = Image.createImage("/page3/play/prop1.png");
                    propImages[1] = GameConfig2.scaleImage(propImages[1], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[2] = Image.createImage("/page3/play/prop2.png");
                    propImages[2] = GameConfig2.scaleImage(propImages[2], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[3] = Image.createImage("/page3/play/prop3.png");
                    propImages[3] = GameConfig2.scaleImage(propImages[3], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[4] = Image.createImage("/page3/play/prop4.png");
                    // Prop 4 is four frames wide and prop 5 two, matching the frame widths divided
                    // out when their sprites are built below.
                    propImages[4] = GameConfig2.scaleImage(propImages[4], (int) (GameConfig2.screenHeight * (2.5 / 16)) << 2, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[5] = Image.createImage("/page3/play/prop5.png");
                    propImages[5] = GameConfig2.scaleImage(propImages[5], (int) (GameConfig2.screenHeight * (2.5 / 16)) << 1, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[6] = Image.createImage("/page3/play/prop6.png");
                    propImages[6] = GameConfig2.scaleImage(propImages[6], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[7] = Image.createImage("/page3/play/prop7.png");
                    propImages[7] = GameConfig2.scaleImage(propImages[7], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                    propImages[8] = Image.createImage("/page3/play/prop8.png");
                    propImages[8] = GameConfig2.scaleImage(propImages[8], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale);
                } else {
                    propImages[0] = Image.createImage("/page3/play/prop0.png");
                    // In landscape a prop is about 0.208 of the width; e.g. width 240 gives 50
                    // pixels square.
                    propImages[0] = GameConfig2.scaleImage(propImages[0], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[1] = Image.createImage("/page3/play/prop1.png");
                    propImages[1] = GameConfig2.scaleImage(propImages[1], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[2] = Image.createImage("/page3/play/prop2.png");
                    propImages[2] = GameConfig2.scaleImage(propImages[2], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[3] = Image.createImage("/page3/play/prop3.png");
                    propImages[3] = GameConfig2.scaleImage(propImages[3], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[4] = Image.createImage("/page3/play/prop4.png");
                    propImages[4] = GameConfig2.scaleImage(propImages[4], (int) (GameConfig2.screenWidth * 0.20833333333333337) << 2, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[5] = Image.createImage("/page3/play/prop5.png");
                    propImages[5] = GameConfig2.scaleImage(propImages[5], (int) (GameConfig2.screenWidth * 0.20833333333333337) << 1, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[6] = Image.createImage("/page3/play/prop6.png");
                    propImages[6] = GameConfig2.scaleImage(propImages[6], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[7] = Image.createImage("/page3/play/prop7.png");
                    propImages[7] = GameConfig2.scaleImage(propImages[7], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);
                    propImages[8] = Image.createImage("/page3/play/prop8.png");
                    propImages[8] = GameConfig2.scaleImage(propImages[8], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale);

                    this.jumpImage = Image.createImage("/page3/play/jump.png");
                    jumpImage = GameConfig2.scaleImage(jumpImage, GameConfig2.unit, GameConfig2.unit);

                    this.fireImage = Image.createImage("/page3/play/fire.png");
                    fireImage = GameConfig2.scaleImage(fireImage, GameConfig2.unit, GameConfig2.unit);

                    this.coinImage = Image.createImage("/page3/play/coin.png");
                    coinImage = GameConfig2.scaleImage(coinImage, (int) (GameConfig2.screenWidth * 0.15833333333333335) * 6, (int) (GameConfig2.screenWidth * 0.15833333333333335));
                }
            } else {
                if (GameConfig2.screenHeight > GameConfig2.screenWidth) {
                    this.jumpImage = Image.createImage("/page3/play/jump.png");
                    jumpImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(jumpImage, GameConfig2.unit, GameConfig2.unit));

                    this.fireImage = Image.createImage("/page3/play/fire.png");
                    fireImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(fireImage, GameConfig2.unit, GameConfig2.unit));

                    this.coinImage = Image.createImage("/page3/play/coin.png");
                    coinImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(coinImage, (int)(GameConfig2.screenHeight * 0.10625) * 6, (int)(GameConfig2.screenHeight * 0.10625)));

                    propImages[0] = Image.createImage("/page3/play/prop0.png");
                    propImages[0] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[0], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[1] = Image.createImage("/page3/play/prop1.png");
                    propImages[1] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[1], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[2] = Image.createImage("/page3/play/prop2.png");
                    propImages[2] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[2], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[3] = Image.createImage("/page3/play/prop3.png");
                    propImages[3] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[3], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[4] = Image.createImage("/page3/play/prop4.png");
                    propImages[4] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[4], (int) (GameConfig2.screenHeight * (2.5 / 16)) << 2, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[5] = Image.createImage("/page3/play/prop5.png");
                    propImages[5] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[5], (int) (GameConfig2.screenHeight * (2.5 / 16)) << 1, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[6] = Image.createImage("/page3/play/prop6.png");
                    propImages[6] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[6], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[7] = Image.createImage("/page3/play/prop7.png");
                    propImages[7] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[7], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                    propImages[8] = Image.createImage("/page3/play/prop8.png");
                    propImages[8] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[8], (int) (GameConfig2.screenHeight * (2.5 / 16)) * widthScale, (int) (GameConfig2.screenHeight * (2.5 / 16)) * heightScale));
                } else {
                    propImages[0] = Image.createImage("/page3/play/prop0.png");
                    propImages[0] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[0], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[1] = Image.createImage("/page3/play/prop1.png");
                    propImages[1] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[1], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[2] = Image.createImage("/page3/play/prop2.png");
                    propImages[2] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[2], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[3] = Image.createImage("/page3/play/prop3.png");
                    propImages[3] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[3], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[4] = Image.createImage("/page3/play/prop4.png");
                    propImages[4] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[4], (int) (GameConfig2.screenWidth * 0.20833333333333337) << 2, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[5] = Image.createImage("/page3/play/prop5.png");
                    propImages[5] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[5], (int) (GameConfig2.screenWidth * 0.20833333333333337) << 1, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[6] = Image.createImage("/page3/play/prop6.png");
                    propImages[6] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[6], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[7] = Image.createImage("/page3/play/prop7.png");
                    propImages[7] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[7], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));
                    propImages[8] = Image.createImage("/page3/play/prop8.png");
                    propImages[8] = GameConfig2.toGrayscale(GameConfig2.scaleImage(propImages[8], (int) (GameConfig2.screenWidth * 0.20833333333333337) * widthScale, (int) (GameConfig2.screenWidth * 0.20833333333333337) * heightScale));

                    this.jumpImage = Image.createImage("/page3/play/jump.png");
                    jumpImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(jumpImage, GameConfig2.unit, GameConfig2.unit));

                    this.fireImage = Image.createImage("/page3/play/fire.png");
                    fireImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(fireImage, GameConfig2.unit, GameConfig2.unit));

                    this.coinImage = Image.createImage("/page3/play/coin.png");
                    coinImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(coinImage, (int) (GameConfig2.screenWidth * 0.15833333333333335) * 6, (int) (GameConfig2.screenWidth * 0.15833333333333335)));
                }
            }

                // create sprite wrappers
                this.jumpSprite = new Sprite(this.jumpImage, this.jumpImage.getWidth(), this.jumpImage.getHeight());
                this.fireSprite = new Sprite(this.fireImage, this.fireImage.getWidth(), this.fireImage.getHeight());

                // Prop sprites wrap the individual frames
                propSprites[0] = new Sprite(propImages[0], propImages[0].getWidth() / widthScale, propImages[0].getHeight() / heightScale);
                propSprites[1] = new Sprite(propImages[1], propImages[1].getWidth() / widthScale, propImages[1].getHeight() / heightScale);
                propSprites[2] = new Sprite(propImages[2], propImages[2].getWidth() / widthScale, propImages[2].getHeight() / heightScale);
                propSprites[3] = new Sprite(propImages[3], propImages[3].getWidth() / widthScale, propImages[3].getHeight() / heightScale);
                propSprites[4] = new Sprite(propImages[4], (propImages[4].getWidth() / 4), propImages[4].getHeight() / heightScale);
                propSprites[5] = new Sprite(propImages[5], (propImages[5].getWidth() / 2), propImages[5].getHeight() / heightScale);
                propSprites[6] = new Sprite(propImages[6], propImages[6].getWidth() / widthScale, propImages[6].getHeight() / heightScale);
                propSprites[7] = new Sprite(propImages[7], propImages[7].getWidth() / widthScale, propImages[7].getHeight() / heightScale);
                propSprites[8] = new Sprite(propImages[8], propImages[8].getWidth() / widthScale, propImages[8].getHeight() / heightScale);

            } catch(
            Exception e){
                // ignore if resources missing
            }
        }

    /**
     * Must run after loadImages, since it reads prop 0 and the fire sprite sizes.
     */
    public final void reset() { // reset runtime values to defaults for game restart
        propX = GameConfig2.screenWidth; // start prop off-screen to the right
        // Layout.groundY[0] is treated as a baseline, with prop 0 standing on it.
        propY = Layout.groundY[0] - propSprites[0].getHeight(); // place prop above position 0

        // Uses the range 0 to 9; randomInRange never returns 9.
        currentProp = GameConfig2.randomInRange(0, 9); // choose a random prop to appear

        this.jumpSpriteY = GameConfig2.screenHeight - 2 * GameConfig2.unit; // jump control y pos near bottom
        barWidth = maxBarWidth; // reset progress bar to max width

        propVisible = new boolean[9]; // reset visibility array for all props
        for (byte i = 0; i < 9; ++i) {
            propVisible[i] = true;
        }

        // Position of fire icon relative to screen
        this.fireX = GameConfig2.screenWidth - fireSprite.getWidth(); // x at right edge minus icon width
        this.fireY = GameConfig2.screenHeight - 2 * GameConfig2.unit; // fixed y for fire icon
        fireHit = false; // clear fire flag
        //Progress bar position and size
        barY = propY + propSprites[0].getHeight(); // bar placed under prop
        barFullWidth = propSprites[0].getWidth(); // full width equals the initial prop width
        barFillWidth = propSprites[0].getWidth(); // starts filled
        barActive = false; // inactive initially
        speed = 5; // base movement speed
        paused = false;
        jumpHit = false; // clear jump flag
        barActive = false; // ensure fill bar not active
        fireHit = false; // clear fire state at start
    }

    public final void paint(Graphics g) { // Draw obstacle layer (props, icons, progress bars)
        propSprites[currentProp].setPosition(propX, propY); // position active prop sprite
        propSprites[currentProp].setVisible(propVisible[currentProp]); // set visibility from array
        propSprites[currentProp].paint(g); // draw prop sprite
        // The frame advances on each paint, so animation speed follows the paint rate, not update.
        propSprites[currentProp].nextFrame(); // advance its animation

        if (!owner.bonusActive) { // Draw control icons only when bonus is not active
            this.jumpSprite.setPosition(0, this.jumpSpriteY); // draw jump icon at bottom-left
            this.jumpSprite.paint(g);
            fireSprite.setPosition(fireX, fireY); // draw fire icon at bottom-right
            fireSprite.paint(g);
        }

        // Draw top progress bar (rounded rect)
        g.setColor(GameConfig2.accentColor); // fill color
        // The fill sits 2 pixels inside the 13-pixel outline, so barWidth shrinking toward 0
        // empties the bar.
        g.fillRoundRect(GameConfig2.unit / 4, 2 * GameConfig2.unit + 2, barWidth, 10, 5, 5);
        g.setColor(0); // outline
        g.drawRoundRect(GameConfig2.unit / 4, 2 * GameConfig2.unit, maxBarWidth, 13, 5, 5);

        // Draw inner fill bar aligned with prop when active
        if (barActive) {
            g.setColor(GameConfig2.accentColor);
            g.fillRoundRect(propX, barY + 2, barFillWidth, 7, 3, 3); // filled portion
            g.setColor(0);
            g.drawRoundRect(propX, barY, barFullWidth, 10, 3, 3); // outline (full)
        }
    }

    /**
     * Bounds are strict, so a tap exactly on an icon edge is ignored.
     */
    public final void checkTouch(int x, int y) { // Handle touch detection for jump icon and fire icon 
        if (x > 0 && x < this.jumpSprite.getWidth() && y > this.jumpSpriteY && y < this.jumpSpriteY + this.jumpSprite.getHeight()) {
            jumpHit = true; // set jump flag
            owner.game.midlet.sound.playSound(6); // play jump sfx (id 6)
        }
        // Check tap on the fire icon
        if (x > fireX && x < fireX + fireSprite.getWidth() && y > fireY
                && y < fireY + fireSprite.getHeight() && owner.bonusActive == false) {
            fireHit = true;
            owner.game.midlet.sound.playSound(3);
            // put the shot back at the player, and the player back on its running animation
            if (owner.player.shotX >= GameConfig2.screenWidth) {
                owner.player.shotX = owner.player.playerX;
                owner.player.playerSprite.setFrameSequence(owner.player.runFrames);
            } else if (owner.player.shotX == owner.player.playerX + owner.player.playerSprite.getWidth() / 4) {
                owner.player.shotX = owner.player.playerX;
                owner.player.playerSprite.setFrameSequence(owner.player.runFrames);
            }
        }
    }

    public final void update() { // Update obstacle movement logic each frame
        
        // The prop freezes while a bonus or an enemy wave is active.
        if (owner.bonusActive || owner.enemyWave.active) {
            return;
        }

        //Move prop only when it’s still visible on-screen
        if (propX > -propSprites[0].getWidth()) {
            propX -= speed; // reduce x to move left 
            return;
        }

        // Prop has exited screen — reset for next appearance 
        for (int i = 0; i < 9; i++) {// reset all prop visibility
            propVisible[i] = true;
        }
        propX = GameConfig2.screenWidth; // respawn prop to right edge
        // pick a new random prop to display next time
        currentProp = GameConfig2.randomInRange(0, 9);
        barActive = false; // hide progress bar for new prop
        barFillWidth = barFullWidth; // reset bar fill width
    }

    /**
     * Key 4 mirrors the jump icon and key 6 the fire icon, but neither plays a sound here.
     */
    public final void handleKey(int keyCode) { // handle number keys for jump/fire
        switch (keyCode) {
            case Canvas.KEY_NUM4:
                jumpHit = true;
                break;
            case Canvas.KEY_NUM6:
                fireHit = true;
                if (owner.player.shotX >= GameConfig2.screenWidth) { // a shot that left the screen starts again at the player
                    owner.player.shotX = owner.player.playerX;
                }
                owner.player.playerSprite.setFrameSequence(owner.player.runFrames);
                break;
        }
    }
}
