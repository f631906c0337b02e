package MyGame;

/**
 * Both methods only send the menu back to screen 0; the canvas argument is not kept.
 */
public final class ControlsScreen {
    
    public ControlsScreen(final MenuCanvas menuCanvas) {
    }
    
    protected final void returnToMenu() {
        MenuCanvas.currentScreen = 0;
    }
    
    public final void resetState() {
        MenuCanvas.currentScreen = 0;
    }
}
