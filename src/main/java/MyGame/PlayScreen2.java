/*
 * Runs the level-select screen: a column of small level squares on the left, a large copy of the
 * selected level sliding in from the right under a button, and an ad area. selected runs from 0 to
 * GameConfig.levelCount, and the last value stands for an extra entry that opens the advertisement
 * instead of a level. Every change of selection puts cursorX back off the right edge, and
 * slideCursor walks it left on each call. loadImages must run before reset, draw or input, since
 * they all read squareImages[0] and largeSquareImages[0].
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

public final class PlayScreen2 {
    
    /**
     * One small and one large image per level, both scaled from the same resource file.
     */
    private Image[] squareImages;
    private Image[] largeSquareImages;
    private Image fadeImage;
    /**
     * Static, so every instance shares it and any instance's releaseImages clears it.
     */
    private static Sprite lockSprite;
    /**
     * The last label belongs to the extra entry after the levels.
     */
    private static String[] levelNames;
    private midMain midlet;
    private int selected;
    /**
     * Horizontal centre of the large image and the button; it starts past the right edge.
     */
    private int cursorX;

    public PlayScreen2(final MenuCanvas menuCanvas) {
        this.selected = 0;
        this.squareImages = new Image[GameConfig.levelCount];
        this.largeSquareImages = new Image[GameConfig.levelCount];
        this.midlet = menuCanvas.midlet;
    }
    
    public final void loadImages() {
        try {
            int size;
            // size is the shorter screen side; on 240 by 320 with five levels each small square is
            // 48 pixels and each large one 120.
            if (GameConfig2.screenHeight > GameConfig2.screenWidth) {
                size = GameConfig2.screenWidth;
            }
            else {
                size = GameConfig2.screenHeight;
            }
            for (int i = 0; i < GameConfig.levelCount; ++i) {
                this.squareImages[i] = GameConfig2.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), size / GameConfig.levelCount, size / GameConfig.levelCount);
                this.largeSquareImages[i] = GameConfig2.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), (int)(size * 0.5), (int)(size * 0.5));
            }
            this.fadeImage = GameConfig2.scaleImage(Image.createImage("/reusable/fade.png"), size / GameConfig.levelCount, size / GameConfig.levelCount);
            // The lock is scaled to the button's height, so GameConfig2.buttonImage must be loaded
            // first.
            final Image lockImage = GameConfig2.scaleImage(Image.createImage("/reusable/lock.png"), GameConfig2.buttonImage.getHeight(), GameConfig2.buttonImage.getHeight());
            PlayScreen2.lockSprite = new Sprite(lockImage, lockImage.getWidth(), lockImage.getHeight());
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public final void releaseImages() {
        for (int i = 0; i < GameConfig.levelCount; ++i) {
            this.squareImages[i] = null;
            this.largeSquareImages[i] = null;
        }
        this.fadeImage = null;
        PlayScreen2.lockSprite = null;
    }
    
    public final void reset() {
        this.selected = 0;
        // Puts the large image just off the right edge and reloads the unlock flags that draw and
        // selectLevel read.
        this.cursorX = GameConfig2.screenWidth + this.largeSquareImages[0].getWidth() / 2;
        GameConfig.loadLevelLocks();
    }
    
    protected final void draw(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig2.screenWidth, GameConfig2.screenHeight);
        graphics.drawImage(this.midlet.menuScreen.backgroundImage, GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(GameConfig2.fadeImage, GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(GameConfig2.white);
        // Half the column height, so the column is vertically centred: with five 48-pixel squares
        // this is 2 * 48 + 24 = 120, and on a 320-high screen the column spans 40 to 280.
        int halfListHeight = GameConfig.levelCount / 2 * this.squareImages[0].getHeight();
        if (GameConfig.levelCount % 2 != 0) {
            halfListHeight += this.squareImages[0].getHeight() / 2;
        }
        int rowY = GameConfig2.screenHeight / 2 - halfListHeight;
        for (int i = 0; i < GameConfig.levelCount; ++i) {
            graphics.drawImage(this.squareImages[i], 0, rowY, Graphics.TOP | Graphics.LEFT);
            // Every square but the selected one gets the fade overlay, so with the extra entry
            // selected all squares are faded.
            if (this.selected != i) {
                graphics.drawImage(this.fadeImage, 0, rowY, Graphics.TOP | Graphics.LEFT);
            }
            rowY += this.squareImages[0].getHeight();
        }
        if (this.selected < GameConfig.levelCount) {
            graphics.drawImage(this.largeSquareImages[this.selected], this.cursorX, GameConfig2.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        graphics.drawImage(GameConfig2.buttonImage, this.cursorX, 2 * GameConfig2.margin, Graphics.HCENTER | Graphics.TOP);
        graphics.setColor(0, 0, 0);
        graphics.setFont(GameConfig2.buttonFont);
        // the entry after the last level is the "more fun" link
        if (this.selected == GameConfig.levelCount) {
            graphics.drawString(PlayScreen2.levelNames[PlayScreen2.levelNames.length - 1], this.cursorX - GameConfig2.buttonFont.stringWidth(PlayScreen2.levelNames[this.selected]) / 2, 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() / 2 - GameConfig2.buttonFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        if (this.selected < GameConfig.levelCount) {
            // A locked level shows a lock at both ends of the button and selected * 500 as its
            // text, for example 1000 for index 2; an unlocked one shows "UNLOCKED".
            if (GameConfig.levelUnlocked[this.selected] == 0) {
                PlayScreen2.lockSprite.setFrame(0);
                PlayScreen2.lockSprite.setPosition(this.cursorX - GameConfig2.buttonImage.getWidth() / 2 - PlayScreen2.lockSprite.getWidth() / 2, 2 * GameConfig2.margin);
                PlayScreen2.lockSprite.paint(graphics);
                PlayScreen2.lockSprite.setPosition(this.cursorX + GameConfig2.buttonImage.getWidth() / 2 - PlayScreen2.lockSprite.getWidth() / 2, 2 * GameConfig2.margin);
                PlayScreen2.lockSprite.paint(graphics);
            }
            final int unlockScore = this.selected * 500;
            graphics.setColor(0, 0, 0);
            if (GameConfig.levelUnlocked[this.selected] == 0) {
                graphics.drawString("" + unlockScore, this.cursorX - GameConfig2.buttonFont.stringWidth("" + unlockScore) / 2, 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() / 2 - GameConfig2.buttonFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            else {
                graphics.drawString("UNLOCKED", this.cursorX - GameConfig2.buttonFont.stringWidth("UNLOCKED") / 2, 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() / 2 - GameConfig2.buttonFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        }
        graphics.drawImage(GameConfig2.backImage, GameConfig2.screenWidth, GameConfig2.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        // The ad sits right of the column, top-aligned for a level and vertically centred for the
        // extra entry; AdManager.bannerImage is used when set, otherwise GameConfig2.adImage.
        if (AdManager.bannerImage != null) {
            if (this.selected != GameConfig.levelCount) {
                graphics.drawImage(AdManager.bannerImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            }
            else {
                graphics.drawImage(AdManager.bannerImage, this.squareImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
        else if (this.selected != GameConfig.levelCount) {
            graphics.drawImage(GameConfig2.adImage, this.squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
        }
        else {
            graphics.drawImage(GameConfig2.adImage, this.squareImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
        }
    }
    
    public final void handleKey(final int keyCode) {
        switch (keyCode) {
            // -2 steps forward and wraps from the extra entry to 0; -1 steps back and wraps from 0
            // to the extra entry, so both cycle through levelCount + 1 entries.
            case -2: {
                this.moveSelection(GameConfig.levelCount, 0, 1);
                break;
            }
            case -1: {
                this.moveSelection(0, GameConfig.levelCount, -1);
                break;
            }
        }
    }
    
    public final void handleKeyReleased(final int keyCode) {
        switch (keyCode) {
            case -7: {
                MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
                break;
            }
            case -5: {
                this.selectLevel();
                break;
            }
        }
    }
    
    /**
     * A locked level is ignored; an unlocked one sets the game mode and moves the menu to
     * STATE_SCROLL.
     */
    private void selectLevel() {
        if (this.selected < GameConfig.levelCount) {
            if (GameConfig.levelUnlocked[this.selected] == 1) {
                GameConfig.setGameMode(this.selected);
                MenuCanvas.currentScreen = MenuCanvas.STATE_SCROLL;
            }
        }
        else {
            this.midlet.Advertisement();
        }
    }
    
    protected final void handlePointerPressed(final int x, final int y) {
        // Same row layout as draw, so taps map onto the drawn squares; the strict bounds mean a
        // tap exactly on the line between two rows selects neither.
        int halfListHeight = GameConfig.levelCount / 2 * this.squareImages[0].getHeight();
        if (GameConfig.levelCount % 2 != 0) {
            halfListHeight += this.squareImages[0].getHeight() / 2;
        }
        int rowY = GameConfig2.screenHeight / 2 - halfListHeight;
        // A hit does not end the handler, so the same tap still goes through the back, select and
        // ad checks below.
        for (int i = 0; i < GameConfig.levelCount; ++i) {
            if (x < this.squareImages[0].getWidth() && rowY < y && rowY + this.squareImages[0].getHeight() > y) {
                this.selected = i;
                this.cursorX = GameConfig2.screenWidth + this.largeSquareImages[0].getWidth() / 2;
            }
            rowY += this.squareImages[0].getHeight();
        }
        // The back area is the backImage rectangle in the bottom-right corner.
        if (x > GameConfig2.screenWidth - GameConfig2.backImage.getWidth() && y > GameConfig2.screenHeight - GameConfig2.backImage.getHeight()) {
            MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
            return;
        }
        // The select area is a box the size of a large image, centred on cursorX and starting just
        // below the button.
        if (x > this.cursorX - this.largeSquareImages[0].getWidth() / 2 && x < this.cursorX + this.largeSquareImages[0].getWidth() / 2 && y > 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() && y < 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() + this.largeSquareImages[0].getHeight()) {
            this.selectLevel();
            return;
        }
        // The ad is where draw puts it: at the top, or vertically centred on the "more fun" entry.
        final int adTop = this.selected != GameConfig.levelCount ? 0 : GameConfig2.screenHeight / 2 - (AdManager.bannerImage != null ? AdManager.bannerImage : GameConfig2.adImage).getHeight() / 2;
        // The ad area has no right bound; any tap right of the column within the ad's rows counts.
        if (AdManager.bannerImage != null) {
            if (x > this.squareImages[0].getWidth() && y >= adTop && y < adTop + AdManager.bannerImage.getHeight()) {
                this.midlet.Advertisement();
            }
        }
        else if (x > this.squareImages[0].getWidth() && y >= adTop && y < adTop + GameConfig2.adImage.getHeight()) {
            this.midlet.Advertisement();
        }
    }
    
    /**
     * last is the value at which selected wraps, wrapTo where it wraps to, and step is +1 or -1.
     */
    private void moveSelection(int last, final int wrapTo, final int step) {
        if (this.selected == last) {
            this.selected = wrapTo;
        }
        else {
            this.selected += step;
        }
        // Each new selection slides in again from the right edge.
        this.cursorX = GameConfig2.screenWidth + this.largeSquareImages[0].getWidth() / 2;
    }
    
    /**
     * Stops once cursorX reaches the middle of the area right of the column. With screenWidth 240
     * and 48-pixel squares that middle is 48 + 96 = 144, and cursorX starts at 240 + 60 = 300. It
     * moves int(240 * 0.02) = 4 per call, so 39 calls bring it to exactly 144.
     */
    public final void slideCursor() {
        if (this.cursorX > this.squareImages[0].getWidth() + (GameConfig2.screenWidth - this.squareImages[0].getWidth()) / 2) {
            this.cursorX -= (int)(GameConfig2.screenWidth * 0.02);
        }
    }
    
    static {
        PlayScreen2.levelNames = new String[] { "LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5", "MORE FUN" };
    }
}
