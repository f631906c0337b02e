package MyGame;

/**
 * The game as a granting licence manager would start it: the real startApp (the refusing licence
 * manager is created), then what the licence library calls on a grant.
 */
public class GrantedMidlet extends midMain {
    public void startApp() {
        // The refusing licence manager runs first. The grant's two steps follow: construct, then
        // start.
        super.startApp();
        constructorMainApp();
        startMainApp();
    }
}
