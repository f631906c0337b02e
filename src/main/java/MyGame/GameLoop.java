package MyGame;

/**
 * One background thread ticks whichever screen gameState selects, then sleeps GameConfig2.frameDelay milliseconds.
 */
public final class GameLoop implements Runnable {

    private MenuCanvas menuCanvas;    // active MenuCanvas instance to update
    private LoadingCanvas loadingCanvas; // active LoadingCanvas instance to update
    private MenuScreen gameScreen;    // active MenuScreen instance to update

    public GameLoop(MenuCanvas menuCanvas, MenuScreen gameScreen, LoadingCanvas loadingCanvas) {
        this.menuCanvas = menuCanvas;
        this.gameScreen = gameScreen;
        this.loadingCanvas = loadingCanvas;
        // Set before the thread starts so the first sleep already uses 100 ms, about ten ticks a
        // second.
        GameConfig2.frameDelay = 100; // milliseconds between frames (controls update rate)
        Thread gameThread = new Thread(this); // create a new thread to run this Runnable
        gameThread.start(); // start the game loop on a separate thread
    }

    public final void run() { 
        for (;;) { // game loop forever 
            if (GameConfig2.gameState == GameConfig2.STATE_MENU) {
                this.menuCanvas.update();
            } else if (GameConfig2.gameState == GameConfig2.STATE_GAME) {
                this.gameScreen.tick();
            } else if (GameConfig2.gameState == GameConfig2.STATE_LOADING) { // If LoadingCanvas is active
                // update LoadingCanvas activity and perform loading work

                if (loadingCanvas.progress == GameConfig2.screenWidth / 4) { // once the loading animation reaches screenWidth/4, load the target screen's resources
                    // Moving progress off the trigger value first stops a second load from starting
                    // on the next tick.
                    loadingCanvas.progress = GameConfig2.screenWidth / 2;
                    if (LoadingCanvas.screenId == GameConfig2.STATE_MENU) {
                        loadingCanvas.midlet.menuScreen.loadResources(); // load resources for the menu screen synchronously
                    } else if (LoadingCanvas.screenId == GameConfig2.STATE_GAME) {
                        loadingCanvas.midlet.gameScreen.startGame();
                    }
                    loadingCanvas.progress = GameConfig2.screenWidth - 20;
                }
                if (loadingCanvas.progress == GameConfig2.screenWidth - 20) { // loading done: hand control to the target screen
                    if (LoadingCanvas.screenId == GameConfig2.STATE_MENU) {
                        loadingCanvas.midlet.menuScreen.showScreen(LoadingCanvas.screenMode);
                    } else if (LoadingCanvas.screenId == GameConfig2.STATE_GAME) {
                        loadingCanvas.midlet.gameScreen.showScreen();
                    }
                    // Reset to 10 so the handoff is not repeated on following ticks.
                    loadingCanvas.progress = 10;
                }
            }
            try {
                // Any exception, including interruption, is ignored and the loop continues.
                Thread.sleep(GameConfig2.frameDelay); // Sleep to control frame rate: GameConfig2.frameDelay is ms between frames
            } catch (Exception e) {
            }
        }
    }
}
