/*
 * Checks play rules by calling the update and move methods of the player, props and formations
 * directly, with assertions on the shared static and instance state they change. One game is
 * started per class and reused. Before each test a new game is begun, the props are pushed far to
 * the right, and key -6 is sent, so the tests alone step the values they check.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under play, driven tick by tick while the game waits under its pause menu. */
public class WorldRulesTest {
    static PlayScreen world;
    static Layout player;

    @BeforeClass
    public static void start() throws Exception {
        MenuScreen game = Host.startGame(0);
        world = (PlayScreen) Host.get(game, "gameWorld");
        player = world.player;
    }

    @Before
    public void pausedNewGame() {
        Host.newGame();
        // Far enough right that no prop reaches the player during a test.
        world.enemies.propX = 100000;
        Host.key(-6);
        Host.settle();
    }

    /**
     * Steps the player one tick at a time until done holds and returns the count; reaching 500
     * ticks fails the test instead of looping forever.
     */
    static int ticksUntil(java.util.function.BooleanSupplier done) {
        int ticks = 0;
        while (!done.getAsBoolean()) {
            player.update();
            ticks++;
            assertTrue(ticks < 500);
        }
        return ticks;
    }

    @Test
    public void aJumpRisesToItsLimitHangsThenLandsExactlyWhereItStarted() {
        int baseX = player.playerX;
        // Setting the flag stands for a jump press.
        ObstacleLayer.jumpHit = true;
        ticksUntil(() -> (Boolean) Host.get(player, "atPeak"));
        assertEquals(20, Layout.jumpState);
        int top = player.playerY;
        assertTrue(top <= Host.getInt(player, "risingLimitY") && top > Host.getInt(player, "peakLimitY"));

        ObstacleLayer.jumpHit = true; // a press after the top changes the state, not the height
        int hang = ticksUntil(() -> player.playerY > top);
        assertEquals(30, Layout.jumpState);
        // The hang is 800 ms in frames: with a 40 ms frame delay that is 20 ticks.
        assertEquals(800 / GameConfig2.frameDelay, hang);
        // Landing brings jumpState back to 10, with the player on baseY and no sideways drift.
        ticksUntil(() -> Layout.jumpState == 10);
        assertEquals(player.baseY, player.playerY);
        assertEquals(baseX, player.playerX);

        world.bonusActive = true; // no jumping in the bonus flight
        ObstacleLayer.jumpHit = true;
        player.update();
        assertEquals(10, Layout.jumpState);
        world.bonusActive = false;
    }

    @Test
    public void groundStripsWrapOneScreenBehind() {
        int[] offsets = (int[]) Host.get(player, "scrollOffsets");
        // Two pixels short of a full screen off the left; one scroll step must wrap it to the
        // right edge less one step.
        offsets[0] = -GameConfig2.screenWidth + 2;
        player.scrollGround();
        assertEquals(GameConfig2.screenWidth - player.scrollSpeed, offsets[0]);
    }

    @Test
    public void formationsStartOffScreenRightInOneOfFourLayouts() {
        SpriteFormation f = new SpriteFormation(world);
        f.createSprites();
        // Indexed by formation size; 400 layouts make it very likely that each of the sizes 5, 6,
        // 9 and 10 turns up.
        boolean[] seen = new boolean[11];
        for (int i = 0; i < 400; i++) {
            f.setLayout();
            seen[f.xPositions.length] = true;
            for (int j = 0; j < f.xPositions.length; j++) {
                assertTrue(f.xPositions[j] >= GameConfig2.screenWidth);
                assertTrue(f.active[j]);
            }
        }
        assertTrue(seen[5] && seen[6] && seen[10] && seen[9]);

        // An inactive sprite must stay put while an active one moves left by speed.
        f.active[0] = false;
        int frozen = f.xPositions[0];
        int moving = f.xPositions[1];
        f.moveSprites();
        assertEquals(frozen, f.xPositions[0]);
        assertEquals(moving - f.speed, f.xPositions[1]);
        // Beyond four sprite widths off the left, the last sprite wraps back to the right edge,
        // less that move's step.
        f.xPositions[f.xPositions.length - 1] = -4 * f.sprites[0].getWidth() - 1;
        f.moveSprites();
        assertTrue(f.xPositions[f.xPositions.length - 1] >= GameConfig2.screenWidth - f.speed);
    }

