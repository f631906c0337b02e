/*
 * Runs the play screen of a side-scrolling runner. It builds the HUD, scrolling ground, player,
 * obstacle layer, collectible formation, touch controls, gun enemy and explosion, and hands each
 * this screen. The host must call loadResources, then resetGame, then alternate update, which
 * advances motion and timers once per tick, with paint. paintWorld also settles collisions and
 * pickups, so those effects are applied while drawing. Input handlers set the movement direction,
 * cycle the ad-focus state through changeState, or leave to the pause screen, and state is shared
 * through MenuScreen.playing, static flags in Layout and ObstacleLayer, and ScoreBoard.score.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

/**
 * Every collaborator is constructed with this instance, so all of them share one screen; the
 * public fields and static images are the state reachable from outside this class.
 */
public final class PlayScreen {

    /**
     * Gives access to the midlet, which is used for sound, Advertisement and full().
     */
    public MenuScreen game;
    private ScoreBoard hud;

    /**
     * Set by changeState whenever the state leaves STATE_PLAYING; while true, update does nothing
     * at all, but paint still draws the last frame.
     */
    private boolean paused;
    /**
     * Ring position running 1..maxState; the field starts at 0 until resetGame sets STATE_PLAYING.
     */
    private int state = 0;

    /**
     * Also serves as the bottom-ad state: paintWorld and handleKey compare state with it to
     * highlight or open the lower banner.
     */
    private int maxState = 3;
    private Image pauseImage;
    public Image bulletImage;
    private Image gameOverImage;
    public Image backgroundImage;
    /**
     * Counts ticks after play stops; it is reset by resetGame and when the game-over screen is
     * shown.
     */
    private int timer;
    private static int STATE_READY = 0;
    private static int STATE_TOP_AD = 1;
    private static int STATE_PLAYING = 2;
    private SpriteSet scroller;
    public Layout player;
    public ObstacleLayer enemies;
    private SpriteFormation targets;
    /**
     * 1 makes the next bonus pickup grant invincibility and any other value starts the bonus
     * flight; it is drawn again after every bonus pickup and in resetGame.
     */
    private static int bonusType;
    /**
     * Both bars are one sixteenth of the screen height; resetGame uses bar1Image's height to place
     * the ground tiles.
     */
    public static Image bar1Image;
    public static Image bar2Image;
    /**
     * One tick counter shared by invincibility and the bonus flight; it is zeroed when either
     * starts or ends.
     */
    private int elapsed;
    /**
     * Flight mode: the up and down buttons are shown, obstacles are hidden, and the Controls
     * direction moves the player vertically in update.
     */
    public boolean bonusActive;
    /**
     * Set when the flight times out; update then lowers the player by 10 per tick until baseY and
     * restores normal speeds.
     */
    public boolean flightEnding;
    /**
     * Set only once the end sequence in update completes; paintGameOver draws nothing until then.
     */
    private boolean gameOver;
    private Controls controls;
    public GunPlayer enemyWave;
    private SpriteItem explosion;

    /**
     * Only creates the collaborators; no image is loaded, so loadResources must run before
     * resetGame or paint.
     */
    public PlayScreen(MenuScreen game) {
        this.game = game;
        this.hud = new ScoreBoard(game);
        this.scroller = new SpriteSet(this);
        this.player = new Layout(this);
        this.enemies = new ObstacleLayer(this);
        this.targets = new SpriteFormation(this);
        this.controls = new Controls(this);
        this.enemyWave = new GunPlayer(this);
        this.explosion = new SpriteItem(this);
    }

    /**
     * Moves the state through a ring with wraparound. If the state equals "from" it jumps to "to";
     * otherwise it moves by "step". With maxState 3, pressing -2 goes 1→2→3→1 and pressing -1 goes
     * 3→2→1→3. States 1 and 3 select the top and bottom ad and set paused, and update() does
     * nothing while paused, so only STATE_PLAYING lets the game advance.
     */
    private void changeState(int from, int to, int step) {
        // Example with maxState 3: pressing -2 at state 3 matches "from" and lands on 1, while at
        // state 1 it adds 1 and lands on 2.
        if (this.state == from) {
            this.state = to;
        } else {
            this.state += step;
        }
        // The loop sound (id 1) runs only while the state is STATE_PLAYING, matching the paused
        // flag that update() checks.
        if (this.state != STATE_PLAYING) {
            this.paused = true;
            this.game.midlet.sound.stopSound(1);
        } else {
            this.paused = false;
            this.game.midlet.sound.playSound(1);
        }
        // Prints each new state to standard output.
        System.out.println(this.state);
    }

