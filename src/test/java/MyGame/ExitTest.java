/*
 * Starts the game behind a granted licence, picks the main menu's row 4 (EXIT), and expects the
 * host to have dropped the MIDlet's context.
 */
package MyGame;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidletThroughTheLicenceManager() throws Exception {
        midMain midlet = Host.startGranted();
        MenuTest.menu = midlet.menuScreen;
        MenuTest.choose(4);
        assertNull("the MIDlet has ended", MIDletBridge.getMIDletContext(midlet));
    }
}
