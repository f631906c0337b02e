package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

//Implements the game pause menu.
public final class PauseMenu
{

    private midMain midlet; //A reference the the midlet object.
    private MenuScreen canvas; //A reference to the MenuScreen object.
    /**
     * Runs from 0 to itemCount inclusive. 0 to 2 are the boxes. itemCount selects the fourth
     * label, which has no box or large image and opens the advertisement.
     */
    private int selectedIndex = 0; //An int indicating the selected menu item.
    /**
     * Must stay above the arrays below. Field initializers run in textual order, so the arrays get
     * 3 slots.
     */
    private int itemCount = 3; //The number of menu items.
    private int menuX; //The current horizontal position of the menu item.
    public Image[] itemImages = new Image[itemCount];
    public Image fadeImage;
    public Image[] selectedImages = new Image[itemCount];

    /**
     * Indexed by selectedIndex, so it needs itemCount + 1 entries.
     */
    private static String[] labels = {"RESUME", "RESTART", "EXIT", "MORE FUN"}; //The labels for the menu items.

    //Constructor
    public PauseMenu(MenuScreen canvas)
    {
        this.canvas = canvas;
        this.midlet = canvas.midlet;
    }

    //Loads the game pause menu images.
    public final void loadImages()
    {
        try
        {
            int size;
            // size is the shorter screen side.
            if (GameConfig2.screenHeight > GameConfig2.screenWidth)
            {
                size = GameConfig2.screenWidth;
            }
            else
            {
                size = GameConfig2.screenHeight;
            }
            for (int i = 0; i < itemCount; i++)
            {
                itemImages[i] = Image.createImage("/page3/pause/square" + i + ".png");
                // Three boxes of size/3 stack to at most the shorter side. 240 x 320 gives 80 px
                // boxes and a 120 px large image.
                itemImages[i] = GameConfig2.scaleImage(itemImages[i], size/itemCount, size/itemCount);
                selectedImages[i] = Image.createImage("/page3/pause/square" + i + ".png");
                selectedImages[i] = GameConfig2.scaleImage(selectedImages[i], (int) (size * 0.5), (int) (size * 0.5));
            }
            fadeImage = Image.createImage("/reusable/fade.png");
            fadeImage = GameConfig2.scaleImage(fadeImage, size/itemCount, size/itemCount);
        }
        catch (IOException ex)
        {
            // After a failure, entries before the missing file stay loaded and later ones keep
            // their old value. reset and paint read entry 0.
            ex.printStackTrace();
        }
    }

    //Unloads the game pause menu images.
    public final void unloadImages()
    {
        // After this, reset, paint and pointerPressed throw until loadImages runs again.
        for (int i = 0; i < itemCount; i++)
        {
            itemImages[i] = null;
            selectedImages[i] = null;
        }
        fadeImage = null;

    }

    //Reset the menu.
    public final void reset()
    {
        selectedIndex = 0;
        // Needs loadImages first. This starts the selected item off screen for slideIn.
        menuX = GameConfig2.screenWidth + (selectedImages[0].getWidth() / 2);
    }