    /**
     * Must run before resetGame() and before any paint. resetGame reads bar1Image,
     * controls.upImage and enemyWave.gunImage, and paintWorld draws every image loaded here.
     */
    public final void loadResources() {
        // An IOException from any createImage outside the two inner try blocks aborts the rest of
        // this method, leaving every later field null.
        try {
            this.hud.loadStartImage();
        
            // Mode 0 uses the plain scaled image; any other mode also passes it through
            // toGrayscale. Both branches must load the same set of images.
            if (GameConfig.gameMode == 0) {
                // The pause button is one unit square and is drawn in the bottom-left corner.
                this.pauseImage = GameConfig2.scaleImage(Image.createImage("/page3/play/pause.png"), GameConfig2.unit, GameConfig2.unit);
                GameConfig2.scaleImage(Image.createImage("/page3/play/bang.png"), 2 * GameConfig2.unit, 2 * GameConfig2.unit);
                // Scaled to the full screen so that two copies placed side by side cover the view
                // while scrolling.
                this.backgroundImage = GameConfig2.scaleImage(Image.createImage("/page3/play/bg.png"), GameConfig2.screenWidth, GameConfig2.screenHeight);
                // The bar height is screenHeight * 0.0625; a 320-pixel screen gives 20.
                bar1Image = GameConfig2.scaleImage(Image.createImage("/page3/play/bar1.png"), GameConfig2.screenWidth, (int) (GameConfig2.screenHeight * 0.0625));
                bar2Image = GameConfig2.scaleImage(Image.createImage("/page3/play/bar2.png"), GameConfig2.screenWidth, (int) (GameConfig2.screenHeight * 0.0625));
                new Sprite(bar1Image, bar1Image.getWidth(), bar1Image.getHeight());
                // The width is about one twenty-fourth of the screen; the cast truncates, so a
                // 240-wide screen gives 9, since the constant sits just under one twelfth.
                this.bulletImage = GameConfig2.scaleImage(Image.createImage("/page3/play/bullet.png"), (int) (GameConfig2.screenWidth * 0.0833333333333 / 2.0), (int) (GameConfig2.screenHeight * 0.0625));
                // Scaled to 5/12 of the width and 5/16 of the height; a 240x320 screen gives a
                // 100x100 image.
                this.gameOverImage = GameConfig2.scaleImage(Image.createImage("/page3/play/game.png"), (int) (GameConfig2.screenWidth * 0.4166666666666667), (int) (GameConfig2.screenHeight * 0.3125));
            } else {
                this.pauseImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/pause.png"), GameConfig2.unit, GameConfig2.unit));
                GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bang.png"), 2 * GameConfig2.unit, 2 * GameConfig2.unit));
                this.backgroundImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bg.png"), GameConfig2.screenWidth, GameConfig2.screenHeight));
                bar1Image = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bar1.png"), GameConfig2.screenWidth, (int) (GameConfig2.screenHeight * 0.0625)));
                bar2Image = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bar2.png"), GameConfig2.screenWidth, (int) (GameConfig2.screenHeight * 0.0625)));
                new Sprite(bar1Image, bar1Image.getWidth(), bar1Image.getHeight());
                this.bulletImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bullet.png"), (int) (GameConfig2.screenWidth * 0.0833333333333 / 2.0), (int) (GameConfig2.screenHeight * 0.0625)));
                this.gameOverImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/game.png"), (int) (GameConfig2.screenWidth * 0.4166666666666667), (int) (GameConfig2.screenHeight * 0.3125)));
            }

            // Collaborators load their own images here; resetGame later reads frames.sprites[0],
            // so this must finish first.
            this.scroller.loadFrames();
            this.enemies.loadImages();
            this.player.loadImages();
            this.targets.createSprites();

            Controls controls = this.controls;
            // Any failure here is swallowed, leaving upImage or downImage null; resetGame and
            // handlePointerPressed read upImage without a check.
            try {
                if (GameConfig.gameMode == 0) {
                    controls.upImage = GameConfig2.scaleImage(Image.createImage("/page3/play/up.png"), GameConfig2.unit, GameConfig2.unit);
                    controls.downImage = GameConfig2.scaleImage(Image.createImage("/page3/play/down.png"), GameConfig2.unit, GameConfig2.unit);
                } else {
                    controls.upImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/up.png"), GameConfig2.unit, GameConfig2.unit));
                    controls.downImage = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/down.png"), GameConfig2.unit, GameConfig2.unit));
                }
            } catch (Exception ignored) {
            }

            // resetGame reads enemyWave.gunImage, so the gun has to be loaded by this call.
            this.enemyWave.load();

            SpriteItem explosion = this.explosion;
            try {
                if (GameConfig.gameMode == 0) {
                    // A square whose side is 0.2083 of the screen width, so 240 wide gives 50 by
                    // 50.
                    explosion.image = GameConfig2.scaleImage(Image.createImage("/page3/play/bang.png"), (int) (GameConfig2.screenWidth * 0.20833333333333337), (int) (GameConfig2.screenWidth * 0.20833333333333337));
                } else {
                    explosion.image = GameConfig2.toGrayscale(GameConfig2.scaleImage(Image.createImage("/page3/play/bang.png"), (int) (GameConfig2.screenWidth * 0.20833333333333337), (int) (GameConfig2.screenWidth * 0.20833333333333337)));
                }
                // A single-frame sprite the size of the whole image; paintWorld toggles its
                // visibility instead of replacing it.
                explosion.sprite = new Sprite(explosion.image, explosion.image.getWidth(), explosion.image.getHeight());
            } catch (Exception ignored) {
            }
        } catch (IOException e) {
            // The error is only printed, and play continues with whatever images were loaded.
            e.printStackTrace();
        }
    }