    @Test
    public void aPropLeavingTheScreenRespawnsFreshUnlessTheWorldWaits() {
        ObstacleLayer props = world.enemies;
        int width = props.propSprites[0].getWidth();
        // Exactly its own width off the left, the prop has just left the screen. The update
        // respawns it at the right edge, shows prop 3 again, ends the bar and refills
        // barFillWidth.
        props.propX = -width;
        ObstacleLayer.propVisible[3] = false;
        ObstacleLayer.barActive = true;
        props.barFillWidth = 1;
        props.update();
        assertEquals(GameConfig2.screenWidth, props.propX);
        assertTrue(ObstacleLayer.propVisible[3]);
        assertFalse(ObstacleLayer.barActive);
        assertEquals(props.barFullWidth, props.barFillWidth);

        // While the enemy wave is active the respawned prop holds at the right edge; once the wave
        // ends it moves left by speed.
        world.enemyWave.active = true;
        props.update();
        assertEquals(GameConfig2.screenWidth, props.propX);
        world.enemyWave.active = false;
        props.update();
        assertEquals(GameConfig2.screenWidth - props.speed, props.propX);
    }

    @Test
    public void iconTouchAreasAreStrictAndFireWaitsOutTheBonusFlight() {
        ObstacleLayer props = world.enemies;
        // One pixel inside the icon's top, so only x decides: x 0 and x equal to unit both miss
        // and x 1 hits, so both edges are strict.
        int y = Host.getInt(props, "jumpSpriteY") + 1;
        ObstacleLayer.jumpHit = false;
        props.checkTouch(0, y);
        assertFalse(ObstacleLayer.jumpHit);
        props.checkTouch(GameConfig2.unit, y);
        assertFalse(ObstacleLayer.jumpHit);
        props.checkTouch(1, y);
        assertTrue(ObstacleLayer.jumpHit);

        int fireX = Host.getInt(props, "fireX") + 1;
        // While bonusActive holds, touching the fire icon sets no fireHit.
        world.bonusActive = true;
        props.checkTouch(fireX, y);
        assertFalse(ObstacleLayer.fireHit);
        world.bonusActive = false;
        props.checkTouch(fireX, y);
        assertTrue(ObstacleLayer.fireHit);
        // The static flags are cleared so later tests start with no pending press.
        ObstacleLayer.jumpHit = false;
        ObstacleLayer.fireHit = false;
    }

    @Test
    public void barAndScoreRules() {
        ObstacleLayer props = world.enemies;
        // A hit costs an eighth of the full bar.
        int step = ObstacleLayer.maxBarWidth / 8;
        // A prop on the player does no harm while jumpState is 40; back at 10 the hit lands.
        Host.placeProp(props, 0, player.playerX);
        Layout.jumpState = 40; // at the top jump a prop does no harm
        Host.settle();
        assertEquals(ObstacleLayer.maxBarWidth, props.barWidth);
        Layout.jumpState = 10;
        Host.waitFor("the hit", () -> props.barWidth == ObstacleLayer.maxBarWidth - step);

        props.propX = 100000;
        Host.settle();
        props.barWidth = ObstacleLayer.maxBarWidth - 1; // a refill may pass the top by less than a step
        // Prop 7 refills by a step instead, which here leaves the bar above maxBarWidth.
        Host.placeProp(props, 7, player.playerX);
        Host.waitFor("the refill", () -> props.barWidth == ObstacleLayer.maxBarWidth - 1 + step);

        // With the high score at 2 in memory and in the record store, each addScore call adds one
        // whatever its argument. The record is rewritten only once the score passes the high
        // score: at 2 it stays "2", and at 3 it becomes "3".
        Host.set(ScoreBoard.class, "highScore", Integer.valueOf(2));
        RecordStore.writeRecord("highScore", "2");
        ScoreBoard.score = 0;
        ScoreBoard.addScore(5); // one a coin, whatever the step
        ScoreBoard.addScore(5);
        assertEquals(2, ScoreBoard.score);
        assertEquals("2", RecordStore.readRecord("highScore"));
        ScoreBoard.addScore(5);
        assertEquals("3", RecordStore.readRecord("highScore"));
    }
}
