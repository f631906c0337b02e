/*
 * Runs the game's front end on one full-screen canvas: a timed splash, the icon menu, the about
 * and controls text pages, and the play and scroll screens, which draw themselves. The static
 * currentScreen field selects what paint draws, which handler gets key and pointer input, and what
 * update animates. loadResources must run before showScreen or the first menu frame, because those
 * read menuIcons[0] and selectorImages[0]; unloadResources clears them again. Screen size, flags
 * and shared images live in static GameConfig2 fields, and every handler does nothing while
 * GameConfig2.sizeValid is false.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class MenuCanvas extends Canvas
{
    public midMain midlet;
    public Image backgroundImage;
    /**
     * Screen code shared through a static: -1 is the splash, and 0 to 5 match the STATE_
     * constants. The switch statements in keyPressed and keyReleased use the literal numbers, so
     * these values must not change.
     */
    public static int currentScreen = -1;
    public static int STATE_MENU = 0;
    public static int STATE_PLAY = 3;
    public static int STATE_SCROLL = 5;
    private static int STATE_ABOUT = 1;
    private static int STATE_CONTROLS = 2;
    private static int STATE_OPTIONS = 4;
    private int selectedItem = 0;
    /**
     * The menu column shows itemCount rows. The arrays sized itemCount + 1 use their last slot for
     * the sound-off icon, and selectedItem can also reach itemCount, the seventh label, which has
     * no row of its own.
     */
    private int itemCount = 6;
    /**
     * Horizontal centre of the label button and selector image. Every selection change puts it off
     * the right edge, and update slides it left.
     */
    private int selectorX;
    /**
     * Frames counted on the splash before the menu appears.
     */
    private int idleTicks;
    private Image[] menuIcons = new Image[itemCount + 1];
    private Image[] selectorImages = new Image[itemCount + 1];
    private Image fadeImage;
    /**
     * Indexed by selectedItem from 0 to 6, and in the same order as the branches of
     * activateSelection.
     */
    private static String[] menuLabels = { "PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT", "FACEBOOK", "MORE FUN" };
    private StateResetter aboutScreen;
    private ControlsScreen controlsScreen;
    private PlayScreen2 playScreen;
    private ScrollScreen scrollScreen;
    
    public MenuCanvas(midMain midlet) 
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        // Captured once, before any size change. sizeChanged compares against these values.
        GameConfig2.screenWidth = getWidth();
        GameConfig2.screenHeight = getHeight();
        this.aboutScreen = new StateResetter(this);
        this.controlsScreen = new ControlsScreen(this);
        this.playScreen = new PlayScreen2(this);
        this.scrollScreen = new ScrollScreen(this);
    }
    
    // Handle screen size changes (e.g., orientation or resolution changes)
    protected final void sizeChanged(int width, int height) 
    {
        // The size stays valid when either dimension equals the stored one. Example: stored
        // 240x320, new 320x240, neither matches, so sizeValid turns false and paint shows the
        // rotation notice.
        if (width == GameConfig2.screenWidth || height == GameConfig2.screenHeight) 
        {
            GameConfig2.sizeValid = true;
        } 
        else 
        {
            GameConfig2.sizeValid =  false; // Size not valid (potentially unsupported)
        }
    }
    
    // Load resources required for the menu
    public final void loadResources() 
    {
        try
        {
            // Smaller screen side. For 240x320 it is 240, so column icons are 240/6 = 40 px and
            // the selector is 120 px.
            int iconSize = GameConfig2.screenHeight > GameConfig2.screenWidth ? ( GameConfig2.screenWidth ) : ( GameConfig2.screenHeight );
            for (int i = 0 ; i <= itemCount ; i++) 
            {
                // Each square image is decoded twice, once for the small column icon and once for
                // the large selector copy.
                menuIcons[i] = GameConfig2.scaleImage(Image.createImage("/page2/square" + i + ".png") , iconSize / itemCount , iconSize / itemCount);
                selectorImages[i] = GameConfig2.scaleImage( Image.createImage("/page2/square" + i + ".png"), (int) ( iconSize * 0.5 ) ,  (int) ( iconSize * 0.5 ));
            }
            
            // Dimming overlay, sized like a column icon and drawn over each row that is not
            // selected.
            fadeImage = GameConfig2.scaleImage(Image.createImage("/reusable/fade.png"), iconSize / itemCount , iconSize / itemCount ); 
            backgroundImage = GameConfig2.scaleImage(Image.createImage("/page1/game.png"),GameConfig2.screenWidth, GameConfig2.screenHeight );
            this.playScreen.loadImages();
            this.scrollScreen.load();
        }
        catch (IOException e) 
        {
            // The first failing image skips all later loads, including those of the play and
            // scroll screens. The remaining fields stay null.
            e.printStackTrace();
        }
    }
    
    /**
     * After this call, loadResources must run again before showScreen or a menu paint, since both
     * dereference these images.
     */
    public final void unloadResources() 
    {
        for (int i = 0 ; i <= itemCount ; i++) 
        {
            menuIcons[i] = null;
            selectorImages[i] = null;
        }
        fadeImage = null;
        backgroundImage = null;
        this.playScreen.releaseImages();
        this.scrollScreen.unload();
    }
    
    public final void showScreen(int x)
    {
        idleTicks = 0;
        GameConfig2.gameState = GameConfig2.STATE_MENU;
        currentScreen = x;
        selectedItem = 0;
        // Starts half the selector's width past the right edge, so it is fully off-screen.
        // Example: 240 + 120/2 = 300.
        selectorX = GameConfig2.screenWidth + selectorImages[0].getWidth() / 2;
        this.playScreen.reset();
        // With a delay of 50, the splash in update lasts 3000 / 50 = 60 frames.
        GameConfig2.frameDelay = 50;
        Display.getDisplay(midlet).setCurrent(this);
    }
    
    // Draw the menu, ads, and menu items
    protected final void paint(Graphics g)
    {
        if (GameConfig2.sizeValid)
        {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(backgroundImage,GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2 , Graphics.VCENTER|Graphics.HCENTER);
            // The fade overlay covers the background on every screen except the splash (-1).
            if( currentScreen >= 0 )
            {
                g.drawImage(GameConfig2.fadeImage,GameConfig2.screenWidth / 2, GameConfig2.screenHeight / 2 , Graphics.VCENTER|Graphics.HCENTER);
            }
            if ( currentScreen == STATE_MENU )
            {
                // Show banner ad if available, otherwise show fallback image
                if (AdManager.bannerImage != null)
                {
                    // When the seventh entry is selected, no selector image is drawn, so the ad
                    // moves down to the vertical centre beside the column.
                    if (selectedItem != itemCount)
                    {
                        g.drawImage(AdManager.bannerImage, menuIcons[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(AdManager.bannerImage, menuIcons[0].getWidth(), GameConfig2.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
                    }
                }
                else
                {
                    if (selectedItem != itemCount)
                    {
                        g.drawImage(GameConfig2.adImage, menuIcons[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(GameConfig2.adImage, menuIcons[0].getWidth(), GameConfig2.screenHeight/2, Graphics.VCENTER | Graphics.LEFT);
                    }
                }
                
                
                // Draw each menu icon in the column
                g.setColor(0xffffff);
                // Centres the column vertically. Example: 6/2 * 40 = 120, and startY = 320/2 - 120
                // = 40, so rows span 40 to 280. An odd count would add half a row.
                int totalHeight = itemCount / 2 * menuIcons[0].getHeight();
                if (itemCount % 2!= 0) 
                {
                    totalHeight += menuIcons[0].getHeight() / 2;
                }
                int startY = GameConfig2.screenHeight / 2 - totalHeight;
                for (int i = 0 ; i < itemCount ; i++) 
                {
                    // Row 2 swaps to the extra icon in slot itemCount while sound is off.
                    if(i == 2 && !GameConfig2.soundOn) 
                    {
                        g.drawImage(menuIcons[itemCount],  0, startY ,Graphics.TOP | Graphics.LEFT);
                    }
                    else 
                    {
                        g.drawImage(menuIcons[i],  0, startY ,Graphics.TOP | Graphics.LEFT);
                    }
                    if (selectedItem != i)
                    {
                        g.drawImage(fadeImage,  0, startY ,Graphics.TOP | Graphics.LEFT);
                    }
                    startY += menuIcons[0].getHeight();
                }
                // Draw the selector image at its current position
                if (selectedItem != itemCount)
                {
                    // The selector sits just below the label button, at y = 2 * margin + button
                    // height, and shows the sound-off image for row 2 the same way as the column.
                    if(selectedItem == 2 && !GameConfig2.soundOn)
                    {
                        g.drawImage(selectorImages[itemCount], selectorX, 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() , Graphics.TOP|Graphics.HCENTER);
                    }
                    else 
                    {
                        g.drawImage(selectorImages[selectedItem], selectorX, 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() , Graphics.TOP|Graphics.HCENTER);
                    }
                }
                g.drawImage(GameConfig2.buttonImage, selectorX, 2 * GameConfig2.margin , Graphics.TOP|Graphics.HCENTER);
                
                // Draw the current selection label
                g.setColor(0x000000);
                g.setFont(GameConfig2.font);
                // Centres the label on selectorX horizontally, and on the button's middle
                // vertically.
                g.drawString(menuLabels[selectedItem], selectorX - GameConfig2.font.stringWidth(menuLabels[selectedItem]) / 2,2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight() / 2 - GameConfig2.font.getHeight() / 2, Graphics.TOP|Graphics.LEFT);
            }
            else if ( currentScreen == STATE_ABOUT )
            {
                // About screen: app name, version, vendor, support contact and disclaimer
                int yPosition = 0;
                
                // Name, version and vendor come from application descriptor attributes. Each line
                // is centred by its measured width and moves down one font height.
                g.setColor(0xffff00 );
                g.setFont(GameConfig2.titleFont);
                String name = midlet.getAppProperty("MIDlet-Name");
                g.drawString(name, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(name) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                String version = midlet.getAppProperty("MIDlet-Version");
                g.drawString("Version " + version, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("Version " + version) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffff00 );
                g.setFont(GameConfig2.titleFont);
                String vendor = midlet.getAppProperty("MIDlet-Vendor");
                g.drawString("By " + vendor, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("By " + vendor) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffff00 );
                g.setFont(GameConfig2.titleFont);
                g.drawString("Support", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("Support") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("support@studio.example", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("support@studio.example") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffff00 );
                g.setFont(GameConfig2.titleFont);
                g.drawString("DISCLAIMER", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("DISCLAIMER") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("This software is provided", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("This software is provided") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("with no warranty of any kind.", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("with no warranty of any kind.") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("We are not responsible for", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("We are not responsible for") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("any damage caused.", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("any damage caused.") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("For any query/copyright issue", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("For any query/copyright issue") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                g.setFont(GameConfig2.titleFont);
                g.drawString("email support@studio.example", ( GameConfig2.screenWidth - GameConfig2.font.stringWidth("email support@studio.example") ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
            }
            else if ( currentScreen == STATE_CONTROLS )
            {
                // Fixed instruction text, laid out with the same centring and line stepping as the
                // about page.
                int yPosition = 0;
                
                
                g.setColor(0xffff00 );
                g.setFont(GameConfig2.titleFont);
                String str = "Controls";
                g.drawString(str, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str1 = "A) Touch Jump Button for jump";
                g.drawString(str1, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str1) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                g.setColor(0xffffff );
                
                String str2 = "for jump.";
                g.drawString(str2, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str2) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str3 = "B) Touch Fire Button ";
                g.drawString(str3, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str3) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str4 = "for shoot enemy.";
                g.drawString(str4, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str4) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str5 = "C) Collect Coin";
                g.drawString(str5, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str5) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str6 = ".";
                g.drawString(str6, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str6) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
                yPosition += GameConfig2.font.getHeight();
                
                g.setColor(0xffffff );
                String str7 = "D) Don't Bump into Obsatcles";
                g.drawString(str7, ( GameConfig2.screenWidth - GameConfig2.font.stringWidth(str7) ) / 2   , yPosition, Graphics.TOP|Graphics.LEFT);
            }
            else if ( currentScreen ==   STATE_PLAY)
            {
                // The play and scroll screens paint their own content over the background and
                // fade.
                this.playScreen.draw(g);
            }
            else if ( currentScreen == STATE_SCROLL )
            {
                this.scrollScreen.paint(g);
            }
        }
        else
        {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            g.setFont(GameConfig2.font);
            // Shown instead of every screen while sizeValid is false. It centres using the stored
            // height for x and the stored width for y.
            g.drawString("PLEASE CHANGE ROTATION", ( GameConfig2.screenHeight - GameConfig2.font.stringWidth("PLEASE CHANGE ROTATION") ) / 2 , ( GameConfig2.screenWidth - GameConfig2.font.getHeight() ) / 2 , Graphics.TOP|Graphics.LEFT);
        }
    }
    
    // Handle key presses for menu navigation
    protected final void keyPressed(int keyCode) 
    {
        if (GameConfig2.sizeValid) 
        {
            // The case labels mirror the STATE_ values: 0 menu, 1 about, 2 controls, 3 play, 4
            // options, 5 scroll.
            switch (currentScreen) 
            {
                case 0: 
                    {
                        switch (keyCode) 
                        {
                            case -6: 
                                break;
                            case -7: 
                                break;
                            case -2: 
                                // Key -2 steps forward and wraps from itemCount back to 0. Key -1
                                // steps back and wraps from 0 to itemCount. Example: 6 with -2
                                // gives 0.
                                moveSelection(itemCount, 0, 1);
                                break;
                            case -1: 
                                moveSelection(0, itemCount, -1);
                                break;
                            default: 
                                break;
                        }
                        // Any key pressed on the menu sets the scroll screen's keypad flag, even
                        // one that changes nothing.
                        ScrollScreen.showKeyPadInfo = true;
                        break;
                    }
                case 1: 
                    break;
                case 2: 
                    break;
                case 3: 
                    this.playScreen.handleKey(keyCode);
                    break;
                case 4: 
                    break;
                case 5: 
                    this.scrollScreen.keyPressed(keyCode);
                    break;
                default: 
                    break;
            }
        }
    }
    
    // Handle key releases
    protected final void keyReleased(int keyCode) 
    {
        if (GameConfig2.sizeValid) 
        {
            switch (currentScreen) 
            {
                case 0: 
                    {
                        switch (keyCode) 
                        {
                            case -1: 
                                break;
                            case -2: 
                                break;
                            case -3: 
                                break;
                            case -4: 
                                break;
                            case -5: 
                                // Menu items fire on release of key -5, not on press.
                                activateSelection();
                                break;
                            case -6: 
                                break;
                            case -7: 
                                break;
                            default: 
                                break;
                        }
                        break;
                    }
                case 1: 
                    // The about and controls pages pass every released key to their own handlers,
                    // without the key code.
                    this.aboutScreen.keyReleased();
                    break;
                case 2: 
                    this.controlsScreen.keyReleased();
                    break;
                case 3: 
                    this.playScreen.handleKeyReleased(keyCode);
                    break;
                case 4: 
                    break;
                case 5: 
                    break;
                default: 
                    break;
            }
        }
    }
    
    // Trigger the action for the currently selected menu item
    private void activateSelection() 
    {
        // Branch order matches menuLabels: play, controls, sound, about, exit, external link,
        // advertisement.
        if (selectedItem == 0) 
        {
            // Only switches the screen. showScreen has already reset the play screen.
            currentScreen = STATE_PLAY;
        }
        else if (selectedItem == 1) 
        {
            // midlet.full() runs before the controls and about pages open. The same call precedes
            // about below.
            this.midlet.full();
            currentScreen = STATE_CONTROLS;
        }
        else if (selectedItem == 2) 
        {
            // Toggles in place and stays on the menu. Row 2 shows the other icon from the next
            // paint.
            GameConfig2.toggleSound();
        }
        else if (selectedItem == 3) 
        {
            this.midlet.full();
            currentScreen = STATE_ABOUT;
        }
        else if (selectedItem == 4) 
        {
            this.midlet.exitApp();
        }
        else if (selectedItem == 5) 
        {
            try 
            {
                // Any exception from the platform request is swallowed, so a failure leaves the
                // menu as it was.
                this.midlet.platformRequest("http://studio.example/facebook");
            }
            catch (Exception exX) 
            {
            }
        }
        else if (selectedItem == 6) 
        {
            this.midlet.Advertisement();
        }
    }
    
    
    protected final void pointerPressed(int x, int y) 
    {
        if (GameConfig2.sizeValid) 
        {
            // Any touch sets the scroll screen's touch flag. A press while on the scroll screen
            // dismisses it.
            ScrollScreen.showTouchInfo = true;
            if (currentScreen == STATE_SCROLL) 
            {
                this.scrollScreen.dismiss();
            }
        }
    }
    
    // Handle pointer releases for menu navigation and ad taps
    protected final void pointerReleased(int x, int y) 
    {
        if (GameConfig2.sizeValid) 
        {
            if (currentScreen == STATE_MENU) 
            {
                // Recomputes the same row geometry as paint. The bounds are strict, so a tap
                // exactly on a row edge selects nothing.
                int totalHeight = itemCount / 2 * menuIcons[0].getHeight();
                if (itemCount % 2 != 0) 
                {
                    totalHeight += menuIcons[0].getHeight() / 2;
                }
                int startY = GameConfig2.screenHeight / 2 - totalHeight;
                for (int i = 0 ; i < itemCount ; i++) 
                {
                    if (x < menuIcons[0].getWidth())
                    {
                        if (( startY < y ) && ( startY + ( menuIcons[0].getHeight() ) > y)) 
                        {
                            selectedItem = i;
                            // A row tap restarts the selector's slide-in from the right edge.
                            selectorX = GameConfig2.screenWidth + selectorImages[0].getWidth() / 2;
                        }
                    }
                    startY += menuIcons[0].getHeight();
                }
                // Released on the selector image
                if (( x > selectorX - selectorImages[0].getWidth() / 2 ) && ( x < selectorX + selectorImages[0].getWidth() / 2 ) && ( y > 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight()) && ( y < 2 * GameConfig2.margin + GameConfig2.buttonImage.getHeight()  + selectorImages[0].getHeight()))
                {
                    // The hit box uses selectorImages[0] at the current selectorX, so during the
                    // slide it follows where the image is drawn. A tap here fires the item, and
                    // the ad check below is skipped.
                    activateSelection();
                }
                else 
                {
                    // An ad tap must fall right of the column and above the bottom of whichever ad
                    // image is shown.
                    if ( AdManager.bannerImage != null )
                    {
                        if (( x > menuIcons[0].getWidth() ) && ( y < AdManager.bannerImage.getHeight() ) )
                        {
                            this.midlet.Advertisement();
                        }
                    }
                    else if (( x > menuIcons[0].getWidth() ) && ( y < GameConfig2.adImage.getHeight() ) )
                    {
                        this.midlet.Advertisement();
                    }
                }
            }
            else if (currentScreen == STATE_ABOUT)
            {
                this.aboutScreen.pointerReleased();
            }
            else if (currentScreen == STATE_CONTROLS)
            {
                this.controlsScreen.pointerReleased();
            }
            else if (currentScreen == STATE_PLAY)
            {
                // The play screen receives release coordinates through handlePointerPressed.
                this.playScreen.handlePointerPressed(x, y);
            }
        }
    }
    
    protected final void pointerDragged(int x, int y) 
    {
    }
    
    // Move the selector from one item to another

    private void moveSelection(int fromIndex, int toIndex, int selectorMovement) 
    {
        // fromIndex is the edge value and toIndex is where selection wraps to. Any other value
        // moves by selectorMovement.
        if (selectedItem == fromIndex) 
        {
            selectedItem = toIndex; // Wrap around
        }
        else
        {
            selectedItem += selectorMovement;
        }
        selectorX = GameConfig2.screenWidth + selectorImages[0].getWidth() / 2; // Reset the selector's position to the right of the screen
    }
    
    // Advance the splash timer, slide the selector in and update the play screen
    public final void update() 
    {
        if (GameConfig2.sizeValid)
        {
            // The splash length is 3000 ms divided by frameDelay, which must be nonzero. When the
            // count is reached, the menu shows on the next frame.
            if ( currentScreen == -1 )
            {
                int splashTicks = 3000 / GameConfig2.frameDelay;
                if (idleTicks >= splashTicks) 
                {
                    currentScreen = STATE_MENU;
                }
                else
                {
                    idleTicks++;
                }
            }
            else if (currentScreen == STATE_MENU)
            {
                int columnWidth = menuIcons[0].getWidth();
                int halfRest = ( GameConfig2.screenWidth - menuIcons[0].getWidth() ) / 2;
                // Slides until the selector centres in the space right of the column. Example: the
                // target is 40 + (240 - 40)/2 = 140, the step is (int)(240 * 0.02) = 4, and 300
                // reaches 140 after 40 frames.
                if (selectorX > columnWidth + halfRest) 
                {
                    selectorX -= (int)(GameConfig2.screenWidth * 0.02);
                }
            }
            else if (currentScreen == STATE_ABOUT)
            {
                // The about and controls pages run the same slide, though the selector is not
                // drawn there.
                int columnWidth = menuIcons[0].getWidth();
                int halfRest = ( GameConfig2.screenWidth - menuIcons[0].getWidth() ) / 2;
                if (selectorX > columnWidth + halfRest) 
                {
                    selectorX -= (int)(GameConfig2.screenWidth * 0.02);
                }
            }
            else if (currentScreen == STATE_CONTROLS)
            {
                int columnWidth = menuIcons[0].getWidth();
                int halfRest = ( GameConfig2.screenWidth - menuIcons[0].getWidth() ) / 2;
                if (selectorX > columnWidth + halfRest) 
                {
                    selectorX -= (int)(GameConfig2.screenWidth * 0.02);
                }
            }
            else if (currentScreen == STATE_PLAY)
            {
                this.playScreen.slideCursor();
            }
        }
        // Repaints on every call, including while the size is invalid, so the rotation notice
        // appears. serviceRepaints blocks until paint finishes, so update returns after the frame
        // is drawn.
        repaint();
        serviceRepaints();
    }
}
