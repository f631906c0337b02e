/*
 * Full-screen canvas that clears the display to black and centres a white "Loading Assets.." label
 * using GameConfig2's screen size and font; the constructor records GameConfig2.gameState as
 * screenId.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {
    midMain midlet;
    int progress;
    public static int screenId;
    public static int screenMode;

    public LoadingCanvas(midMain midlet) {
        progress = 10;
         this.midlet = midlet;
         setFullScreenMode(true);
            screenId = GameConfig2.gameState;
     
    }

    //paint
    public final void paint(Graphics g) {

                g.setColor(0,0,0);
                        g.fillRect(0,0,GameConfig2.screenWidth,GameConfig2.screenHeight);

            g.setColor(0xFFFFFF);
         g.setFont(GameConfig2.font);
       String text ="Loading Assets..";
         // Centring example: a 240-pixel-wide screen and a 100-pixel string give xStart = (240 -
         // 100) / 2 = 70.
         int xStart = (GameConfig2.screenWidth - GameConfig2.font.stringWidth(text)) /2;
         int yStart =  ((GameConfig2.screenHeight - GameConfig2.font.getHeight()) /2);
        g.drawString(text, xStart, yStart, 0);
    }




}
