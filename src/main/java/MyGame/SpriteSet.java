/*
 * Loads the play screen's frame images into the AnimationFrames held here, and wraps each one in a
 * Sprite. Each frame is scaled to full screen width and 0.3125 of screen height, and turned
 * grayscale when GameConfig.gameMode is not 0. All images are built first, then all sprites, so
 * the sprite loop depends on every image having loaded.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSet 
{
    /**
     * Play screen passed in at construction.
     */
    public  PlayScreen  owner;
    
    public AnimationFrames frames;
    
    public int firstBackgroundX;
    
    public int secondBackgroundX;

    public SpriteSet(PlayScreen ownerCanvas) 
    {
        this.owner = ownerCanvas;
        this.frames = new AnimationFrames();
    }
    
    public final void loadFrames() 
    {   

        try 
        {
            AnimationFrames dest = this.frames;
            
            try 
            {
                // Mode 0 keeps the frames in colour. Any other mode converts each frame after
                // scaling.
                if ( GameConfig.gameMode == 0 )
                {
                    for (int i1 = 0; i1 < dest.count; i1++) 
                    {
                        // Example: a 240x320 screen gives frames of 240x100.
                        dest.images[i1] = GameConfig2.scaleImage( Image.createImage( "/page3/play/loc" + i1 + ".png" ) , GameConfig2.screenWidth , (int) ( GameConfig2.screenHeight * 0.3125 ) );
                    }
                }
                else
                {
                    for (int i1 = 0; i1 < dest.count; i1++) 
                    {
                        // In modes other than 0, each scaled frame is also passed through
                        // toGrayscale.
                        dest.images[i1] =  GameConfig2.toGrayscale( GameConfig2.scaleImage( Image.createImage( "/page3/play/loc" + i1 + ".png" ) , GameConfig2.screenWidth , (int) ( GameConfig2.screenHeight * 0.3125 ) ) );
                    }
                }
                
                // Each Sprite uses the full image size as its frame size, so each sprite has
                // exactly one frame. An exception in either loop is swallowed and ends loading,
                // leaving later images and all sprites unset.
                for (int i2 = 0; i2 < dest.count; i2++) 
                {
                    dest.sprites[i2] = new Sprite( dest.images[ i2 ], dest.images[ i2 ].getWidth(), dest.images[ i2 ].getHeight());
                }

            }catch (Exception exX){}
        }catch (Exception exX){}
    }
}
