/*
 * Plays level one through the host with keys and taps, checking scrolling, jumps, shots, props,
 * coins, pickups, the gunman and the music. One game is started for the class. Before each test it
 * is restarted and the prop and every coin are pushed 100000 px right, so only the test places
 * them. After each test the tick length goes back to 50 ms and sound is turned on. The game
 * advances on its own ticks, so most checks poll with waitFor, and private state is read and set
 * through Host's reflection.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Playing level 1 with keys and taps on the game canvas. */
public class PlayTest {
    static MenuScreen game;
    static PlayScreen world;
    static Layout player;
    static ObstacleLayer props;
    static SpriteFormation coins;

    @BeforeClass
    public static void start() throws Exception {
        game = Host.startGame(0);
        world = (PlayScreen) Host.get(game, "gameWorld");
        player = world.player;
        props = world.enemies;
        coins = (SpriteFormation) Host.get(world, "targets");
    }

    /** A new game with the prop and the coins held far off to the right, so only a test places them. */
    @Before
    public void newGame() {
        Host.newGame();
        props.propX = 100000;
        // Each coin is shifted rather than set, keeping the spacing between coins.
        for (int i = 0; i < coins.xPositions.length; i++) {
            coins.xPositions[i] += 100000;
        }
    }

    @After
    public void normalSpeed() {
        GameConfig2.frameDelay = 50;
        GameConfig2.soundOn = true;
    }

    static void placeProp(int prop, int x) {
        Host.placeProp(props, prop, x);
    }

    static int jumpIconY() {
        // The centre of the jump icon, half a unit below its top.
        return Host.getInt(props, "jumpSpriteY") + GameConfig2.unit / 2;
    }

    @Test
    public void theWorldScrollsAtTheLoopsMillisecondsPerTick() {
        SpriteSet set = (SpriteSet) Host.get(world, "scroller");
        // The ground strips' x offsets, held by the player.
        int[] ground = (int[]) Host.get(player, "scrollOffsets");
        int back = set.firstBackgroundX;
        int back2 = set.secondBackgroundX;
        int tile = set.frames.xPositions[0];
        int strip = ground[0];
        Host.sleep(1000);
        // Background pixels moved in one second.
        int fast = back - set.firstBackgroundX;
        assertEquals(fast, back2 - set.secondBackgroundX); // both background copies
        // Tiles and ground strips move 5 px a tick against about 2 px for the background, so they
        // cover at least twice the distance.
        assertTrue(tile - set.frames.xPositions[0] >= 2 * fast); // tiles at 5 a tick
        assertTrue(strip - ground[0] >= 2 * fast); // ground strips at 5 a tick
        // At 50 ms a tick, a second is 20 ticks, and 2 px a tick gives 40. The range 20 to 44
        // leaves room for timing jitter.
        assertTrue("about 2 px every 50 ms: " + fast, fast >= 20 && fast <= 44);

        GameConfig2.frameDelay = 100;
        back = set.firstBackgroundX;
        Host.sleep(1000);
        int slow = back - set.firstBackgroundX;
        // slow × 3 < fast × 2 means slow is under two thirds of fast. For example, fast 40 allows
        // slow up to 26, where exactly half would be 20.
        assertTrue("half as fast at 100 ms a tick: " + slow, slow * 3 < fast * 2);
    }

    @Test
    public void eachPressWhileRisingLiftsTheJumpThenThePlayerHangsAndLands() {
        GameConfig2.frameDelay = 200; // room between ticks for the next press
        int base = player.playerY;
        // Counts starts of the jump sound from here on.
        AtomicInteger sound = Host.starts("jumpPlayer");
        // Raw press and release without settle, so the rising state is not missed before the next
        // press.
        Host.display().pointerPressed(5, jumpIconY());
        Host.display().pointerReleased(5, jumpIconY());
        // jumpState is 10 on the ground and 20 while rising. Each press while rising lifts it one
        // height, to 30 and then 40.
        Host.waitFor("rising", () -> Layout.jumpState == 20);
        // Key code 52 is the 4 key, which also jumps.
        Host.press(52);
        Host.release(52);
        Host.waitFor("the second height", () -> Layout.jumpState == 30);
        Host.press(52);
        Host.release(52);
        Host.waitFor("the top height", () -> Layout.jumpState == 40);
        Host.waitFor("the top", () -> player.playerY <= player.fallLimitY);
        // The player must stay at the top for a while before falling.
        Host.sleep(400);
        assertTrue("hangs at the top", player.playerY <= player.fallLimitY);
        Host.waitFor("landing", () -> Layout.jumpState == 10);
        // Landing brings the player back to the same y as before the jump.
        assertEquals(base, player.playerY);
        assertTrue(sound.get() > 0);
    }

