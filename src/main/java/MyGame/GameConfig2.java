package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//All the general global resources used by the game engine are store her (images ...etc.).
public final class GameConfig2
{
    public static Image buttonImage; //The button image.
    public static Image backImage; //The back button image.
    public static Image fadeImage;
    public static Image adImage; //The advertisement placeholder image.
    public static boolean soundOn = true; //Whether sound is played.
    public static boolean sizeValid = true;
    public static int margin; //A margin value.
    public static int unit; //A tenth of the screen height: icon, bar and margin size.
    public static int frameDelay; //Milliseconds between two ticks of the game loop.
    public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE); //Big font.
    public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM); //Medium font.
    public static Font buttonFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL); //Small font mainly used for button labels.
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); //Small plain system font.
    public static int accentColor = 0xFF0000; //Red colour value.
    public static int white = 0xFFFFFF; //White colour value.
    public static int screenWidth; //The screen width.
    public static int screenHeight; //The screen height.
    private static int frameCols = 10; //Number of columns in the numbers sprite sheet.
    private static int frameRows = 1; //Number of rows in the number sprite sheet.
    public static int gameState = 2;
    public static int STATE_MENU = 0;
    public static int STATE_GAME = 1;
    public static int STATE_LOADING = 2;

    //Turns the sound on or off.
    public static void toggleSound()
    {
        if (soundOn)
        {
            soundOn = false;
        }
        else
        {
            soundOn = true;
        }
    }

    //Sets the margin and loads the general resources.
    public static void init()
    {
        margin = unit;
        loadImages();
    }

    //Creates a randomly generated number within a specified range.
    public static int randomInRange(int minNumber, int maxNumber)
    {
        //get the range
        Random rand = new Random();
        // The result lies in minNumber to maxNumber - 1. For 5 and 10, clamp is 0..4, giving 5..9.
        // Equal bounds make range 0, and the % below throws ArithmeticException.
        int range = (maxNumber - minNumber);

        //compute a fraction of the range, 0 <= frac < range
        int clamp = rand.nextInt() % range;

        // The remainder keeps the sign of nextInt(), so it is negated to fall in 0..range-1.
        if (clamp < 0)
        {
            clamp = -clamp;
        }

        //add clamp to min so that it is in the range min..Max
        int fraction = minNumber + clamp;

        return fraction;
    }

    //Loads the general resources used by the engine.
    public static void loadImages()
    {
        // A missing resource stops loading at that point. Images not yet reached keep their
        // earlier value.
        try
        {
            Image numbers = null;
            //Scale all of the images according to the screen measurements.
            if (screenWidth < screenHeight)
            {
                // Sizes follow the shorter screen side. Apart from that, both branches match.
                numbers = Image.createImage("/reusable/numbers.png");
                // Ten digit cells, each 5% of the shorter side: 240 gives 12 px cells and a 120 x
                // 12 sheet.
                numbers = GameConfig2.scaleImage(numbers, (int) (screenWidth * 0.05) * frameCols, (int) (screenWidth * 0.05) * frameRows);
                buttonImage = Image.createImage("/reusable/button.png");
                // The button is as wide as fourteen 'D's in buttonFont and 1.5 times its height.
                buttonImage = GameConfig2.scaleImage(buttonImage, GameConfig2.buttonFont.stringWidth("DDDDDDDDDDDD") + GameConfig2.buttonFont.stringWidth("D") * 2, (int) (GameConfig2.buttonFont.getHeight() * 1.5));
                backImage = Image.createImage("/reusable/back.png");
                // margin, screenWidth and screenHeight must be set first. A zero size makes
                // createRGBImage in scaleImage throw IllegalArgumentException, which the
                // IOException catch does not handle.
                backImage = GameConfig2.scaleImage(backImage, margin, margin);
            }
            else
            {

                numbers = Image.createImage("/reusable/numbers.png");
                numbers = GameConfig2.scaleImage(numbers, (int) (screenHeight * 0.05) * frameCols, (int) (screenHeight * 0.05) * frameRows);
                buttonImage = Image.createImage("/reusable/button.png");
                buttonImage = GameConfig2.scaleImage(buttonImage, GameConfig2.buttonFont.stringWidth("DDDDDDDDDDDD") + GameConfig2.buttonFont.stringWidth("D") * 2, (int) (GameConfig2.buttonFont.getHeight() * 1.5));
                backImage = Image.createImage("/reusable/back.png");
                backImage = GameConfig2.scaleImage(backImage, margin, margin);
            }
            adImage = Image.createImage("/reusable/ads.png");
            adImage = GameConfig2.scaleImage(adImage, screenWidth - 2 * margin, margin);
            fadeImage = Image.createImage("/page2/fade.png");
            fadeImage = GameConfig2.scaleImage(fadeImage, screenWidth, screenHeight);
            new Sprite(numbers, numbers.getWidth() / frameCols, numbers.getHeight() / frameRows);
        }
        catch (IOException e)
        {
        }
    }

    //Scales the specified image to the specified width and height.
    public static Image scaleImage(Image Img, int wid, int hig)
    {
        int rgbDataSrc[] = new int[Img.getHeight() * Img.getWidth()];    // Array with RGB data from Image.
        Img.getRGB(rgbDataSrc, 0, Img.getWidth(), 0, 0, Img.getWidth(), Img.getHeight());

        int rgbDataDst[] = new int[wid * hig];        // Array with RGB data for new Image.

        int srcWid = Img.getWidth();

        // Source positions are fixed-point values with 4 fractional bits.
        int scaleX[] = new int[wid];
        // Clamping to (srcWid - 1) * 16 keeps the right-hand neighbour inside the row.
        int delta = (srcWid - 1) << 4;
        int wid1 = 0;
        int x;
        int tmp;
        int startOff;

        for (x = 0; x < wid; x++)
        {
            // Maps the centre of destination pixel x to a source position in 1/16 units: 16 * ((x
            // + 0.5) * srcWid / wid - 0.5). For srcWid 4 and wid 8, x = 0 gives -4, clamped to 0,
            // and x = 1 gives 4, a quarter pixel.
            tmp = (((x << 1) + 1) * srcWid << 3) / wid - 8;
            if (tmp < 0)
            {
                tmp = 0;
            }
            else if (tmp > delta)
            {
                tmp = delta;
            }

            scaleX[x] = tmp;
        }

        int srcHig = Img.getHeight();

        int scaleY[] = new int[hig];
        delta = (srcHig - 1) << 4;
        int y;

        for (y = 0; y < hig; y++)
        {
            tmp = (((y << 1) + 1) * srcHig << 3) / hig - 8;

            if (tmp < 0)
            {
                tmp = 0;
            }
            else if (tmp > delta)
            {
                tmp = delta;
            }

            scaleY[y] = tmp;
        }

        int scY[] = new int[2];
        int scX[] = new int[2];
        int sx[] = new int[2];
        int sy[] = new int[2];

        for (y = 0; y < hig; y++)
        {
            sy[0] = scaleY[y] >>> 4;
            sy[1] = scaleY[y] & 15;
            scY[1] = sy[1];
            scY[0] = 16 - scY[1];
            // The second sample moves on only when there is a fractional part. At the clamped edge
            // the fraction is 0, so no index past the last row or column is read.
            sy[1] = (sy[1] == 0) ? sy[0] : sy[0] + 1;
            for (x = 0; x < wid; x++)
            {
                sx[0] = scaleX[x] >>> 4;
                sx[1] = scaleX[x] & 15;
                scX[1] = sx[1];
                scX[0] = 16 - scX[1];
                sx[1] = (sx[1] == 0) ? sx[0] : sx[0] + 1;

                int r = 0;
                int g = 0;
                int b = 0;
                int a = 0;
                int totalAlpha = 0;

                // area
                for (int subY = 0; subY < 2; subY++)
                {
                    for (int subX = 0; subX < 2; subX++)
                    {
                        if (scY[subY] != 0 && scX[subX] != 0)
                        {
                            // The two weights sum to 16 on each axis, so the four products add up
                            // to 256 in totalAlpha.
                            int c = scX[subX] * scY[subY];
                            totalAlpha += c;

                            startOff = sx[subX] + sy[subY] * Img.getWidth();
                            int argb = rgbDataSrc[startOff];
                            int alphaValue = argb >>> 24;

                            // Fully transparent samples add to totalAlpha but not to colour, so
                            // edges fade instead of darkening.
                            if (alphaValue != 0)
                            {

                                int cAlpha = c * alphaValue;
                                a += cAlpha;
                                int red = (argb >>> 16) & 0xFF;
                                int green = (argb >>> 8) & 0xFF;
                                int blue = argb & 0xFF;

                                // Colour is weighted by weight times alpha. The total is at most 4
                                // * 256 * 255 * 255, which fits in an int.
                                r += cAlpha * red;
                                g += cAlpha * green;
                                b += cAlpha * blue;
                            }
                        }
                    }
                }

                //Get the actual colour values
                if (a > 0)
                {
                    // Dividing by the summed weighted alpha removes the alpha weighting. Alpha
                    // becomes its weighted average over 256. If every sample is transparent, the
                    // pixel stays 0.
                    r = r / a;
                    g = g / a;
                    b = b / a;
                    a = a / totalAlpha;
                }

                //Combine the value of the rgb data
                rgbDataDst[wid1 + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }

            // wid1 is the start offset of the next destination row.
            wid1 += wid;
        }

        return Image.createRGBImage(rgbDataDst, wid, hig, true);
    }

    //Returns a Grayscale version of the specified mutable image.
    public static Image toGrayscale(Image image)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        int rgb[] = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++)
        {
            int alpha = rgb[i] >>> 24;
            int r = (rgb[i] >> 16) & 0xff;
            int g = (rgb[i] >> 8) & 0xff;
            int b = (rgb[i]) & 0xff;
            // Each term is truncated on its own, so white comes out as 76 + 150 + 28 = 254.
            int luminosity = (30 * r / 100 + 59 * g / 100 + 11 * b / 100) & 0x000000ff;
            rgb[i] = (alpha << 24) | (luminosity << 16) | (luminosity << 8) | (luminosity);
        }
        // Alpha is kept, and the result is a new image built from the copied pixels.
        image = Image.createRGBImage(rgb, w, h, true);
        return image;
    }
}
