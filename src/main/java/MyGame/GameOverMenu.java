package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

//Implements the game over menu.
public final class GameOverMenu
{
    private midMain midlet; //A reference the the midlet object.
    private MenuScreen canvas; //A reference to the MenuScreen object.
    private int selectedIndex = 0; //An int indicating the selected menu item.
    private int itemCount = 2;
    private int menuX; //The current menu item position.

    private static String labels[] = {"RESTART", "EXIT", "MORE FUN"}; //Labels

    //Constructor
    public GameOverMenu(MenuScreen canvas)
    {
        this.canvas = canvas;
        this.midlet = canvas.midlet;
    }

    //Reset the menu.
    public final void reset()
    {
        selectedIndex = 0;
        // Starts the selected item half its width past the right edge, fully off screen, so
        // slideIn can move it in.
        menuX = GameConfig2.screenWidth + (canvas.pauseMenu.selectedImages[0].getWidth() / 2);
    }
    
    //Paints the game over menu.
    protected final void paint(Graphics g)
    {
        //Draw fade image
        g.drawImage(GameConfig2.fadeImage, GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        //Draw the menu item boxes
        g.setColor(0xFFFFFF);
        // Centres the column of boxes vertically. With a box height of 40 on a 320-high screen,
        // startY = 160 - 40 = 120, and the boxes sit at 120 and 160.
        int startY = (itemCount / 2) * canvas.pauseMenu.itemImages[0].getHeight();
        if (itemCount % 2 != 0)
        {
            startY += canvas.pauseMenu.itemImages[0].getHeight() / 2;
        }
        startY = (GameConfig2.screenHeight / 2) - startY;
        for (int i = 0; i < itemCount; i++)
        {
            // The pause menu's images are offset by one from selectedIndex. Entry 0 is used only for
            // its size.
            g.drawImage(canvas.pauseMenu.itemImages[i + 1], 0, startY, Graphics.TOP | Graphics.LEFT);

            //If it is not the currently selected item draw the fade image
            if (selectedIndex != i)
            {
                g.drawImage(canvas.pauseMenu.fadeImage, 0, startY, Graphics.TOP | Graphics.LEFT);
            }
            startY += canvas.pauseMenu.itemImages[0].getHeight();
        }
        
        //Draw the large image of the selected item unless the last item is selected
        if (selectedIndex != itemCount)
        {
            // The itemCount slot has no large image. With it selected, the banner moves down to
            // the vertical centre instead.
            g.drawImage(canvas.pauseMenu.selectedImages[selectedIndex + 1], menuX, 2
                    * GameConfig2.margin + GameConfig2.buttonImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
        }
        
        //Draw the button and label
        g.drawImage(GameConfig2.buttonImage, menuX, 2 * GameConfig2.margin, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x000000);
        g.setFont(GameConfig2.buttonFont);
        g.drawString(labels[selectedIndex], menuX - GameConfig2.buttonFont.stringWidth(labels[selectedIndex]) / 2,
                2 * GameConfig2.margin + (GameConfig2.buttonImage.getHeight() / 2)
                - GameConfig2.buttonFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        //Draw the banner advertisement image if available, otherwise draw a bundled PNG
        if(AdManager.bannerImage != null) {
            // While the large image shows, the banner sits at the top, right of the boxes.
            // Otherwise it is centred vertically in that space.
            if (selectedIndex != itemCount)
            {
                g.drawImage(AdManager.bannerImage, canvas.pauseMenu.itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(AdManager.bannerImage, canvas.pauseMenu.itemImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
        else {
            if (selectedIndex != itemCount)
            {
                g.drawImage(GameConfig2.adImage, canvas.pauseMenu.itemImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(GameConfig2.adImage, canvas.pauseMenu.itemImages[0].getWidth(), GameConfig2.screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
        }
    }

    //Handles keypad events.
    public final void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            case -1: //Move the selection up.
                // selectedIndex runs from 0 to itemCount inclusive. Up from 0 wraps to itemCount
                // and down from itemCount wraps to 0, so three positions cycle. The itemCount slot
                // has no box, shows the third label and opens the advertisement.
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

    //Do something with the seleted menu item.
    private void activateSelected()
    {
        if (selectedIndex == 0)
        {
            canvas.midlet.Display(GameConfig2.STATE_GAME, MenuScreen.SCREEN_GAME);
        }
        else if (selectedIndex == 1)
        {
            canvas.midlet.Display(GameConfig2.STATE_MENU, MenuCanvas.STATE_PLAY);
        }
        else if (selectedIndex == 2)
        {
            midlet.Advertisement();
        }
    }

    //Handles pointer events.
    protected final void pointerPressed(int x, int y)
    {
        //Check if the pointer press occurred in an item box.
        
        int startY = (itemCount / 2) * canvas.pauseMenu.itemImages[0].getHeight();
        if (itemCount % 2 != 0)
        {
            startY += canvas.pauseMenu.itemImages[0].getHeight() / 2;
        }
        startY = (GameConfig2.screenHeight / 2) - startY;
        for (int i = 0; i < itemCount; i++)
        {
            // The comparisons are strict, so a tap exactly on a box edge selects nothing.
            if (x < canvas.pauseMenu.itemImages[0].getWidth() && startY < y && (startY + canvas.pauseMenu.itemImages[0].getHeight()) > y)
            {
                selectedIndex = i;
                // This puts menuX back off screen, so the same tap cannot also pass the activation
                // check below.
                menuX = GameConfig2.screenWidth + (canvas.pauseMenu.selectedImages[0].getWidth() / 2);
            }
            startY += canvas.pauseMenu.itemImages[0].getHeight();
        }
        
        //Check if the pointer press occurred on the selected item.
        if (x > menuX - canvas.pauseMenu.selectedImages[0].getWidth() / 2
                && x < menuX + canvas.pauseMenu.selectedImages[0].getWidth() / 2
                && y > 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight()
                && y < 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() + canvas.pauseMenu.selectedImages[0].getHeight())
        {
            // The activation area is the size of selectedImages[0], centred on menuX and just
            // below the button, where paint draws the large image.
            activateSelected();
        }

        //Check if the pointer press occurred in the banner advertisement
        else if(AdManager.bannerImage != null){
            // Ad taps count only right of the boxes, within the banner's height from the top, and
            // only when the tap did not activate the item.
            if(x > canvas.pauseMenu.itemImages[0].getWidth()
                    && y < AdManager.bannerImage.getHeight()) {
                midlet.Advertisement();
            }
        }
        else {
            if(x > canvas.pauseMenu.itemImages[0].getWidth()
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
        menuX = GameConfig2.screenWidth + (canvas.pauseMenu.selectedImages[0].getWidth() / 2);
    }

    //Slides the menu item onto the screen.
    public final void slideIn()
    {
        // Stops once menuX reaches the centre of the area right of the boxes.
        if (menuX > canvas.pauseMenu.itemImages[0].getWidth()
                + (GameConfig2.screenWidth - canvas.pauseMenu.itemImages[0].getWidth()) / 2)
        {
            // The step is 2% of the screen width: 240 px gives 4 px per call. Below 50 px it
            // rounds to 0.
            menuX -= (int) (GameConfig2.screenWidth * 0.02);
        }
    }
}