    @Test
    public void aShotHalvesThePropsBarAndTheSecondOneRemovesIt() {
        placeProp(0, GameConfig2.screenWidth - 30);
        // The placed prop's full bar.
        int full = props.barFillWidth;
        int fireX = Host.getInt(props, "fireX");
        AtomicInteger sound = Host.starts("enemyHitPlayer");
        // The fire icon sits at fireX on the jump icon's row.
        Host.tap(fireX + GameConfig2.unit / 2, jumpIconY());
        Host.waitFor("the fire sound", () -> sound.get() > 0);
        // One shot removes half, keeping the odd pixel: a full bar of 31 leaves 31 − 15 = 16.
        Host.waitFor("the shot to halve the bar", () -> props.barFillWidth == full - full / 2 && ObstacleLayer.barActive);

        Host.key(54); // key 6: the shot starts again from the player
        Host.waitFor("the prop to go", () -> !ObstacleLayer.propVisible[0]);
        // The removed prop leaves the explosion showing.
        assertTrue(((SpriteItem) Host.get(world, "explosion")).active);
    }

    @Test
    public void aPropTakesAnEighthOfTheBarUnlessThePlayerIsInvincible() {
        int bar = props.barWidth;
        AtomicInteger sound = Host.starts("propPlayer");
        // A prop at the player's x hits on the next tick.
        placeProp(0, player.playerX);
        Host.waitFor("the hit", () -> !ObstacleLayer.propVisible[0]);
        // One hit takes an eighth of the maximum bar.
        Host.waitFor("an eighth of the bar", () -> props.barWidth == bar - ObstacleLayer.maxBarWidth / 8);
        Host.waitFor("the prop sound", () -> sound.get() > 0);

        // With the shield on, the prop must vanish while the bar stays unchanged.
        Layout.invincible = true;
        placeProp(1, player.playerX);
        Host.waitFor("the shield to take the prop", () -> !ObstacleLayer.propVisible[1]);
        assertEquals(bar - ObstacleLayer.maxBarWidth / 8, props.barWidth);
    }

    @Test
    public void aCoinScoresFliesOffAndANewHighScoreIsSavedAndReadBack() {
        // Zeroes the private static high score so the first coin sets a new one.
        Host.set(ScoreBoard.class, "highScore", Integer.valueOf(0));
        coins.sprites[0].setVisible(true);
        AtomicInteger sound = Host.starts("goodiePlayer");
        Host.waitFor("a coin at a frame that counts", () -> {
            // Coins keep scrolling, so the coin is put back on the player each poll until a tick
            // counts it.
            coins.xPositions[0] = player.playerX;
            coins.yPositions[0] = player.playerY;
            return ScoreBoard.score > 0;
        });
        assertEquals(1, ScoreBoard.score);
        Host.waitFor("the coin sound", () -> sound.get() > 0);
        // The new high score is stored as text under "highScore".
        assertEquals("1", RecordStore.readRecord("highScore"));
        Host.waitFor("the coin to fly off", () -> coins.yPositions[0] <= GameConfig2.screenHeight / 6);
        // After flying off, the coin must be hidden but still active.
        Host.waitFor("the coin to be hidden", () -> !coins.sprites[0].isVisible() && coins.active[0]);

        // A new game must read the saved high score, 1, back into the zeroed static.
        Host.set(ScoreBoard.class, "highScore", Integer.valueOf(0));
        Host.newGame();
        assertEquals(0, ScoreBoard.score);
        assertEquals(1, Host.getInt(ScoreBoard.class, "highScore"));
    }

