// Stand-in for the licence library's listener interface (the real library can't be had).
// What a granting licence manager would call on the MIDlet.
package unnamed;

public interface GameListener {
    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();

    void beginApp();
}
