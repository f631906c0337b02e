package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import unnamed.AdManager;
import unnamed.GameListener;
import unnamed.LicenseManager;

public class midMain extends MIDlet implements GameListener{

        //MENU VARIABLES
    MenuCanvas  menuScreen;      //home screen
    MenuScreen gameScreen;     //game screen
    //GAME VARIABLES
    private LoadingCanvas loadingCanvas;
    //SOUND VARIABLES
    public SoundManager sound;
    //ADVERTISEMENT VARIABLES
    private AdManager adManager;
    
    //ACTIVATION VARIABLES
    private LicenseManager licenseManager;
    
  //SERVICE KEYS
    private String appKey  = "YOUR_AD_APP_KEY";
    private String appId   = "YOUR_LICENSE_APP_ID";
    private String moreGamesUrl = "http://games.example/more";
    
    //HELPER VARIABLES
    private int currentScreenId = 0;

  //current screen temporarily stored
    private Displayable currentScreen;

    public midMain()
    {
        // Calling length() makes a null key fail here at construction, not later inside the
        // managers.
        appKey.length();
        appId.length();
    }


public void  startApp()
 {
      //create license manager      
	
        licenseManager = new LicenseManager(this, appId);
    
}

    public void pauseApp()
    {
    }

    // release the menu screen and end the midlet
    public void destroyApp(boolean forced)
    {
        menuScreen = null;
        notifyDestroyed();

    }

    //constructor all  the required variables
    public void constructorMainApp()
    {
        // create ad manager
        adManager = new AdManager(this, appKey);
        //create gui 
	menuScreen = new MenuCanvas(this);
        // unit must be set before GameConfig2.init() runs, which takes the margin from it.
        GameConfig2.unit = (int)(GameConfig2.screenHeight*0.1);
	GameConfig2.init();
	gameScreen = new MenuScreen(this);
	//create sound manager
	sound = new SoundManager(this);
	//create the loading canvas
        loadingCanvas = new LoadingCanvas(this);
	//create game loop
        new GameLoop(menuScreen,gameScreen,loadingCanvas);
    }

    // start the application
    public void startMainApp()
    {
        Display(currentScreenId,-1);
    }

    public void resumeMainApp()
    {
       // The stored screen is whichever one full() last chose. It stays null if full() never ran
       // with ready set.
       licenseManager.start(currentScreen);
    }

    public void Advertisement()
    {
        // Falls back to opening the more-games link when no ad manager instance exists. Any
        // failure of that request is dropped.
        if(AdManager.instance != null){
            adManager.show();
        }else{
            try{
              platformRequest(moreGamesUrl);
            }
            catch(Exception e){
                //ignore it
            }
        }
    }

    // show the loading canvas before switching to the given screen
    public void Display(int screenId,int screenMode)
    {
        currentScreenId = screenId;
        // Every switch goes through the loading state first. The real target travels in
        // LoadingCanvas.screenId and screenMode.
        GameConfig2.gameState = GameConfig2.STATE_LOADING;
        LoadingCanvas.screenMode = screenMode;
        LoadingCanvas.screenId = currentScreenId;
        loadingCanvas.progress = 10;
        GameConfig2.frameDelay = 50;
        Display.getDisplay(this).setCurrent(loadingCanvas);
        // Menus are reset after the loading canvas is shown, so any leftover state is cleared
        // before the next visit.
        menuScreen.unloadResources();
        gameScreen.pauseGame();
        // The final offset is a quarter of the screen width. It overwrites the 10 set just above.
        loadingCanvas.progress = GameConfig2.screenWidth / 4;
    }
    // start drawing
    public void full()
    {
        if(MenuScreen.playing)
        {
        // Id 0 means the menu. An id matching none of these cases leaves the previous
        // currentScreen in place.
        if(currentScreenId == GameConfig2.STATE_MENU) // menu screen
            currentScreen = menuScreen;
        else if(currentScreenId == GameConfig2.STATE_GAME) // game screen
            currentScreen = gameScreen;
        else if(currentScreenId == GameConfig2.STATE_LOADING) // loading canvas
            currentScreen = loadingCanvas;

            //check for license to operate the midlet
        licenseManager.check();
        }
    }

    //stop the license manager
   public void exitApp()
    {
       licenseManager.stop();
    }

     public void beginApp()
    {
    }

   
}//class