    //Paints the game pause menu.
    protected final void paint(Graphics g)
    {
        //Draw fade image
        g.drawImage(GameConfig2.fadeImage, GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        
        //Draw the menu item boxes
        g.setColor(0xFFFFFF);
        // Example: box 80 on a 320-high screen gives 80 + 40 = 120, so startY is 40 and the boxes
        // sit at 40, 120 and 200, ending at 280.
        int startY = (itemCount / 2) * itemImages[0].getHeight();
        if (itemCount % 2 != 0)
        {
            startY += itemImages[0].getHeight() / 2;
        }
        startY = (GameConfig2.screenHeight / 2) - startY;
        for (int i = 0; i < itemCount; i++)
        {
            g.drawImage(itemImages[i], 0, startY, Graphics.TOP | Graphics.LEFT);

            //If it is not the currently selected item draw the fade image
            if (selectedIndex != i)
            {
                g.drawImage(fadeImage, 0, startY, Graphics.TOP | Graphics.LEFT);
            }
            startY += itemImages[0].getHeight();
        }
      
        //Draw the large image of the selected item unless the last item is selected
        if (selectedIndex != itemCount)
            g.drawImage(selectedImages[selectedIndex], menuX, 2
                    * GameConfig2.margin + GameConfig2.buttonImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);

        //Draw the button and label
        g.drawImage(GameConfig2.buttonImage, menuX, 2 * GameConfig2.margin, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x000000);
        g.setFont(GameConfig2.buttonFont);
        g.drawString(labels[selectedIndex], menuX - GameConfig2.buttonFont.stringWidth(labels[selectedIndex]) / 2,
                2 * GameConfig2.margin + (GameConfig2.buttonImage.getHeight() / 2)
                - GameConfig2.buttonFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        //Draw the banner advertisement image if available, otherwise draw a bundled PNG
        if(AdManager.bannerImage != null) {
            // selectedImages has only itemCount entries, so the itemCount slot skips the large
            // image above. In that case the banner drops to the vertical centre.
            if (selectedIndex != itemCount)
            {
                g.drawImage(AdManager.bannerImage, itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(AdManager.bannerImage, itemImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
        else {
            if (selectedIndex != itemCount)
            {
                g.drawImage(GameConfig2.adImage, itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(GameConfig2.adImage, itemImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
    }

    //Handles keypad events.
    public final void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            case -1: //Move the selection up.
                // Up from 0 wraps to itemCount and down from itemCount wraps to 0, so four
                // positions cycle.
                moveSelection(0, itemCount, -1);
                break;
            case -2: //Move the selection down.
                moveSelection(itemCount, 0, 1);
                break;
            case -5: //Keypad fire button.
                activateSelected();
                break;
            default:
                break;
        }
    }

    //Make the selection.
    private void activateSelected()
    {
        if (selectedIndex == 0)
        {
            // Resuming only switches the screen. The sound plays only when MenuScreen.playing.
            MenuScreen.currentScreen = MenuScreen.SCREEN_GAME;
            if (MenuScreen.playing)
            {
                midlet.sound.playSound(1);
            }
        }
        else if (selectedIndex == 1)
        {
            canvas.showScreen();
        }
        else if (selectedIndex == 2)
        {
            canvas.midlet.Display(GameConfig2.STATE_MENU, MenuCanvas.STATE_PLAY);
        }
        else if(selectedIndex == 3)
        {
            midlet.Advertisement();
        }
    }

    //Handles pointer events.
    protected final void pointerPressed(int x, int y)
    {
        //Check if the pointer press occurred in the menu items boxes
        int startY = (itemCount / 2) * itemImages[0].getHeight();
        if (itemCount % 2 != 0)
        {
            startY += itemImages[0].getHeight() / 2;
        }
        startY = (GameConfig2.screenHeight / 2) - startY;
        for (int i = 0; i < itemCount; i++)
        {
            //If the pen is pressed in an item box than set selectedIndex to that value
            if (x < itemImages[0].getWidth() && startY < y && (startY + itemImages[0].getHeight()) > y)
            {
                selectedIndex = i;
                // This puts menuX off screen, so the same tap cannot also activate the item below.
                menuX = GameConfig2.screenWidth + (selectedImages[0].getWidth() / 2);
            }
            startY += itemImages[0].getHeight();
        }

        //Check if the pointer press occurred on the selected item.
        if (x > menuX - selectedImages[0].getWidth() / 2
                && x < menuX + selectedImages[0].getWidth() / 2
                && y > 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight()
                && y < 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() + selectedImages[0].getHeight())
        {
            activateSelected();
        }

        //Check if the pointer press occurred in the banner advertisement
        else if(AdManager.bannerImage != null){
            // Ad taps count only right of the boxes, within the banner's height from the top, and
            // only when nothing was activated.
            if(x > itemImages[0].getWidth()
                    && y < AdManager.bannerImage.getHeight()) {
                midlet.Advertisement();
            }
        }
        else {
            if(x > itemImages[0].getWidth()
                    && y < GameConfig2.adImage.getHeight()) {
                midlet.Advertisement();
            }
        }

    }

    //Changes the selected item.
    private void moveSelection(int condition, int selection, int offset)
    {
        if (selectedIndex == condition)
        {
            selectedIndex = selection;
        }
        else
        {
            selectedIndex += offset;
        }
        menuX = GameConfig2.screenWidth + (selectedImages[0].getWidth() / 2);
    }

    //Slides the menu item onto the screen.
    public final void slideIn()
    {
        // Stops at the centre of the area right of the boxes. The step is 2% of the screen width:
        // 240 px gives 4 px per call.
        if (menuX > itemImages[0].getWidth()
                + (GameConfig2.screenWidth - itemImages[0].getWidth()) / 2)
        {
            menuX -= (int) (GameConfig2.screenWidth * 0.02);
        }
    }
}
