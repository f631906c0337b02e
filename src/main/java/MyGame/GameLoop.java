package MyGame;

/**
 * One background thread ticks whichever screen gameState selects, then sleeps GameConfig2.frameDelay milliseconds.
 */
public final class GameLoop implements Runnable {

    private MenuCanvas core;          // active MenuCanvas instance to update
    private LoadingCanvas controller; // active LoadingCanvas instance to update
    private MenuScreen menu;          // active MenuScreen instance to update

    public GameLoop(MenuCanvas core, MenuScreen menu, LoadingCanvas controller) {
        this.core = core;
        this.menu = menu;
        this.controller = controller;
        // Set before the thread starts so the first sleep already uses 100 ms, about ten ticks a
        // second.
        GameConfig2.frameDelay = 100; // milliseconds between frames (controls update rate)
        Thread gameThread = new Thread(this); // create a new thread to run this Runnable
        gameThread.start(); // start the game loop on a separate thread
    }

    public final void run() { 
        for (;;) { // game loop forever 
            if (GameConfig2.gameState == GameConfig2.STATE_MENU) {
                this.core.update();
            } else if (GameConfig2.gameState == GameConfig2.STATE_GAME) {
                this.menu.tick();
            } else if (GameConfig2.gameState == GameConfig2.STATE_LOADING) { // If LoadingCanvas is active
                // update LoadingCanvas activity and perform loading work

                if (controller.offsetY == GameConfig2.screenWidth / 4) { // once the loading animation reaches screenWidth/4, load the target screen's resources
                    // Moving offsetY off the trigger value first stops a second load from starting
                    // on the next tick.
                    controller.offsetY = GameConfig2.screenWidth / 2;
                    if (LoadingCanvas.screenId == GameConfig2.STATE_MENU) {
                        controller.midlet.menuScreen.loadResources(); // load resources for the menu screen synchronously
                    } else if (LoadingCanvas.screenId == GameConfig2.STATE_GAME) {
                        controller.midlet.optionsScreen.startGame();
                    }
                    controller.offsetY = GameConfig2.screenWidth - 20;
                }
                if (controller.offsetY == GameConfig2.screenWidth - 20) { // loading done: hand control to the target screen
                    if (LoadingCanvas.screenId == GameConfig2.STATE_MENU) {
                        controller.midlet.menuScreen.showScreen(LoadingCanvas.screenMode);
                    } else if (LoadingCanvas.screenId == GameConfig2.STATE_GAME) {
                        controller.midlet.optionsScreen.showScreen();
                    }
                    // Reset to 10 so the handoff is not repeated on following ticks.
                    controller.offsetY = 10;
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
