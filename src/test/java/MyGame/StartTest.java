/*
 * Starts the game through the test host and polls for the loading canvas, then the splash (menu
 * screen at state -1), then the menu (state 0), and checks that the menu's selector slides in from
 * past the right edge.
 */
package MyGame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadingThenSplashThenTheMenuWithTheSelectorSlidingIn() throws Exception {
        midMain midlet = Host.start("MyGame.GrantedMidlet");
        Object loading = Host.get(midlet, "loadingCanvas");
        Host.waitFor("the loading screen", () -> Host.current() == loading);
        Host.waitFor("the splash", () -> Host.current() == midlet.menuScreen && MenuCanvas.currentScreen == -1);
        long splash = System.currentTimeMillis();
        Host.waitFor("the menu", () -> MenuCanvas.currentScreen == 0);
        // The splash must last over 2.5 seconds, timed from when it was first seen.
        assertTrue(System.currentTimeMillis() - splash > 2500);

        int start = Host.getInt(midlet.menuScreen, "selectorX");
        assertTrue(start > GameConfig2.screenWidth);
        int icon = GameConfig2.screenWidth / 6;
        // One icon width plus half the rest: a 240-wide screen gives 40 + 100 = 140.
        int stop = icon + (GameConfig2.screenWidth - icon) / 2;
        Host.waitFor("the selector to stop", () -> Host.getInt(midlet.menuScreen, "selectorX") <= stop);
        Host.settle();
        // After settling, the selector must not overshoot by a fiftieth of the screen or more.
        assertTrue(Host.getInt(midlet.menuScreen, "selectorX") > stop - GameConfig2.screenWidth / 50);
    }
}
