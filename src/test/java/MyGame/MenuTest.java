/*
 * Tests the main menu canvas behind a granted licence: wrapping over seven entries, taps, the
 * sound toggle, CONTROLS, ABOUT, the link entries, ads and the wrong-size warning. The MIDlet is
 * started once. Other test classes reuse choose and pixel, after pointing the static menu at their
 * own MIDlet's menu screen. The @Before writes back the menu screen, the sound and size flags and
 * the private selectedItem that tests may leave changed.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AdManager;

/** The main menu and the screens it opens, behind the licence check. */
public class MenuTest {
    static midMain midlet;
    static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Host.startGranted();
        menu = midlet.menuScreen;
    }

    @Before
    public void onTheMenu() {
        // Screen 0 is the main menu.
        MenuCanvas.currentScreen = 0;
        GameConfig2.soundOn = true;
        GameConfig2.sizeValid = true;
        Host.set(menu, "selectedItem", Integer.valueOf(0));
    }

    static int selected() {
        return Host.getInt(menu, "selectedItem");
    }

    static int rowY(int row) {
        int icon = ((Image[]) Host.get(menu, "menuIcons"))[0].getHeight();
        // Six tappable rows, each one icon tall, are centred on the screen. For example, with icon
        // 40 and height 320, row 2 is at 160 − 120 + 80 + 20 = 140.
        return GameConfig2.screenHeight / 2 - 3 * icon + row * icon + icon / 2;
    }

    static void choose(int row) {
        // Down wraps after the last entry, so any row is reached from any start.
        while (selected() != row) {
            Host.key(-2);
        }
        Host.key(-5);
    }

    /** One row of what the menu paints now. */
    static int[] row(int y) {
        Image img = Image.createImage(GameConfig2.screenWidth, GameConfig2.screenHeight);
        // Painting into an offscreen image lets a test read pixels without the host's screen.
        menu.paint(img.getGraphics());
        int[] px = new int[GameConfig2.screenWidth];
        img.getRGB(px, 0, px.length, 0, y, px.length, 1);
        return px;
    }

    static int pixel(int x, int y) {
        return row(y)[x] & 0xFFFFFF;
    }

    static boolean yellowAt(int y) {
        for (int p : row(y)) {
            // Alpha is masked off, so only the colour decides.
            if ((p & 0xFFFFFF) == 0xFFFF00) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void upAndDownWrapOverSevenEntriesTapsSelectAndFireOrSelectorActivate() {
        for (int i = 1; i <= 6; i++) {
            Host.key(-2);
            assertEquals(i, selected());
        }
        // The seventh down wraps from 6 to 0.
        Host.key(-2);
        assertEquals(0, selected());
        Host.key(-1);
        assertEquals(6, selected()); // MORE FUN, only by keys

        // A tap only selects the row; fire then activates it.
        Host.tap(5, rowY(2));
        assertEquals(2, selected());
        Host.key(-5); // SOUND, activated on release of fire
        assertFalse(GameConfig2.soundOn);

        // Waits for the selector to slide in before tapping just below the logo at its x, which
        // activates SOUND again.
        Host.waitFor("the selector to slide in", () -> Host.getInt(menu, "selectorX") <= 110);
        int logo = 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight();
        Host.tap(Host.getInt(menu, "selectorX"), logo + 10);
        assertTrue(GameConfig2.soundOn);
    }

    @Test
    public void soundRowSwapsItsIconAndNothingPlaysWhileOff() {
        Player music = (Player) Host.get(midlet.sound, "musicPlayer");
        Host.tap(5, rowY(2));
        // The icon colour at the row's left edge is sampled with sound on, to compare after the
        // toggle.
        int iconOn = pixel(5, rowY(2));
        Host.key(-5);
        assertFalse(GameConfig2.soundOn);
        assertTrue(iconOn != pixel(5, rowY(2)));
        // While sound is off, asking for the music must not start it.
        midlet.sound.playSound(1);
        Host.settle();
        assertTrue(music.getState() != Player.STARTED);

        Host.key(-5);
        assertTrue(GameConfig2.soundOn);
        assertEquals(iconOn, pixel(5, rowY(2)));
        midlet.sound.playSound(1);
        Host.waitFor("the music", () -> music.getState() == Player.STARTED);
        // Stopped so later tests start silent.
        midlet.sound.stopSound(1);
    }

    @Test
    public void controlsAsksTheLicenceAndReturnsOnKeyOrTap() {
        int mark = Host.mark();
        choose(1);
        assertEquals(2, MenuCanvas.currentScreen);
        // CONTROLS asks the licence manager, which refuses, yet screen 2 still opens.
        assertTrue(Host.printedSince(mark).contains("licence check refused"));
        assertTrue("the title is drawn in yellow", yellowAt(GameConfig2.font.getHeight() / 2));
        // Any key returns. Fire then reopens CONTROLS, which is still selected, and a tap returns
        // again.
        Host.key(-1);
        assertEquals(0, MenuCanvas.currentScreen);
        Host.key(-5);
        assertEquals(2, MenuCanvas.currentScreen);
        Host.tap(50, 50);
        assertEquals(0, MenuCanvas.currentScreen);
    }

    @Test
    public void aboutShowsNameVersionAndVendorAndReturnsOnKeyOrTap() {
        assertEquals("MyGame", midlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0", midlet.getAppProperty("MIDlet-Version"));
        assertEquals("MyGame Studio", midlet.getAppProperty("MIDlet-Vendor"));
        choose(3);
        // ABOUT is row 3 and screen 1.
        assertEquals(1, MenuCanvas.currentScreen);
        assertTrue("the name is drawn in yellow", yellowAt(GameConfig2.font.getHeight() / 2));
        Host.key(-2);
        assertEquals(0, MenuCanvas.currentScreen);
        Host.key(-5);
        Host.tap(50, 50);
        assertEquals(0, MenuCanvas.currentScreen);
    }

    @Test
    public void facebookHandsTheUrlToTheHost() {
        int mark = Host.mark();
        // Row 5 hands a link to the host, which prints it.
        choose(5);
        assertTrue(Host.printedSince(mark).contains("http://studio.example/facebook"));
    }

    @Test
    public void moreFunAndTheAdAreaAskForAnAdOrFallBackToMoreGames() {
        int mark = Host.mark();
        // Up from row 0 wraps to MORE FUN.
        Host.key(-1);
        Host.key(-5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));

        mark = Host.mark();
        // A tap near the top-right corner hits the ad area.
        Host.tap(GameConfig2.screenWidth - 10, 5);
        assertTrue(Host.printedSince(mark).contains("an ad was asked for"));

        AdManager ads = AdManager.instance;
        // With no ad manager, MORE FUN falls back to the more-games link. The instance is put back
        // before asserting, so a failure cannot leave it null.
        AdManager.instance = null;
        mark = Host.mark();
        Host.key(-5);
        AdManager.instance = ads;
        assertTrue(Host.printedSince(mark).contains("http://games.example/more"));
    }

    @Test
    public void aSizeMatchingNeitherSideShowsTheWarningAndIgnoresInput() {
        menu.sizeChanged(GameConfig2.screenHeight + 1, GameConfig2.screenWidth + 1);
        assertFalse(GameConfig2.sizeValid);
        // While the size is wrong, down must not move the selection.
        Host.key(-2);
        assertEquals(0, selected());
        assertEquals(0, pixel(2, 2)); // black behind the warning

        menu.sizeChanged(GameConfig2.screenWidth, GameConfig2.screenHeight);
        Host.key(-2);
        assertEquals(1, selected());
    }
}
