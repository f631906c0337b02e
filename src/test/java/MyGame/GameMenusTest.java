/*
 * Drives a running level-one game through its in-game menus: game over, pause, the ad banners and
 * a screen size that fits neither orientation. One game is started for the whole class and kept
 * across tests. The @Before either re-enters it from level select, after a test left by EXIT, or
 * restarts it, then parks the prop far to the right. Menu state is read from MenuScreen statics
 * and from private fields through Host's reflection, and each key or tap waits about 300 ms for
 * the loop to handle it.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Game over, pause, the in-game banners and rotation, on the game canvas. */
public class GameMenusTest {
    /**
     * Shared by all tests, since the host runs one MIDlet per JVM.
     */
    static MenuScreen game;
    static PlayScreen world;
    static SpriteSet scroller;

    @BeforeClass
    public static void start() throws Exception {
        game = Host.startGame(0);
        world = (PlayScreen) Host.get(game, "gameWorld");
        scroller = (SpriteSet) Host.get(world, "scroller");
    }

    /** A game on the screen, with the prop held off to the right. */
    @Before
    public void inTheGame() {
        // After a test ends by EXIT, the menu canvas is on screen instead of the game.
        if (Host.current() != game) {
            Host.key(-5); // the level select's first level, then its info screen
            Host.key(-5);
            Host.waitFor("the game canvas", () -> Host.current() == game);
            Host.resume();
        } else {
            Host.newGame();
        }
        // 100000 px is far past any screen, so no prop reaches the player unless a test places
        // one.
        world.enemies.propX = 100000;
    }

    static void assertFrozen() {
        // The background's x serves as a motion probe: unchanged after 300 ms, several ticks,
        // means the world is not advancing.
        int x = scroller.firstBackgroundX;
        Host.sleep(300);
        assertEquals(x, scroller.firstBackgroundX);
    }

    static int menuX(Object menu) {
        return Host.getInt(menu, "menuX");
    }

    /** Taps box row of a menu column whose boxes are a third of the shorter side. */
    static void tapBox(int boxes, int row) {
        int box = GameConfig2.screenWidth / 3;
        // The column is centred vertically. For example, with width 240 (box 80) and height 320,
        // three boxes give top = 160 − 80 − 40 = 40, and two boxes give 160 − 80 − 0 = 80.
        int top = GameConfig2.screenHeight / 2 - boxes / 2 * box - (boxes % 2) * box / 2;
        // x = 5 lies inside the left column; y is the middle of the chosen box.
        Host.tap(5, top + row * box + box / 2);
    }

    /** Taps the top of the selected item's large image, drawn below the button, once it has slid in. */
    static void tapSelected(Object menu) {
        int box = GameConfig2.screenWidth / 3;
        // The large image comes to rest halfway across the space right of the column, for example
        // 80 + (240 − 80) / 2 = 160.
        int stop = box + (GameConfig2.screenWidth - box) / 2;
        Host.waitFor("the item to slide in", () -> menuX(menu) <= stop);
        Host.tap(menuX(menu), 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() + 1);
    }

    /** Taps EXIT's box, then its large image: back to level select. */
    static void exitByTaps(Object menu, int boxes, int exitRow) {
        tapBox(boxes, exitRow);
        // Checks the box tap selected the row before tapping the image, so a failure points at the
        // box geometry.
        assertEquals(exitRow, Host.getInt(menu, "selectedIndex"));
        tapSelected(menu);
        // STATE_PLAY on the menu canvas is level select.
        Host.waitFor("level select", () -> Host.current() == Host.midlet.menuScreen && MenuCanvas.currentScreen == MenuCanvas.STATE_PLAY);
    }

