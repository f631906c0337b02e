/*
 * Tests PLAY from the main menu: level select, its info screen and the start of a game. The
 * methods run in name order because the second one starts a game and leaves it running, while the
 * first puts GameConfig's game mode and the menu screen back at its end. The static menu used by
 * MenuTest.choose is pointed at this MIDlet's menu before any test runs.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** PLAY: level select, then the info screen, then the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSelectTest {
    static midMain midlet;
    static PlayScreen2 levels;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Host.startGranted();
        MenuTest.menu = midlet.menuScreen;
        levels = (PlayScreen2) Host.get(midlet.menuScreen, "playScreen");
    }

    static int selected() {
        return Host.getInt(levels, "selected");
    }

    @Test
    public void levelSelectMovesReturnsAndStartsAnUnlockedLevel() {
        MenuTest.choose(0);
        assertEquals(MenuCanvas.STATE_PLAY, MenuCanvas.currentScreen);
        assertEquals(1, GameConfig.levelUnlocked[0]);
        int square = GameConfig2.screenWidth / GameConfig.levelCount;
        // Each level square is screenWidth / levelCount wide, and the preview rests halfway across
        // the rest. For instance, width 240 with two levels gives square 120 and stop 120 + 60 =
        // 180.
        int stop = square + (GameConfig2.screenWidth - square) / 2;
        // Right after opening, the preview is still to the right of its resting place.
        assertTrue(Host.getInt(levels, "cursorX") > stop);
        Host.waitFor("the preview to slide in", () -> Host.getInt(levels, "cursorX") <= stop);

        Host.key(-2);
        Host.key(-2);
        assertEquals(2, selected()); // the entry after the last level
        int mark = Host.mark();
        Host.key(-5);
        // Fire on the entry after the levels asks for an ad.
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));
        Host.key(-2);
        // Down from entry 2 wraps to 0, so there are three entries.
        assertEquals(0, selected());
        Host.key(-1);
        Host.key(-1);
        assertEquals(1, selected());
        // Just above the centre is the first level's square; just below it, at 620, is the
        // second's.
        Host.tap(5, GameConfig2.screenHeight / 2 - square / 2);
        assertEquals(0, selected());

        Host.key(-7);
        assertEquals(0, MenuCanvas.currentScreen);
        MenuTest.choose(0);
        // A tap in the bottom-right corner also returns to the main menu.
        Host.tap(GameConfig2.screenWidth - 2, GameConfig2.screenHeight - 2);
        assertEquals(0, MenuCanvas.currentScreen);

        MenuTest.choose(0);
        Host.tap(5, GameConfig2.screenHeight / 2 + square / 2);
        // Locking level 1 just before fire shows that a locked level stays on level select.
        GameConfig.levelUnlocked[1] = 0;
        Host.key(-5);
        assertEquals("a locked level does not start", MenuCanvas.STATE_PLAY, MenuCanvas.currentScreen);
        GameConfig.levelUnlocked[1] = 1;
        Host.waitFor("the preview to slide in", () -> Host.getInt(levels, "cursorX") <= stop);
        int top = 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight();
        // Tapping just below the top of the resting preview starts the selected level.
        Host.tap(Host.getInt(levels, "cursorX"), top + 10);
        // gameMode 1 is the second level, and STATE_SCROLL is its info screen.
        assertEquals(1, GameConfig.gameMode);
        assertEquals(MenuCanvas.STATE_SCROLL, MenuCanvas.currentScreen);
        // Puts back the mode and the main menu so the next test starts from there.
        GameConfig.setGameMode(0);
        MenuCanvas.currentScreen = 0;
    }

    @Test
    public void openingTheInfoScreenShowsHowThePlayerGivesInputThenATapStartsTheGame() {
        ScrollScreen.showKeyPadInfo = false;
        ScrollScreen.showTouchInfo = false;
        MenuTest.choose(0);
        Host.key(-5);
        assertEquals(MenuCanvas.STATE_SCROLL, MenuCanvas.currentScreen);
        // The colour checked marks the keypad instructions, since the level was picked with keys.
        assertEquals(0x005A00, MenuTest.pixel(10, 10)); // the keypad instructions

        Host.tap(10, 10);
        MenuScreen game = midlet.gameScreen;
        Host.waitFor("the game canvas", () -> Host.current() == game);
        PlayScreen world = (PlayScreen) Host.get(game, "gameWorld");
        SpriteSet scroller = (SpriteSet) Host.get(world, "scroller");
        int x = scroller.firstBackgroundX;
        // The game is running once the background has moved more than 10 px left.
        Host.waitFor("the world to move", () -> scroller.firstBackgroundX < x - 10);
    }
}
