package MyGame;

import org.junit.Test;

/** A phone with no sound line: pom.xml runs this class alone, with no sound device at all. */
public class NoSoundLineTest {
    @Test
    public void withNoSoundLineTheGameStillStartsAndPlaysSilently() throws Exception {
        MenuScreen game = Host.startGame(0);
        PlayScreen world = (PlayScreen) Host.get(game, "gameWorld");
        Host.tap(5, Host.getInt(world.enemies, "jumpSpriteY") + GameConfig2.unit / 2); // the jump icon: its sound
        // Jump state 10 is standing. Any other value means the jump began, even without a sound
        // line.
        Host.waitFor("a jump", () -> Layout.jumpState != 10);
        SpriteSet scroller = (SpriteSet) Host.get(world, "scroller");
        int x = scroller.firstBackgroundX;
        // Scrolling shows the loop keeps running without a sound device.
        Host.waitFor("the world to move", () -> scroller.firstBackgroundX < x - 10);
    }
}