    @Test
    public void pickupsRefillTheBarGiveTheShieldOrABonusFlight() {
        // Leaves room for a refill of an eighth without reaching the maximum.
        props.barWidth = ObstacleLayer.maxBarWidth - 10;
        AtomicInteger sound = Host.starts("powerUpPlayer");
        // Prop 7 refills an eighth of the maximum bar.
        placeProp(7, player.playerX);
        Host.waitFor("the refill", () -> props.barWidth == ObstacleLayer.maxBarWidth - 10 + ObstacleLayer.maxBarWidth / 8);
        Host.waitFor("the power-up sound", () -> sound.get() > 0);

        // With bonusType 1, prop 8 gives the shield.
        Host.set(PlayScreen.class, "bonusType", Integer.valueOf(1));
        placeProp(8, player.playerX);
        Host.waitFor("the shield", () -> Layout.invincible);
        // Sets elapsed three ticks short of 5 s, for example 5000 / 50 − 3 = 97, so the shield
        // ends within a few ticks instead of after 5 s.
        Host.set(world, "elapsed", Integer.valueOf(5000 / GameConfig2.frameDelay - 3));
        Host.waitFor("the shield to end", () -> !Layout.invincible);

        // With bonusType 2, prop 8 starts a bonus flight at speed 20 for the player, props and
        // coins.
        Host.set(PlayScreen.class, "bonusType", Integer.valueOf(2));
        placeProp(8, player.playerX);
        Host.waitFor("the bonus flight", () -> world.bonusActive);
        assertEquals(20, player.scrollSpeed);
        assertEquals(20, props.speed);
        assertEquals(20, coins.speed);
        // Key 50 (the 2 key) flies up; key 56 (the 8 key) flies down.
        Host.key(50);
        Host.waitFor("flying up", () -> player.playerY <= player.fallLimitY);
        Host.key(56);
        Host.waitFor("flying down", () -> player.playerY >= player.baseY);
        // A press held near the top centre acts as the up button until it is released.
        Host.display().pointerPressed(GameConfig2.screenWidth / 2, 3 * GameConfig2.unit);
        Host.waitFor("the up button", () -> player.playerY <= player.fallLimitY);
        Host.display().pointerReleased(GameConfig2.screenWidth / 2, 3 * GameConfig2.unit);

        Host.set(world, "elapsed", Integer.valueOf(5000 / GameConfig2.frameDelay - 3));
        Host.waitFor("the flight to end", () -> !world.bonusActive && !world.flightEnding);
        assertEquals(player.baseY, player.playerY);
        // When the flight ends, the player is back on the ground and speeds return to 5.
        assertEquals(5, player.scrollSpeed);
        assertEquals(5, props.speed);
    }

    @Test
    public void theGunmanShootsTakesTenHitsAndComesBackAHundredPointsLater() {
        GunPlayer gunman = world.enemyWave;
        // A bar of 1000 outlasts every bullet in this test.
        props.barWidth = 1000; // the player outlives the bullets
        // The gunman is expected at a score of 100, and again at 200.
        ScoreBoard.score = 100;
        Host.waitFor("the gunman", () -> gunman.active && gunman.posX >= GameConfig2.screenWidth - gunman.gunImage.getWidth());
        Host.waitFor("a bullet", () -> props.barWidth < 1000);
        // Bar loss must be a whole number of eighths.
        assertEquals(0, (1000 - props.barWidth) % (ObstacleLayer.maxBarWidth / 8)); // an eighth a bullet

        Host.waitFor("ten hits", () -> {
            // Fires with the 6 key only while fireHit is false, polling until ten hits have raised
            // waveScore to 200.
            if (!ObstacleLayer.fireHit) {
                Host.press(54);
                Host.release(54);
            }
            return gunman.waveScore == 200;
        });
        // After the tenth hit the wave ends and the hit count resets.
        assertFalse(gunman.active);
        assertEquals(0, gunman.hitCount);
        ScoreBoard.score = 200;
        Host.waitFor("the next wave", () -> gunman.active);
    }

    @Test
    public void musicLoopsWhilePlayingStopsOnPauseAndNothingPlaysWithSoundOff() {
        assertTrue(Host.sounding("musicPlayer"));
        // Pausing stops the looping music, and resuming starts it again.
        Host.key(-6);
        assertFalse(Host.sounding("musicPlayer"));
        Host.resume();
        Host.settle();
        assertTrue(Host.sounding("musicPlayer"));

        AtomicInteger jump = Host.starts("jumpPlayer");
        // With sound off, a jump must not start the jump sound.
        GameConfig2.soundOn = false;
        Host.tap(5, jumpIconY());
        Host.sleep(300);
        assertEquals(0, jump.get());
    }
}
