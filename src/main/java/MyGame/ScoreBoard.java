package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreBoard {
    public static int score = 0;  // current score of player
    private static int highScore = 0; // persisted highest score

    public ScoreBoard(MenuScreen menu) {
    }

    public final void loadStartImage() {
        try {
            if (GameConfig.gameMode == 0) {
                Image img = Image.createImage("/page3/play/start.png");
                img = GameConfig2.scaleImage(img, 3 * GameConfig2.unit, GameConfig2.unit);

            } else {
                Image img = Image.createImage("/page3/play/start.png");
                img = GameConfig2.toGrayscale(GameConfig2.scaleImage(img, 3 * GameConfig2.unit, GameConfig2.unit));
            }
        } catch (Exception e) {
            // if image could not be loaded ignore
        }
    }

    public final void loadHighScore() { // read high score
        score = 0; // reset current score when game loaded
        String high = RecordStore.readRecord("highScore").trim(); // recordstore key "highScore" stores persisted top score
        if (high != null && !high.equals("")) { // parse if exists otherwise default to 0
            highScore = Integer.parseInt(high); // parse stored string to int 
        } else {
            highScore = 0; // no high score saved yet
        }
    }

    public final void paintScore(Graphics g) { // draw current and high score on the top area of the screen
        g.setColor(GameConfig2.accentColor); // use highlight color for text
        g.setFont(GameConfig2.font);
        g.drawString("Hi-Score:-", GameConfig2.unit / 4, GameConfig2.smallFont.getHeight(), 0); // label for high score
        g.drawString("Score:-", GameConfig2.unit / 4, 3 * (GameConfig2.smallFont.getHeight()) / 2, 0); // label for current score
        // Values start at half the screen width less half a unit, aligning both numbers in one
        // column.
        g.drawString("" + highScore, (GameConfig2.screenWidth / 2) - (GameConfig2.unit / 2), GameConfig2.smallFont.getHeight(), 0); // draw numeric high score
        g.drawString("" + score, (GameConfig2.screenWidth / 2) - (GameConfig2.unit / 2), 3 * (GameConfig2.smallFont.getHeight()) / 2, 0); // draw numeric current score
    }

    /**
     * The step argument is ignored; each call adds exactly 1, e.g. three calls from 0 give a score
     * of 3.
     */
    public static void addScore(int step) { 
        score = score + 1; // increment current score
        // The record is rewritten on every call that sets a new high, so a long run writes once
        // per point beyond the old high.
        if (score > highScore) { // update high score if current > stored high
            highScore = score;
            RecordStore.writeRecord("highScore", "" + highScore); // persist new high score to recordstore under key "highScore"
        }
    }
}
