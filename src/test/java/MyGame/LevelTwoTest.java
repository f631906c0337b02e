/*
 * Starts the second level and compares one pixel each of its background and of the gunman's image
 * with the grey of a known colour, then waits for the world to scroll.
 */
package MyGame;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LevelTwoTest {
    /**
     * Pixel (1, 1), with alpha masked off.
     */
    static int pixel(Image img) {
        int[] px = new int[1];
        img.getRGB(px, 0, 1, 1, 1, 1, 1);
        return px[0] & 0xFFFFFF;
    }

    @Test
    public void levelTwoPlaysWithGreyCopiesOfTheArt() throws Exception {
        MenuScreen game = Host.startGame(1);
        assertEquals(1, GameConfig.gameMode);
        PlayScreen world = (PlayScreen) Host.get(game, "gameWorld");
        assertEquals(0xBFBFBF, pixel(world.backgroundImage)); // sky blue 150, 200, 255 in grey
        assertEquals(0x313131, pixel(world.enemyWave.gunImage)); // purple 120, 0, 120 in grey
        SpriteSet scroller = (SpriteSet) Host.get(world, "scroller");
        int x = scroller.firstBackgroundX;
        Host.waitFor("the world to move", () -> scroller.firstBackgroundX < x - 10);
    }
}