    @Test
    public void anEmptyBarEndsTheGameThenItsMenuRestartsAsksForAnAdOrExits() {
        // An empty bar ends the run.
        world.enemies.barWidth = 0;
        Host.waitFor("the world to stop", () -> world.enemies.paused);
        Host.waitFor("the end of play", () -> !MenuScreen.playing);
        long over = System.currentTimeMillis();
        assertTrue(world.player.playerX >= GameConfig2.screenWidth / 2);
        assertTrue((Boolean) Host.get(world, "gameOver"));
        Host.waitFor("the music to stop", () -> !Host.sounding("musicPlayer"));
        Host.waitFor("the game-over menu", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER);
        // The game-over menu must come more than 2.5 s after play stops.
        assertTrue(System.currentTimeMillis() - over > 2500);

        Object menu = Host.get(game, "gameOverMenu");
        // Up from the first entry wraps to index 2, an entry reached only by keys, since the tap
        // column has two boxes.
        Host.key(-1);
        assertEquals(2, Host.getInt(menu, "selectedIndex"));
        int mark = Host.mark();
        Host.key(-5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        // Down wraps from index 2 back to 0, RESTART.
        Host.key(-2);
        Host.key(-5); // RESTART
        Host.waitFor("a new game", () -> MenuScreen.playing && MenuScreen.currentScreen == MenuScreen.SCREEN_GAME);
        // A new game refills the bar to a third of the screen width.
        assertEquals(GameConfig2.screenWidth / 3, world.enemies.barWidth);

        world.enemies.barWidth = 0;
        Host.waitFor("the game-over menu", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_GAME_OVER);
        // In the game-over menu's two boxes, EXIT is row 1.
        exitByTaps(menu, 2, 1);
    }

    @Test
    public void pauseFreezesTheWorldAndItsMenuResumesAsksForAnAdRestartsOrExits() {
        int mark = Host.mark();
        Host.key(-6);
        assertEquals(MenuScreen.SCREEN_PAUSE, MenuScreen.currentScreen);
        // Pausing asks the licence manager, which GrantedMidlet's refuses, and the pause must
        // happen anyway.
        assertTrue(Host.printedSince(mark).contains("licence check refused"));
        assertFalse(Host.sounding("musicPlayer"));
        assertFrozen();
        Host.key(-5); // RESUME
        assertEquals(MenuScreen.SCREEN_GAME, MenuScreen.currentScreen);
        assertTrue(Host.sounding("musicPlayer"));

        // The pause icon is in the bottom-left corner.
        Host.tap(5, GameConfig2.screenHeight - 5); // the pause icon
        assertEquals(MenuScreen.SCREEN_PAUSE, MenuScreen.currentScreen);
        // Up from RESUME wraps to MORE FUN.
        Host.key(-1);
        mark = Host.mark();
        Host.key(-5); // MORE FUN
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        // Down wraps back to RESUME.
        Host.key(-2);
        Host.key(-5);
        assertEquals(MenuScreen.SCREEN_GAME, MenuScreen.currentScreen);

        // Making another displayable current hides the game, which must then pause itself.
        Display.getDisplay(Host.midlet).setCurrent(Host.midlet.menuScreen); // the game loses the screen
        Host.waitFor("the pause menu", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE);
        Display.getDisplay(Host.midlet).setCurrent(game);
        Host.waitFor("the game canvas", () -> Host.current() == game);

        // A non-zero score makes the restart visible as the score dropping to 0.
        ScoreBoard.score = 7;
        Host.key(-2);
        Host.key(-5); // RESTART: a new game, under the pause menu the host's hideNotify brings
        Host.waitFor("a new game", () -> ScoreBoard.score == 0);
        Host.waitFor("the pause menu", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE);

        Object menu = game.pauseMenu;
        // In the pause menu's three boxes, EXIT is row 2.
        exitByTaps(menu, 3, 2);
    }

    @Test
    public void highlightedBannersWaitTheWorldAndAskForAnAdAsDoesATapOnOne() {
        Host.key(-2); // the bottom banner
        // While a banner is highlighted, the world must not move.
        assertFrozen();
        int mark = Host.mark();
        Host.key(-5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        // Up leaves the bottom banner, and the world moves again.
        Host.key(-1);
        int x = scroller.firstBackgroundX;
        Host.waitFor("the world to move", () -> scroller.firstBackgroundX < x);
        Host.key(-1); // the top banner
        assertFrozen();
        mark = Host.mark();
        Host.key(-5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        // Down leaves the top banner and returns to play.
        Host.key(-2);

        mark = Host.mark();
        // The top-centre tap hits the top banner: it asks for an ad and leaves the game paused.
        Host.tap(GameConfig2.screenWidth / 2, 5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        assertEquals(MenuScreen.SCREEN_PAUSE, MenuScreen.currentScreen);
    }

    @Test
    public void aSizeMatchingNeitherSidePausesAndShowsTheRotationWarning() {
        // Width and height are both one pixel over the screen's, swapped, so they match neither
        // portrait nor landscape.
        game.sizeChanged(GameConfig2.screenHeight + 1, GameConfig2.screenWidth + 1);
        assertEquals(MenuScreen.SCREEN_PAUSE, MenuScreen.currentScreen);
        Image img = Image.createImage(GameConfig2.screenWidth, GameConfig2.screenHeight);
        game.paint(img.getGraphics());
        int[] px = new int[1];
        img.getRGB(px, 0, 1, 2, 2, 1, 1);
        // Near the corner the warning's background must be black; alpha is masked off.
        assertEquals(0, px[0] & 0xFFFFFF);
        Host.key(-5);
        assertEquals("input is ignored", MenuScreen.SCREEN_PAUSE, MenuScreen.currentScreen);

        // The screen's own size makes input work again.
        game.sizeChanged(GameConfig2.screenWidth, GameConfig2.screenHeight);
        Host.key(-5);
        assertEquals(MenuScreen.SCREEN_GAME, MenuScreen.currentScreen);
    }
}
