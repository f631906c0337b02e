package MyGame;

public final class StateResetter {
    MenuCanvas core; // reference to game core (MenuCanvas host)

    public StateResetter(MenuCanvas core) {
        this.core = core;
    }

    /**
     * Both only return the host to the menu.
     */
    public final void keyReleased() {
        MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
    }

    public final void pointerReleased() {
        MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
    }

}