    /**
     * Drops the image and sprite references held by this screen and its collaborators;
     * loadResources must run again before resetGame or paint, because both dereference these
     * objects.
     */
    public final void releaseResources() {
        this.pauseImage = null;
        this.backgroundImage = null;
        bar1Image = null;
        bar2Image = null;
        this.bulletImage = null;
        this.gameOverImage = null;

        SpriteFormation targets = this.targets;
        for (int i = 0; i < targets.sprites.length; ++i) {
            targets.sprites[i] = null;
        }

        this.enemies.releaseImages();
        this.player.release();

        Controls controls = this.controls;
        controls.upImage = null;
        controls.downImage = null;

        GunPlayer eW = this.enemyWave;
        eW.bulletImage = null;
        eW.gunSprite = null;
        eW.gunImage = null;
        for (int i = 0; i < eW.bullets.length; ++i) {
            // Each bullet is cleared separately, and a failure on one entry is ignored so that the
            // rest are still cleared.
            try {
                eW.bullets[i].sprite = null;
            } catch (Exception ignored) {
            }
        }

        AnimationFrames frames = this.scroller.frames;
        for (int i = 0; i < frames.images.length; ++i) {
            frames.images[i] = null;
        }

        SpriteItem explosion = this.explosion;
        explosion.image = null;
        explosion.sprite = null;
    }

    /**
     * Starts in STATE_PLAYING with paused false, so update() runs as soon as MenuScreen.playing is
     * set.
     */
    public final void resetGame() {
        // Zeroes the post-game countdown so that a new run gets its full delay.
        this.timer = 0;
        this.hud.loadHighScore();
        this.paused = false;
        this.elapsed = 0;
        this.state = STATE_PLAYING;

        SpriteSet set = this.scroller;
        AnimationFrames frames = set.frames;
        // 5 is the normal ground speed; the bonus flight raises it to 20 and flightEnding sets it
        // back.
        frames.scrollSpeed = 5;
        // Fresh position arrays are sized by frames.count on every reset.
        frames.xPositions = new int[frames.count];
        frames.yPositions = new int[frames.count];
        int width = GameConfig2.screenWidth;
        for (int i = 0; i < frames.xPositions.length; ++i) {
            // Tiles are placed one screen width apart; with width 240 and three frames, x is 0,
            // 240 and 480.
            frames.xPositions[i] = width * i;
            // The tile top sits eight bar heights plus one sprite height above the bottom; on a
            // 320 screen with 20-pixel bars and 40-pixel tiles, y is 320 - (160 + 40) = 120.
            frames.yPositions[i] = GameConfig2.screenHeight - (8 * bar1Image.getHeight() + frames.sprites[0].getHeight());
        }
        // The two background copies start side by side, covering the screen and the next screen to
        // the right.
        set.firstBackgroundX = 0;
        set.secondBackgroundX = GameConfig2.screenWidth;

        // player.reset runs before the gun setup below, which reads player.playerY.
        this.player.reset();
        this.enemies.reset();
        this.targets.setLayout();

        Controls controls = this.controls;
        // The buttons sit one button-width in from the left, and the touch bands in
        // handlePointerPressed start at this x.
        controls.x = controls.upImage.getWidth();
        // The up button is two units below the top and the down button two units above the bottom.
        controls.upY = 2 * GameConfig2.unit;
        controls.downY = GameConfig2.screenHeight - 2 * GameConfig2.unit;
        controls.direction = controls.noDirection;
        // Each tick of flight movement shifts playerY by this step.
        controls.step = 10;

        bonusType = GameConfig2.randomInRange(1, 3);
        this.bonusActive = false;
        this.flightEnding = false;
        this.gameOver = false;

        GunPlayer eW = this.enemyWave;
        eW.active = false;
        eW.shotTimer = 0;
        eW.hitCount = 0;
        // The gun starts fully off the left edge and slides in once the score reaches waveScore.
        eW.posX = -eW.gunImage.getWidth();
        // The gun is vertically centred on the player's y.
        eW.posY = this.player.playerY - eW.gunImage.getHeight() / 2;
        eW.barWidth = eW.gunImage.getWidth();
        eW.fillWidth = eW.gunImage.getWidth();
        // The first gun wave appears at 100 points.
        eW.waveScore = 100;
        for (int i = 0; i < eW.bullets.length; ++i) {
            // Bullets are parked at the gun and left inactive; since posX is negative, their x is
            // at most 0, so update treats every one of them as ready to fire.
            eW.bullets[i].x = eW.posX;
            eW.bullets[i].y = eW.posY;
            eW.bullets[i].active = false;
        }

        SpriteItem explosion = this.explosion;
        // The explosion starts at the obstacle layer's prop position, hidden, with its lifetime
        // counter cleared.
        explosion.xPos = this.enemies.propX;
        explosion.yPos = this.enemies.propY;
        explosion.active = false;
        explosion.ticks = 0;

        // The loop sound starts because the state is now STATE_PLAYING.
        this.game.midlet.sound.playSound(1);
    }

