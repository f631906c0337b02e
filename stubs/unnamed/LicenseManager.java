// Stand-in for the licence library (the real library and its server can't be had).
// Its licence server always refuses: the listener is never called, so a plain start builds
// nothing of the game.
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class LicenseManager {
    private final MIDlet midlet;

    public LicenseManager(MIDlet midlet, String appId) {
        this.midlet = midlet;
        System.out.println("LicenseManager: licence for " + appId + " refused");
    }

    // Asks again; refused, and the game goes on as it was.
    public void check() {
        System.out.println("LicenseManager: licence check refused");
    }

    public void start(Displayable screen) {
        Display.getDisplay(midlet).setCurrent(screen);
    }

    // The app is leaving: end the MIDlet.
    public void stop() {
        midlet.notifyDestroyed();
    }
}
