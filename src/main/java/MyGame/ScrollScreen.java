package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Implements the touch info and keypad info screen.
public final class ScrollScreen
{
    private Image touchInfoImage;
    private Image keyPadInfoImage;
    public static boolean showTouchInfo = false; //A boolean indicating whether or not to show the touch info screen.
    public static boolean showKeyPadInfo = false;
    private MenuCanvas menuCanvas; //A reference to the menu canvas.

    //Constructor
    public ScrollScreen(MenuCanvas menuCanvas)
    {
        this.menuCanvas = menuCanvas;
    }

    //Unloads the info screen images.
    public final void unload()
    {
        //Free the keypad and touch info images from memeory.
        touchInfoImage = null;
        keyPadInfoImage = null;
    }

    //Loads the info screen images.
    public final void load()
    {
        // If loading fails, the images stay null, and painting with a flag set throws
        // NullPointerException from drawImage.
        try
        {
            //Load and scale the keypad and touch info images.
            touchInfoImage = Image.createImage("/page3/play/touchInfo.png");
            // Both images are scaled to cover the whole screen.
            touchInfoImage = GameConfig2.scaleImage(touchInfoImage, GameConfig2.screenWidth, GameConfig2.screenHeight);
            keyPadInfoImage = Image.createImage("/page3/play/KeyPadInfo.png");
            keyPadInfoImage = GameConfig2.scaleImage(keyPadInfoImage, GameConfig2.screenWidth, GameConfig2.screenHeight);
        }
        catch (Exception ex)
        {
        }
    }

    //Handles keypad events.
    public final void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // Only the fire key closes this screen. Other keys are ignored.
            case -5: //Keypad fire button.
                close();
                break;
        }
    }

    //Paints the info screen.
    public final void paint(Graphics g)
    {
        //If the showTouchInfo flag is set to true then paints the touch info screen and if the showKeyPadInfo flag is set to true then paints the keypad info screen.
        if (showTouchInfo)
        {
            g.drawImage(touchInfoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        // Both flags may be set at once. The keypad image is then drawn over the touch image.
        if (showKeyPadInfo)
        {
            g.drawImage(keyPadInfoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    //Dismisses the info screen.
    public final void dismiss()
    {
        close();
    }

    //Returns to the game play screen.
    private void close()
    {
        // Returns to the game screen with STATE_GAME. showTouchInfo and showKeyPadInfo keep their
        // values.
        menuCanvas.midlet.Display(GameConfig2.STATE_GAME, MenuScreen.SCREEN_GAME);
    }
}
