package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//Implements the gun man enemy with its health bar and bullets.
public final class GunPlayer
{
    public PlayScreen game; //A reference to the PlayScreen object.
    public Image gunImage; //The sprite sheet for the gun player sprite.
    public Image bulletImage;
    public Sprite gunSprite; //The gun player sprite.
    private int widthScale = 1; //Number of columns in the gunPlayer sprite sheet.
    private int heightScale = 1; //Number of rows in the gunPlayer sprite sheet.
    public int barWidth; //The maximum gun player health bar width.
    public int fillWidth; //The gun player health bar width.
    public int posX; //The current horizontal position of the gun player.
    public int posY; //The current vertical position of the gun player.
    public int shotTimer;
    public int hitCount;
    public Item[] bullets;
    public int waveScore;
    public boolean active;
    
    //Constructor.
    public GunPlayer(PlayScreen game)
    {
        this.game = game;
        // There are always three bullet slots. paint and its collision loops use bullets.length.
        bullets = new Item[3];
        for (int i = 0; i < bullets.length; i++)
        {
            bullets[i] = new Item(game);
        }
    }

    //Loads the gun player and bullet images and sprites.
    public final void load()
    {
        // load must succeed before active is set, since paint uses gunSprite. Any failure here is
        // dropped silently.
        try
        {
            if (GameConfig.gameMode == 0)
            {
                //scale bullet images
                bulletImage = Image.createImage("/page3/play/bullet1.png");
                // The bullet is 1/24 of the screen width and 1/16 of its height. 320 x 240 gives
                // 13 x 15.
                bulletImage = GameConfig2.scaleImage(bulletImage, (int) (GameConfig2.screenWidth * 0.0833333333333 / 2), (int) (GameConfig2.screenHeight * 0.0625));

                if (GameConfig2.screenHeight < GameConfig2.screenWidth)
                {
                    gunImage = Image.createImage("/page3/play/GunMan.png");
                    // In landscape with mode 0, the height is half of 5/12 of the width. A width
                    // of 320 gives 133 x 66.
                    gunImage = GameConfig2.scaleImage(gunImage, (int) (GameConfig2.screenWidth * 0.4166666666666667) * widthScale, (int) (GameConfig2.screenWidth * 0.4166666666666667/2 ) * heightScale);
                }
                else
                {
                    gunImage = Image.createImage("/page3/play/GunMan.png");
                    gunImage = GameConfig2.scaleImage(gunImage, (int) (GameConfig2.screenHeight * 0.3125) * widthScale, (int) (GameConfig2.screenHeight * 0.3125) * heightScale);
                }
            }
            else
            {
                //scale bullet images
                bulletImage = Image.createImage("/page3/play/bullet1.png");
                bulletImage = GameConfig2.scaleImage(bulletImage, (int) (GameConfig2.screenWidth * 0.0833333333333 / 2), (int) (GameConfig2.screenHeight * 0.0625));
                // Any gameMode other than 0 uses grayscale copies.
                bulletImage = GameConfig2.toGrayscale(bulletImage);
                
                if (GameConfig2.screenHeight < GameConfig2.screenWidth)
                {
                    gunImage = Image.createImage("/page3/play/GunMan.png");
                    gunImage = GameConfig2.scaleImage(gunImage, (int) (GameConfig2.screenWidth * 0.4166666666666667) * widthScale, (int) (GameConfig2.screenWidth * 0.4166666666666667) * heightScale);
                    gunImage = GameConfig2.toGrayscale(gunImage);
                }
                else
                {
                    gunImage = Image.createImage("/page3/play/GunMan.png");
                    gunImage = GameConfig2.scaleImage(gunImage, (int) (GameConfig2.screenHeight * 0.3125) * widthScale, (int) (GameConfig2.screenHeight * 0.3125) * heightScale);
                    gunImage = GameConfig2.toGrayscale(gunImage);
                }
            }
            // One frame covers the whole image, because both scales are 1.
            gunSprite = new Sprite(gunImage, gunImage.getWidth() / widthScale, gunImage.getHeight() / heightScale);

            for (int i = 0; i < bullets.length; i++)
            {
                // Each bullet sprite has its own catch, so one failure leaves the rest.
                try
                {
                    bullets[i].sprite = new Sprite(bulletImage, bulletImage.getWidth(), bulletImage.getHeight());
                }
                catch (Exception ex)
                {
                }
            }
        }
        catch (Exception ex)
        {
        }
       
    }

    //Paints the gun player and its bullets and handles the hits.
    public final void paint(Graphics g)
    {
        if (active)
        {
            //Paints the gun player on the screen.
            gunSprite.setPosition(posX, posY);
            gunSprite.setVisible(active);
            gunSprite.paint(g);

            //Draws the gun player health bar.
            g.setColor(GameConfig2.white);
            // The fill is 10 high, inset 2 px inside the 13-high outline. fillWidth shows against
            // barWidth.
            g.fillRoundRect(posX, posY + 2, fillWidth, 10, 5, 5);
            g.setColor(0x0000FF);
            g.drawRoundRect(posX, posY, barWidth, 13, 5, 5);

            //Paints the bullets on the screen.
            for (int j = 0; j < bullets.length; j++)
            {
                Item bull = bullets[j];
                // The bullet is drawn twice the sprite height below its y.
                bull.sprite.setPosition(bull.x, bull.y + 2 * bull.sprite.getHeight());
                bull.sprite.setVisible(bull.active);
                bull.sprite.paint(g);
                
            }

            //Checks if the player has been hit by the bullet
            for (int j = 0; j < bullets.length; j++)
            {
                // Collision is tested for every bullet. Only an active one does damage and is then
                // deactivated, so each bullet hits once.
                if (game.player.playerSprite.collidesWith(bullets[j].sprite, true))
                {
                    if ((bullets[j].active))
                    {
                        // Example: a maxBarWidth of 80 takes 10 per hit.
                        game.enemies.barWidth -= (ObstacleLayer.maxBarWidth/8);
                        bullets[j].active = false;
                        System.out.println("hi ");
                    }
                }
            }

            //Checks the collision between the gun player and the player.
            if (game.player.shotSprite.collidesWith(gunSprite, true))
            {
                // Contact counts only while ObstacleLayer.fireHit is set. Clearing it allows one
                // hit per set.
                if ((ObstacleLayer.fireHit))
                {
                    // With barWidth 100, each hit removes 10, emptying the bar after 10 hits.
                    fillWidth -= barWidth / 10;
                    ObstacleLayer.fireHit = false;
                    game.player.shotX = GameConfig2.screenWidth;
                    hitCount++;
                }
            }
        }
    }
}
