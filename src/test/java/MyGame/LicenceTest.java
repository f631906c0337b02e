/*
 * Starts the MIDlet with its refusing licence manager, waits a second, then expects a printed
 * refusal and no menu screen, game screen, sound manager or current displayable.
 */
package MyGame;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class LicenceTest {
    @Test
    public void withoutGrantNothingOfTheGameIsBuilt() throws Exception {
        int mark = Host.mark();
        midMain midlet = Host.start("MyGame.midMain");
        Host.sleep(1000);
        assertTrue(Host.printedSince(mark).contains("refused"));
        assertNull(midlet.menuScreen);
        assertNull(midlet.gameScreen);
        assertNull(midlet.sound);
        assertNull(Display.getDisplay(midlet).getCurrent());
    }
}
