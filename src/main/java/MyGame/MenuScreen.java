/*
 * Hosts play on a full-screen canvas. tick updates the active part and then repaints, and
 * serviceRepaints makes that paint finish before tick returns. showScreen resets the world and
 * both overlays and makes this canvas current. startGame and pauseGame load and free the images
 * those parts draw. Every handler switches on the static currentScreen and is gated by
 * GameConfig2.sizeValid.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that sends painting, input and ticks to the game world, or to the overlay
 * chosen by currentScreen: pauseMenu for SCREEN_PAUSE and gameOverMenu for SCREEN_GAME_OVER.
 */
public final class MenuScreen extends Canvas {
    
    public midMain midlet;
    public static int SCREEN_GAME;
    public static int SCREEN_PAUSE;
    public static int SCREEN_GAME_OVER;
    /**
     * Starts at 0, which matches no SCREEN constant, so until showScreen runs, paint only clears
     * to white and tick only repaints.
     */
    public static int currentScreen;
    private PlayScreen gameWorld;
    public PauseMenu pauseMenu;
    private GameOverMenu gameOverMenu;
    public static boolean playing;
    
    public MenuScreen(final midMain midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.gameWorld = new PlayScreen(this);
        this.pauseMenu = new PauseMenu(this);
        this.gameOverMenu = new GameOverMenu(this);
    }
    
    protected final void sizeChanged(final int width, final int height) {
        // play is only allowed while one of the original dimensions still matches
        if (width == GameConfig2.screenWidth || height == GameConfig2.screenHeight) {
            GameConfig2.sizeValid = true;
        }
        else {
            GameConfig2.sizeValid = false;
            // Only play is left on a bad size; a pause or game-over overlay keeps its state.
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
                this.gameWorld.exitToMenu();
            }
        }
    }
    
    public final void startGame() {
        try {
            this.gameWorld.loadResources();
            this.pauseMenu.loadImages();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Frees the world's resources and the pause-menu images; startGame must run again before the
     * game is painted.
     */
    public final void pauseGame() {
        this.gameWorld.releaseResources();
        this.pauseMenu.unloadImages();
    }
    
    /**
     * The world and both overlays are reset before currentScreen becomes SCREEN_GAME, and the
     * canvas is made current last.
     */
    public final void showScreen() {
        GameConfig2.gameState = GameConfig2.STATE_GAME;
        MenuScreen.playing = true;
        this.gameWorld.resetGame();
        this.pauseMenu.reset();
        this.gameOverMenu.reset();
        MenuScreen.currentScreen = MenuScreen.SCREEN_GAME;
        // frameDelay sets how long the player hangs at the top of a jump in Layout: 800 / 50 = 16
        // ticks.
        GameConfig2.frameDelay = 50;
        Display.getDisplay(this.midlet).setCurrent(this);
    }
    
    protected final void paint(final Graphics graphics) {
        if (GameConfig2.sizeValid) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, GameConfig2.screenWidth, GameConfig2.screenHeight);
            // Every screen paints the world first, so the pause and game-over overlays appear on
            // top of the stopped game.
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
                this.gameWorld.paint(graphics);
                return;
            }
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE) {
                this.gameWorld.paint(graphics);
                this.pauseMenu.paint(graphics);
                return;
            }
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER) {
                this.gameWorld.paint(graphics);
                this.gameOverMenu.paint(graphics);
            }
        }
        else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.setFont(GameConfig2.font);
            // The text is centred using screenHeight across and screenWidth down, the stored sizes
            // taken in swapped order.
            graphics.drawString("PLEASE CHANGE ROTATION", (GameConfig2.screenHeight - GameConfig2.font.stringWidth("PLEASE CHANGE ROTATION")) / 2, (GameConfig2.screenWidth - GameConfig2.font.getHeight()) / 2, 0);
        }
    }
    
    protected final void keyPressed(final int keyCode) {
        if (GameConfig2.sizeValid) {
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
                this.gameWorld.handleKey(keyCode);
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE) {
                this.pauseMenu.keyPressed(keyCode);
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER) {
                this.gameOverMenu.keyPressed(keyCode);
            }
        }
    }
    
    /**
     * Only play reacts to key releases; the overlays act on key presses.
     */
    protected final void keyReleased(final int keyCode) {
        if (GameConfig2.sizeValid && MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
            this.gameWorld.handleKeyDown(keyCode);
        }
    }

    protected final void pointerPressed(final int x, final int y) {
        if (GameConfig2.sizeValid && MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
            this.gameWorld.handlePointerPressed(x, y);
        }
    }

    /**
     * The overlays act on pointer release, which is passed to their pointerPressed methods.
     */
    protected final void pointerReleased(final int x, final int y) {
        if (GameConfig2.sizeValid) {
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
                this.gameWorld.handlePointerReleased(x, y);
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE) {
                this.pauseMenu.pointerPressed(x, y);
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER) {
                this.gameOverMenu.pointerPressed(x, y);
            }
        }
    }

    public final void pointerDragged(final int x, final int y) {
    }

    /**
     * Losing the screen mid-game switches to the pause overlay and stops sound 1.
     */
    protected final void hideNotify() {
        super.hideNotify();
        if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
            MenuScreen.currentScreen = MenuScreen.SCREEN_PAUSE;
            this.midlet.sound.stopSound(1);
        }
    }

    /**
     * currentScreen stays as hideNotify left it, so returning to the screen does not restart play
     * by itself.
     */
    protected final void showNotify() {
        super.showNotify();
    }

    /**
     * In pause and game over the world is not updated; only the overlay's slide-in advances.
     * repaint runs even when the size is invalid, so the rotate message keeps showing.
     */
    public final void tick() {
        if (GameConfig2.sizeValid) {
            if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME) {
                this.gameWorld.update();
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE) {
                this.pauseMenu.slideIn();
            }
            else if (MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER) {
                this.gameOverMenu.slideIn();
            }
        }
        this.repaint();
        this.serviceRepaints();
    }
    
    static {
        MenuScreen.SCREEN_GAME = 1;
        MenuScreen.SCREEN_PAUSE = 2;
        MenuScreen.SCREEN_GAME_OVER = 3;
        MenuScreen.playing = true;
    }
}
