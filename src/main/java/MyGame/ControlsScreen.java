package MyGame;

/**
 * Both methods only send the menu back to the menu screen; the canvas argument is not kept.
 */
public final class ControlsScreen {
    
    public ControlsScreen(final MenuCanvas menuCanvas) {
    }
    
    protected final void keyReleased() {
        MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
    }
    
    public final void pointerReleased() {
        MenuCanvas.currentScreen = MenuCanvas.STATE_MENU;
    }
}
