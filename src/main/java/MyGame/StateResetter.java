package MyGame;

public final class StateResetter {
    MenuCanvas core; // reference to game core (MenuCanvas host)

    public StateResetter(MenuCanvas core) {
        this.core = core;
    }

    /**
     * Both resets only return the host to screen 0.
     */
    public final void resetPaused() {
        MenuCanvas.currentScreen = 0;
    }

    public final void resetGame() {
        MenuCanvas.currentScreen = 0;
    }

}