    /**
     * The world is drawn in both cases; once play has stopped, the game-over image is also
     * considered, but it appears only after gameOver is set.
     */
    public final void paint(Graphics g) {
        if (MenuScreen.playing) {
            this.paintWorld(g);
        } else {
            this.paintWorld(g);
            this.paintGameOver(g);
        }
    }

    private void paintGameOver(Graphics g) {
        if (this.gameOver) {
            // Centred on screen; a 100x100 image on a 240x320 screen is drawn at (70, 110).
            g.drawImage(this.gameOverImage,
                        GameConfig2.screenWidth / 2 - this.gameOverImage.getWidth() / 2,
                        GameConfig2.screenHeight / 2 - this.gameOverImage.getHeight() / 2,
                        0);
        }
    }

    /**
     * Draws back to front (background, ground, obstacles, explosion, player, collectibles, buttons
     * and gun, then ads, score and pause) and then resolves collisions and pickups, so their
     * effects show on the next paint.
     */
    private void paintWorld(Graphics g) {
        SpriteSet set = this.scroller;

        g.drawImage(this.backgroundImage, set.firstBackgroundX, 0, 0);
        g.drawImage(this.backgroundImage, set.secondBackgroundX, 0, 0);

        AnimationFrames frames = set.frames;
        for (int i = 0; i < frames.count; ++i) {
            // Sprite positions come from the arrays that update moves, and are applied just before
            // painting.
            frames.sprites[i].setPosition(frames.xPositions[i], frames.yPositions[i]);
            frames.sprites[i].paint(g);
        }

        this.enemies.paint(g);

        SpriteItem explosion = this.explosion;
        explosion.sprite.setPosition(explosion.xPos, explosion.yPos);
        // The explosion is painted on every frame, but it is visible only while active.
        explosion.sprite.setVisible(explosion.active);
        explosion.sprite.paint(g);

        this.player.draw(g);

        SpriteFormation formation = this.targets;
        for (int i = 0; i < formation.xPositions.length; ++i) {
            formation.sprites[i].setPosition(formation.xPositions[i], formation.yPositions[i]);
            formation.sprites[i].paint(g);
            // Advances the animation once per paint, so the animation rate follows the paint rate.
            formation.sprites[i].nextFrame();
        }

        // The up/down buttons are only shown during the bonus flight
        Controls controls = this.controls;
        if (this.bonusActive) {
            g.drawImage(controls.upImage, controls.x, controls.upY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(controls.downImage, controls.x, controls.downY, Graphics.TOP | Graphics.LEFT);
        }

        this.enemyWave.paint(g);

        // The last two prop sprites are left out, and indices 7 and 8 are handled below as
        // pickups. A hit needs a visible prop, no invincibility and a player not falling; each hit
        // takes one eighth of maxBarWidth (80 loses 10 per hit, so 8 hits empty it), and hiding
        // the prop makes one contact count only once.
        for (int i = 0; i < this.enemies.propSprites.length - 2; ++i) {
            if ((this.player.playerSprite.collidesWith(this.enemies.propSprites[i], true))
                    && (this.enemies.propSprites[i].isVisible())
                    && (!Layout.invincible)
                    && (Layout.jumpState != Layout.STATE_FALL)) {
                this.enemies.barWidth -= this.enemies.maxBarWidth / 8;
                ObstacleLayer.propVisible[i] = false;
                this.hitFlag = true;
            }

            // The hit sound is played at most once per obstacle iteration, and the flag is cleared
            // straight after.
            if (this.hitFlag) {
                this.game.midlet.sound.playSound(5);
                this.hitFlag = false;
            }
        }

        // While invincible, touching the shield removes any of the first six props without costing
        // bar width.
        for (int i = 0; i < 6; ++i) {
            if ((this.enemies.propSprites[i].collidesWith(this.player.shieldSprite, true))
                    && (Layout.invincible)) {
                ObstacleLayer.propVisible[i] = false;
            }
        }

        // A collectible counts only while it is active and the bar is above zero: it is marked
        // inactive, adds 1 to the score and plays sound 2.
        for (int i = 0; i < this.targets.xPositions.length; ++i) {
            if ((this.player.playerSprite.collidesWith(this.targets.sprites[i], true))
                    && (this.targets.active[i])
                    && (MenuScreen.playing)) {
                if (this.enemies.barWidth > 0) {
                    this.targets.active[i] = false;
                    ScoreBoard.addScore(1);
                    this.game.midlet.sound.playSound(2);
                }
            }
        }

        // Collected items fly toward the top left: x drops 5 per paint until within half a sprite
        // width of the left edge, and y drops 10 until it reaches screenHeight/6. On a 320 screen
        // starting at y 200, the limit is 53, so after 15 steps at y 50 the sprite is hidden and
        // marked active again.
        for (int i = 0; i < this.targets.xPositions.length; ++i) {
            if (!this.targets.active[i]) {
                if (this.targets.xPositions[i] > this.targets.sprites[i].getWidth() / 2) {
                    this.targets.xPositions[i] -= 5;
                }
                if (this.targets.yPositions[i] > GameConfig2.screenHeight / 6) {
                    this.targets.yPositions[i] -= 10;
                } else {
                    this.targets.sprites[i].setVisible(false);
                    this.targets.active[i] = true;
                }
            }
        }

        // Pickup 7 refills one eighth of maxBarWidth; the refill and sound 4 happen only while the
        // bar is below its maximum, although the pickup is removed in any case.
        if (this.player.playerSprite.collidesWith(this.enemies.propSprites[7], true)
                && MenuScreen.playing) {
            ObstacleLayer.propVisible[7] = false;
            if (this.enemies.barWidth < this.enemies.maxBarWidth) {
                this.enemies.barWidth += this.enemies.maxBarWidth / 8;
                this.game.midlet.sound.playSound(4);
            }
        }

        // Pickup 8 applies the current bonusType and then rolls a new one. Type 1 grants
        // invincibility, which update ends after 5000/frameDelay ticks; any other type starts the
        // flight at speed 20 with slide frames.
        if (this.player.playerSprite.collidesWith(this.enemies.propSprites[8], true)
                && MenuScreen.playing) {
            ObstacleLayer.propVisible[8] = false;
            this.game.midlet.sound.playSound(4);
            if (bonusType == 1) {
                Layout.invincible = true;
                this.elapsed = 0;
            } else {
                this.bonusActive = true;
                Layout.invincible = false;
                this.player.scrollSpeed = 20;
                this.scroller.frames.scrollSpeed = 20;
                this.enemies.speed = 20;
                this.targets.speed = 20;
                this.player.playerSprite.setFrameSequence(this.player.slideFrames);
            }
            bonusType = GameConfig2.randomInRange(1, 3);
        }

        // Sprite visibility is forced on every paint: all props except the last two are hidden
        // during the flight and shown again otherwise, without touching the propVisible flags.
        if (this.bonusActive) {
            for (int i = 0; i < ObstacleLayer.propVisible.length - 2; ++i) {
                this.enemies.propSprites[i].setVisible(false);
            }
        } else {
            for (int i = 0; i < ObstacleLayer.propVisible.length - 2; ++i) {
                this.enemies.propSprites[i].setVisible(true);
            }
        }

        // A shot hit halves the bar fill each time it happens. When the fill reaches zero or
        // below, the prop is removed and an explosion is started at the layer's move position.
        for (int i = 0; i < 6; ++i) {
            if ((this.enemies.propSprites[i].collidesWith(this.player.shotSprite, true))
                    && (ObstacleLayer.fireHit)
                    && (MenuScreen.playing)) {
                // Each hit subtracts half of barFullWidth, so from full, two hits end it (60 → 30
                // → 0). fireHit is consumed and the shot is moved to the screen width, so one shot
                // counts once.
                this.enemies.barFillWidth -= this.enemies.barFullWidth / 2;
                ObstacleLayer.fireHit = false;
                this.player.shotX = GameConfig2.screenWidth;
                ObstacleLayer.barActive = true;
                if (this.enemies.barFillWidth <= 0) {
                    ObstacleLayer.barActive = false;
                    ObstacleLayer.propVisible[i] = false;
                    this.explosion.xPos = this.enemies.propX;
                    this.explosion.active = true;
                    // Destroying a prop returns the player to the run animation.
                    this.player.playerSprite.setFrameSequence(this.player.runFrames);
                }
            }
        }

        // Ad logic
        if (AdManager.banner != null) {
            // State 1 draws a blue box behind the top banner as the focus mark, and state maxState
            // draws one behind the bottom banner; the box extends 5 pixels left and 15 pixels
            // right of the banner.
            if (this.state == STATE_TOP_AD) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig2.screenWidth / 2 - AdManager.banner.getWidth() / 2 - 5,
                        0,
                        AdManager.banner.getWidth() + 20,
                        AdManager.banner.getHeight() + 5);
            } else if (this.state == maxState) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig2.screenWidth / 2 - AdManager.banner.getWidth() / 2 - 5,
                        GameConfig2.screenHeight - AdManager.banner.getHeight() - 5,
                        AdManager.banner.getWidth() + 20,
                        AdManager.banner.getHeight() + 20);
            }

            // The banner is drawn at both the bottom and the top in every state; the focus box
            // only marks which one is selected.
            g.drawImage(AdManager.banner,
                    GameConfig2.screenWidth / 2,
                    GameConfig2.screenHeight,
                    Graphics.HCENTER | Graphics.BOTTOM);

            g.drawImage(AdManager.banner,
                    GameConfig2.screenWidth / 2,
                    0,
                    Graphics.HCENTER | Graphics.TOP);
        } else {
            // When no AdManager banner is present, GameConfig2.adImage is used in the same two
            // places.
            if (this.state == STATE_TOP_AD) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig2.screenWidth / 2 - GameConfig2.adImage.getWidth() / 2 - 5,
                        0,
                        GameConfig2.adImage.getWidth() + 20,
                        GameConfig2.adImage.getHeight() + 5);
            } else if (this.state == maxState) {
                g.setColor(0, 0, 255);
                g.fillRect(GameConfig2.screenWidth / 2 - GameConfig2.adImage.getWidth() / 2 - 5,
                        GameConfig2.screenHeight - GameConfig2.adImage.getHeight() - 5,
                        GameConfig2.adImage.getWidth() + 20,
                        GameConfig2.adImage.getHeight() + 20);
            }

            g.drawImage(GameConfig2.adImage, GameConfig2.screenWidth / 2, GameConfig2.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawImage(GameConfig2.adImage, GameConfig2.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }

        // The score and pause button are drawn last, so they sit above the banners.
        this.hud.paintScore(g);
        // The pause button sits in the bottom-left corner, which handlePointerReleased tests.
        g.drawImage(this.pauseImage, 0, GameConfig2.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    }

    /**
     * Any key hides the touch hint. During play, -6 leaves to the pause screen, -5 opens the
     * advertisement only while a banner is focused, -2 and -1 step the ad-focus ring, and -3, -4
     * and -7 do nothing.
     */
    public final void handleKey(int key) {
        ScrollScreen.showTouchInfo = false;
        if (MenuScreen.playing) {
            switch (key) {
                case -6:
                    this.exitToMenu();
                    break;
                case -5:
                    if (this.state == STATE_TOP_AD || this.state == this.maxState) {
                        this.game.midlet.Advertisement();
                    }
                    break;
                case -3:
                    break;
                case -4:
                    break;
                case -2:
                    // From maxState this wraps to 1; from any other state it adds 1.
                    this.changeState(this.maxState, 1, 1);
                    break;
                case -1:
                    // From 1 this wraps to maxState; from any other state it subtracts 1.
                    this.changeState(1, this.maxState, -1);
                    break;
                case -7:
                    break;
            }
        }
    }

    /**
     * Keys 2 and 8 set the flight direction, which update applies only during the bonus flight;
     * nothing here sets it back to noDirection, while handlePointerReleased does. Every key is
     * also passed to the obstacle layer.
     */
    public final void handleKeyDown(int key) {
        if (MenuScreen.playing) {
            Controls controls = this.controls;
            switch (key) {
                case Canvas.KEY_NUM2:
                    controls.direction = controls.upDirection;
                    break;
                case Canvas.KEY_NUM8:
                    controls.direction = controls.downDirection;
                    break;
            }
            this.enemies.handleKey(key);
        }
    }

    public final void handlePointerPressed(int x, int y) {
        ScrollScreen.showKeyPadInfo = false;
        // The obstacle layer sees every touch, even when play has stopped.
        this.enemies.checkTouch(x, y);
        // Each button band runs from controls.x to the right edge and is two button heights tall
        // from that button's y. With a unit of 24 on a 320 screen, up covers 48 < y < 96 and down
        // covers 272 < y < 320.
        if ((x > this.controls.x)
                && (x < GameConfig2.screenWidth)
                && (y > this.controls.upY)
                && (y < this.controls.upY + 2 * this.controls.upImage.getHeight())) {
            this.controls.direction = this.controls.upDirection;
        } else if ((x > this.controls.x)
                && (x < GameConfig2.screenWidth)
                && (y > this.controls.downY)
                && (y < this.controls.downY + 2 * this.controls.upImage.getHeight())) {
            this.controls.direction = this.controls.downDirection;
        }

        // A touch on a banner, outside the corner buttons, opens the advertisement
        if (MenuScreen.playing
                && (x >= this.pauseImage.getWidth() || x >= GameConfig2.screenWidth || y <= GameConfig2.screenHeight - this.pauseImage.getHeight())
                && (x <= GameConfig2.screenWidth - this.pauseImage.getWidth() || y <= GameConfig2.screenHeight - this.pauseImage.getHeight())
                && (y > GameConfig2.screenHeight - GameConfig2.adImage.getHeight() || y < GameConfig2.adImage.getHeight())) {
            // The first two clauses leave out pause-sized squares in the bottom-left and
            // bottom-right corners, and the last requires y to be within the adImage height of the
            // top or bottom; adImage sets these bands even when AdManager.banner is drawn. After
            // opening the advertisement, play is left for the pause screen.
            this.game.midlet.Advertisement();
            this.exitToMenu();
        }
    }

    /**
     * Releasing inside the bottom-left pause-sized square exits, and any release during play stops
     * flight movement.
     */
    public final void handlePointerReleased(int x, int y) {
        if (MenuScreen.playing) {
            if (x < this.pauseImage.getWidth() && x < GameConfig2.screenWidth && y > GameConfig2.screenHeight - this.pauseImage.getHeight()) {
                this.exitToMenu();
            }
            this.controls.direction = this.controls.noDirection;
        }
    }

    /**
     * Switches to the pause screen, stops the loop sound and asks the midlet to show it through
     * full().
     */
    public final void exitToMenu() {
        MenuScreen.currentScreen = MenuScreen.SCREEN_PAUSE;
        this.game.midlet.sound.stopSound(1);
        this.game.midlet.full();
    }

    /**
     * Set by an obstacle hit in paintWorld and cleared in the same loop pass after playing sound
     * 5.
     */
    private boolean hitFlag = false;

    /**
     * Runs once per tick. All durations count ticks and are divided by GameConfig2.frameDelay. For
     * example, 5000 / 50 gives 100 ticks.
     */
    public final void update() {
        // Pausing through changeState freezes everything here, including the post-game countdown.
        if (!this.paused) {
            if (MenuScreen.playing) {
                SpriteSet set = this.scroller;

                AnimationFrames frames = set.frames;
                for (int i = 0; i < frames.count; ++i) {
                    // Ground tiles move left by scrollSpeed, and a tile more than one screen width
                    // off the left is moved to 2*width - speed. With width 240 and speed 5, a tile
                    // at -245 goes to 475.
                    frames.xPositions[i] -= frames.scrollSpeed;
                    if (frames.xPositions[i] < -GameConfig2.screenWidth) {
                        frames.xPositions[i] = 2 * GameConfig2.screenWidth - frames.scrollSpeed;
                    }
                }
                // The background moves 2 pixels per tick whatever the ground speed is; a copy that
                // has fully left is put back at width - 2, and the else-if lets only one copy wrap
                // per tick.
                set.firstBackgroundX -= 2;
                set.secondBackgroundX -= 2;
                if (set.firstBackgroundX + this.backgroundImage.getWidth() < 0) {
                    set.firstBackgroundX = GameConfig2.screenWidth - 2;
                } else if (set.secondBackgroundX + this.backgroundImage.getWidth() < 0) {
                    set.secondBackgroundX = GameConfig2.screenWidth - 2;
                }

                // The collaborators update before the flight controls move the player.
                this.enemies.update();
                this.targets.moveSprites();
                this.player.update();

                Controls controls = this.controls;

                // During the flight, up moves the player by step while playerY is above
                // fallLimitY, and down moves it while playerY is below baseY.
                if (controls.direction == controls.upDirection && this.bonusActive && this.player.playerY > this.player.fallLimitY) {
                    this.player.playerY = this.player.playerY - controls.step;
                } else if (controls.direction == controls.downDirection && this.bonusActive && this.player.playerY < this.player.baseY) {
                    this.player.playerY = this.player.playerY + controls.step;
                }

                GunPlayer eW = this.enemyWave;

                // While the score is at or past waveScore and the player is not invincible, the
                // gun slides in 10 per tick until its right edge meets the screen edge. A 40-wide
                // gun on a 240 screen goes from -40 to 200 in 24 ticks.
                if (ScoreBoard.score >= eW.waveScore
                        && eW.posX < GameConfig2.screenWidth - eW.gunImage.getWidth()
                        && !Layout.invincible) {
                    eW.posX += 10;
                    eW.active = true;
                }

                // At 10 hits the wave is cleared, its hit count starts again and the next one is set
                // 100 points later.
                if (eW.hitCount == 10) {
                    eW.active = false;
                    eW.posX = -eW.gunImage.getWidth();
                    for (int i = 0; i < eW.bullets.length; ++i) {
                        eW.bullets[i].active = false;
                    }
                    eW.waveScore += 100;
                    eW.hitCount = 0;
                }

                if (eW.active) {
                    eW.shotTimer++;
                    // With frameDelay 50 the limit is 40 ticks. Every bullet at or past the left
                    // edge is re-armed at the gun, and re-arming any one of them restarts the
                    // timer.
                    if (eW.shotTimer > 2000 / GameConfig2.frameDelay) {
                        for (int i = 0; i < eW.bullets.length; ++i) {
                            if (eW.bullets[i].x <= 0) {
                                eW.bullets[i].x = eW.posX;
                                eW.bullets[i].y = eW.posY;
                                eW.bullets[i].active = true;
                                eW.shotTimer = 0;
                            }
                        }
                    }

                    for (int i = 0; i < eW.bullets.length; ++i) {
                        // Every bullet moves left 10 per tick while the gun is active, whether or
                        // not it is marked active.
                        eW.bullets[i].x -= 10;
                    }

                    // Bullet 1 climbs 5 per tick over the right half and 1 per tick after it,
                    // bullet 2 mirrors this downward, and bullet 0 flies straight, so the array
                    // needs at least three entries.
                    if (eW.bullets[1].x > GameConfig2.screenWidth / 2) {
                        eW.bullets[1].y -= 5;
                    } else {
                        eW.bullets[1].y -= 1;
                    }

                    if (eW.bullets[2].x > GameConfig2.screenWidth / 2) {
                        eW.bullets[2].y += 5;
                    } else {
                        eW.bullets[2].y += 1;
                    }
                }

                SpriteItem se = this.explosion;

                // The explosion lasts 500/frameDelay ticks; at 50 that is 10 ticks, and it is
                // cleared on the 11th.
                if (se.active) {
                    se.ticks++;
                    if (se.ticks > 500 / GameConfig2.frameDelay) {
                        se.active = false;
                        se.ticks = 0;
                    }
                }

                // Invincibility shares elapsed with the flight; a bonus of either type zeroes the
                // counter or sets invincible false, so the two never count at once.
                if (Layout.invincible) {
                    this.elapsed++;
                    if (this.elapsed > 5000 / GameConfig2.frameDelay) {
                        Layout.invincible = false;
                        this.elapsed = 0;
                    }
                }

                // The flight scrolls the ground every tick and, after 5000/frameDelay ticks, hands
                // over to flightEnding.
                if (this.bonusActive) {
                    this.elapsed++;
                    this.player.scrollGround();
                    if (this.elapsed > 5000 / GameConfig2.frameDelay) {
                        this.bonusActive = false;
                        this.flightEnding = true;
                        this.elapsed = 0;
                    }
                } else if (this.flightEnding) {
                    // The player drops 10 per tick until it reaches baseY; normal speeds and run
                    // frames are set again on each tick of this phase.
                    if (this.player.baseY > this.player.playerY) {
                        this.player.playerY += 10;
                    } else if (this.player.playerY >= this.player.baseY) {
                        this.flightEnding = false;
                    }
                    this.player.scrollSpeed = 5;
                    this.scroller.frames.scrollSpeed = 5;
                    this.enemies.speed = 5;
                    this.targets.speed = 5;
                    this.player.playerSprite.setFrameSequence(this.player.runFrames);
                }

                // End sequence: an empty bar first pauses the obstacle layer, then the player
                // walks right 5 per tick until mid-screen, and only then does play stop with
                // gameOver set. From x 40 on a 240 screen that takes 16 ticks to reach 120.
                if (this.enemies.barWidth <= 0 && !this.enemies.paused) {
                    this.enemies.paused = true;
                } else if (this.enemies.paused && this.player.playerX < GameConfig2.screenWidth / 2) {
                    this.player.playerX += 5;
                } else if (this.player.playerX >= GameConfig2.screenWidth / 2) {
                    this.enemies.paused = false;
                    this.gameOver = true;
                    MenuScreen.playing = false;
                    this.game.midlet.sound.stopSound(1);
                }
            } else {
                // After play stops, the screen waits 3000/frameDelay ticks before switching to
                // the result screen.
                int delay = 3000 / GameConfig2.frameDelay;
                // With frameDelay 50 this is 60 ticks, and the counter is zeroed for the next run.
                if (this.timer >= delay) {
                    this.timer = 0;
                    MenuScreen.currentScreen = MenuScreen.SCREEN_GAME_OVER;
                    this.game.midlet.full();
                } else {
                    this.timer++;
                }
            }
        }
    }
}
