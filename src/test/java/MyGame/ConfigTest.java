/*
 * JUnit checks of the helpers the game stands on: the record store round trip, GameConfig2's image
 * scaling, grey copies and random range, and GameConfig's level locks. The plain MIDlet is started
 * once before all tests for the host's image support and in-memory record store. The tests touch
 * only statics and separate store keys.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under the jobs: record store, image scaling and grey copies, random ranges, level locks. */
public class ConfigTest {
    @BeforeClass
    public static void host() throws Exception {
        Host.start("MyGame.midMain"); // the host's images and record store, no game
    }

    @Test
    public void recordStoreReadsBackWhatWasWritten() {
        assertEquals("", RecordStore.readRecord("never_written"));
        RecordStore.writeRecord("highScore", "120");
        // The second write must replace the first, since readRecord only ever returns record 1.
        RecordStore.writeRecord("highScore", "130");
        assertEquals("130", RecordStore.readRecord("highScore"));
    }

    @Test
    public void scaleImageBlendsNeighboursAndKeepsTransparency() {
        Image red_blue = Image.createRGBImage(new int[] {0xFFFF0000, 0xFF0000FF}, 2, 1, true);
        Image scaled = GameConfig2.scaleImage(red_blue, 4, 1);
        assertEquals(4, scaled.getWidth());
        assertEquals(1, scaled.getHeight());
        int[] px = new int[4];
        scaled.getRGB(px, 0, 4, 0, 0, 4, 1);
        assertEquals(0xFFFF0000, px[0]);
        // Each channel is truncated, not rounded: 0.75 × 255 = 191.25 gives 0xBF, and 0.25 × 255 =
        // 63.75 gives 0x3F.
        assertEquals(0xFFBF003F, px[1]); // three quarters red, a quarter blue
        assertEquals(0xFF0000FF, px[3]);

        // Every source pixel has alpha 0, and every scaled pixel must be exactly 0, so the colour
        // bits are expected cleared as well.
        Image clear = Image.createRGBImage(new int[] {0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF}, 2, 2, true);
        int[] out = new int[9];
        GameConfig2.scaleImage(clear, 3, 3).getRGB(out, 0, 3, 0, 0, 3, 3);
        for (int p : out) {
            assertEquals(0, p);
        }
    }

    @Test
    public void greyCopyKeepsAlphaAndTruncatesEachTerm() {
        Image img = Image.createRGBImage(new int[] {0xFFFFFFFF, 0x80FF0000}, 2, 1, true);
        int[] px = new int[2];
        GameConfig2.toGrayscale(img).getRGB(px, 0, 2, 0, 0, 2, 1);
        // White comes out as 0xFE per channel because the truncated weighted terms sum to 254, not
        // 255.
        assertEquals(0xFFFEFEFE, px[0]);
        assertEquals(0x804C4C4C, px[1]); // 30% of 255 is 76
    }

    @Test
    public void randomInRangeStaysWithinMinToMaxLessOne() {
        boolean sawMin = false;
        boolean sawTop = false;
        for (int i = 0; i < 2000; i++) {
            int r = GameConfig2.randomInRange(5, 10);
            // The upper bound is exclusive: randomInRange(5, 10) must give 5 to 9.
            assertTrue(r >= 5 && r <= 9);
            sawMin |= r == 5;
            sawTop |= r == 9;
        }
        // Over 2000 draws from five values, missing either end is vanishingly unlikely, so this
        // also catches a range that never reaches 9.
        assertTrue(sawMin && sawTop);
    }

    @Test
    public void levelLocksReadFromTheRecordStore() {
        RecordStore.writeRecord("level_lock1", "1");
        // Level 1's flag is cleared first, so a 1 afterwards can only come from the stored "1".
        GameConfig.levelUnlocked[1] = 0;
        GameConfig.loadLevelLocks();
        // Level 0 is expected unlocked without any stored record.
        assertEquals(1, GameConfig.levelUnlocked[0]);
        assertEquals(1, GameConfig.levelUnlocked[1]);
    }
}
