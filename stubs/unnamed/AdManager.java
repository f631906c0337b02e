// Stand-in for the ad library (the real library and its ad network can't be had).
// There is no ad network: the banner images stay null, so the game draws its own ad art.
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdManager {
    public static AdManager instance;
    public static Image bannerImage;
    public static Image banner;

    public AdManager(MIDlet midlet, String appKey) {
        instance = this;
    }

    public void show() {
        System.out.println("AdManager: an ad was asked for (no ad network)");
    }
}
