package MyGame;

import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in the host (MicroEmulator without a window, one MIDlet per JVM) and gives input
 * the way a device does. What the game and the host print is kept for the tests to read.
 */
public final class Host {
    /**
     * Every character printed to System.out by the game's, the host's and the tests' threads.
     * StringBuffer appends are synchronized.
     */
    private static final StringBuffer printed = new StringBuffer();
    static midMain midlet;

    public static midMain start(String midletClass) throws Exception {
        final PrintStream real = System.out;
        // Tees System.out: each byte still reaches the real stream and is also kept. Bytes become
        // chars one by one, so only single-byte text reads back exactly.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                real.write(b);
                printed.append((char) b);
            }
        }, true));
        // The record store lives in memory, so nothing survives the JVM. The tests read the game's
        // statics directly, so the game must share their class loader.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--propertiesjad", "MyGame.jad", midletClass});
        // One MIDlet per JVM, so the current one is the one just started.
        midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Behind the licence check: the main menu is shown and its selector has slid in. */
    public static midMain startGranted() throws Exception {
        start("MyGame.GrantedMidlet");
        // Screen 0 is the main menu. The settle after the wait lets the selector slide in.
        waitFor("the main menu", () -> MenuCanvas.currentScreen == 0 && current() == midlet.menuScreen);
        settle();
        return midlet;
    }

    /** Behind the licence check: PLAY, the level, the info screen, then the game is running. */
    public static MenuScreen startGame(int level) throws Exception {
        startGranted();
        MenuTest.menu = midlet.menuScreen;
        MenuTest.choose(0);
        // Each down key moves the level select one level on from the first.
        for (int i = 0; i < level; i++) {
            key(-2);
        }
        // Fire picks the level, and fire again leaves the info screen.
        key(-5);
        key(-5);
        MenuScreen game = midlet.gameScreen;
        waitFor("the game canvas", () -> current() == game);
        resume();
        return game;
    }

    /** RESUME on the pause menu, where the host's hideNotify can leave a new game. */
    static void resume() {
        settle();
        // Only when the pause menu shows. Otherwise the game is already running.
        if (MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE) {
            key(-5);
        }
        waitFor("the game", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_GAME);
    }

    /** RESTART: a new game. The host then sends hideNotify to the shown game, so it resumes. */
    static void newGame() {
        midlet.gameScreen.showScreen();
        waitFor("the pause menu", () -> MenuScreen.currentScreen == MenuScreen.SCREEN_PAUSE);
        resume();
    }

    /** Shows prop at x, once the prop shown before is out of the way, as if it had left the screen. */
    static void placeProp(ObstacleLayer props, int prop, int x) {
        // The old prop is moved away and the loop runs a few ticks before the index changes.
        props.propX = 100000;
        settle();
        set(props, "currentProp", Integer.valueOf(prop));
        ObstacleLayer.propVisible[prop] = true;
        props.propX = x;
    }

    static boolean sounding(String player) {
        return ((Player) get(midlet.sound, player)).getState() == Player.STARTED;
    }

    /** Counts the starts of one of SoundManager's WAV players from now on. */
    static AtomicInteger starts(String player) {
        final AtomicInteger count = new AtomicInteger();
        ((Clip) get(get(midlet.sound, player), "clip")).addLineListener(e -> {
            if (e.getType() == LineEvent.Type.START) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void press(int key) {
        display().keyPressed(key);
    }

    static void release(int key) {
        display().keyReleased(key);
    }

    static void key(int key) {
        press(key);
        release(key);
        // Press and release, then settle, because some entries act only on release.
        settle();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** Lets the loop run a few ticks, so input and painting have been handled. */
    static void settle() {
        sleep(300);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Times out after 20 s, polling every 5 ms. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(5);
        }
    }

    /** Marks the start of what a test wants to read back with printedSince. */
    static int mark() {
        return printed.length();
    }

    static String printedSince(int mark) {
        return printed.substring(mark);
    }

    static Object get(Object owner, String name) {
        try {
            Field f = field(owner, name);
            // A Class owner means a static field, read with a null instance.
            return f.get(owner instanceof Class ? null : owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int getInt(Object owner, String name) {
        return ((Integer) get(owner, name)).intValue();
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        // Searches the class and its superclasses, private fields included. Object itself, which
        // has no fields, is never searched.
        while (c.getSuperclass() != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
