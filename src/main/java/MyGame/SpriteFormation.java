/*
 * Builds coin formations just off the right edge and scrolls them left. createSprites must run
 * first, since every layout spaces its sprites by the size of sprites[0]. setLayout must run
 * before moveSprites, which reads xPositions and active. When the final index drifts more than
 * four sprite widths left of zero, moveSprites lays out a new formation and makes its sprites
 * visible.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps one formation of coin sprites that scroll left from the right edge. xPositions and
 * yPositions are rebuilt for each layout, and each index i places sprites[i].
 */
public final class SpriteFormation {

	public Sprite[] sprites;

	public int[] xPositions;

	public int[] yPositions;

	private int layoutType;

	/**
	 * Pool size: the largest layout uses ten entries, so every per-index array stays within the
	 * pool.
	 */
	private int spriteCount = 15; 

	public int speed = 5;

	public boolean[] active; 

	private PlayScreen host;

	public SpriteFormation(PlayScreen host) {
		this.host = host;
		sprites = new Sprite[spriteCount];
	}

	public final void createSprites() {
		try {
			for(int i=0;i<sprites.length;i++) {
				// The frame width is one sixth of the image width, so the image is cut into six
				// frames side by side.
				sprites[i] = new Sprite(host.enemies.coinImage, host.enemies.coinImage.getWidth() / 6, host.enemies.coinImage.getHeight());
			}
		} catch ( Exception e ) {
		}
	}

	public final void setLayout() {

		// Scroll speed in pixels per moveSprites call: 20 while the host's bonus is active, 5
		// otherwise.
		if(host.bonusActive) { 
			speed = 20;
		}else {
			speed = 5;
		}


		// pick a random formation
		layoutType = GameConfig2.randomInRange(1, 5);


		// Five sprites in a "<" shape opening to the right, spaced by half a sprite. With 20x20
		// sprites on a 240x320 screen, baseY = 150, x = 240, 250, 260, 250, 260 and y = 150, 140,
		// 130, 160, 170.
		if(layoutType == 1) {
			xPositions = new int[5];
			yPositions = new int[5];

			int spriteW = sprites[0].getWidth() / 2;
			int spriteH = sprites[0].getHeight() / 2;
			int baseY = ((GameConfig2.screenHeight / 2) - sprites[0].getHeight() / 2);

			for(int i=0;i<5;i++) {				
				if(i<3) { 
					xPositions[i] = GameConfig2.screenWidth + (spriteW * i);
				}else {
					xPositions[i] = GameConfig2.screenWidth + (spriteW * (i-2));
				}
			}


			for(int i=0;i<5;i++) {				
				if(i<3) {
					yPositions[i] = baseY - (spriteH * i);
				}else {
					yPositions[i] = baseY + (spriteH * (i-2));
				}
			}


		}else if(layoutType == 2) { 
			// Two rows of three columns one sprite width apart, with the rows half a sprite above
			// and below the vertical centre.
			xPositions = new int[6];
			yPositions = new int[6];

			int spriteW = sprites[0].getWidth();

			for(int i=0;i<xPositions.length;i++) {
				if(i<3) {
					xPositions[i] = GameConfig2.screenWidth + (spriteW * i);
				}else {
					xPositions[i] = GameConfig2.screenWidth + (spriteW * (i - 3));
				}
			}


			for(int i=0;i<yPositions.length;i++) {
				if(i<(yPositions.length / 2)) {
					yPositions[i] = (GameConfig2.screenHeight / 2) - (sprites[0].getHeight() / 2);
				}else {
					yPositions[i] = (GameConfig2.screenHeight / 2) + (sprites[0].getHeight() / 2);
				}
			}


		}else if(layoutType == 3) { 


			// Ten sprites in one row, one width apart, just below the vertical centre.
			xPositions = new int[10];
			yPositions = new int[10];

			xPositions[0] = GameConfig2.screenWidth ;
			yPositions[0] = (GameConfig2.screenHeight / 2) + (sprites[0].getHeight() / 2);

			int diff = 0 + sprites[0].getWidth();

			for(int i=1;i<xPositions.length;i++) {

				xPositions[i] = xPositions[i-1] +diff;

				yPositions[i] = (GameConfig2.screenHeight / 2) + (sprites[0].getHeight() / 2);
			}


		}else if(layoutType == 4) { 

			// Nine sprites: indexes 0 to 3 step right by a third of a width while rising half a
			// height each, and indexes 4 to 8 step left from 1.5 screen widths, reusing the
			// heights of 0 to 4. With W = 240 and width 20: x = 240, 246, 252, 258, 360, 354, 348,
			// 342, 336.
			xPositions = new int[9];
			yPositions = new int[9];

			xPositions[0] = GameConfig2.screenWidth;

			int diff =  sprites[0].getWidth() / 3;
			int ipos =  (3 * GameConfig2.screenWidth / 2);

			int diffheight =  sprites[0].getHeight() / 2;

			for(int i=1;i<xPositions.length;i++) {
				if(i < (xPositions.length / 2)) { 
					xPositions[i] = xPositions[i-1] + diff;
				}else {
					xPositions[i] = ipos;
					ipos = ipos - diff;
				}
			}


			for(int i=0;i<yPositions.length;i++) {
				if(i < (yPositions.length / 2)) { 
					yPositions[i] = (GameConfig2.screenHeight / 2) - (i * diffheight);
				}else {
					yPositions[i] = yPositions[i - (yPositions.length / 2)];
				}
			}


		}else if(layoutType == 5) { 

			xPositions = new int[9];
			yPositions = new int[9];

			// Diamond of nine sprites in rows of 1, 2, 3, 2, 1, centred half a screen beyond the
			// right edge, with rows half a height apart from a quarter of the screen height.
			int centerX = (3 * GameConfig2.screenWidth / 2);

			int diffwidth =  sprites[0].getWidth() / 3;
			int diffheight = sprites[0].getHeight() / 2;

			//First Row
			xPositions[0] = centerX;

			//Second Row
			xPositions[1] = centerX - diffwidth;
			xPositions[2] = centerX + diffwidth;

			//Third Row
			xPositions[3] = centerX - (2 * diffwidth);
			xPositions[4] = centerX;
			xPositions[5] = centerX + (2 * diffwidth);

			//Forth Row
			xPositions[6] = centerX - diffwidth;
			xPositions[7] = centerX + diffwidth;

			//Fifth Row
			xPositions[8] = centerX;


			int baseY  = GameConfig2.screenHeight / 4;
			int inc = diffheight;

			yPositions[0] =  baseY;

			//2
			yPositions[1] = baseY + inc;
			yPositions[2] = baseY + inc;

			//3
			yPositions[3] = baseY + (2 * inc);
			yPositions[4] = baseY + (2 * inc);
			yPositions[5] = baseY + (2 * inc);


			//4
			yPositions[6] = baseY + (3 * inc);
			yPositions[7] = baseY + (3 * inc);

			//5
			yPositions[8] = baseY + (4 * inc);

		}else if(layoutType == 6) {

			// Ten sprites zigzag between two and three sprite heights above the bottom; x advances
			// a full width after even indexes and half a width after odd ones.
			xPositions = new int[10];
			yPositions = new int[10];

			int spriteW = sprites[0].getWidth();

			int xpos =GameConfig2.screenWidth;

			for(int i=0;i<xPositions.length;i++) {

				if(i % 2 == 0) {
					xPositions[i] = xpos;
					xpos = xpos + spriteW;
				}else {
					xPositions[i] = xpos;
					xpos = xpos + spriteW / 2;
				}

			}

			for(int i=0;i<yPositions.length;i++) {
				if(i % 2 == 0) {
					yPositions[i] = GameConfig2.screenHeight - (2 * sprites[0].getHeight());
				}else {
					yPositions[i] = GameConfig2.screenHeight - (3 * sprites[0].getHeight());
				}
			}

		}else if(layoutType == 7) {

			// The x steps alternate between full and half widths; the first five sprites sit two
			// sprite heights above the bottom and the last five sit three.
			xPositions = new int[10];
			yPositions = new int[10];

			int xpos = GameConfig2.screenWidth;

			int spriteW = sprites[0].getWidth();

			xPositions[0] = xpos;
			for(int i=1;i<xPositions.length;i++) {
				if(i % 2 == 0) {
					xPositions[i] = xPositions[i-1] + (spriteW / 2);
				}else {
					xPositions[i] = xPositions[i-1] + spriteW;
				}

			}



			yPositions[0] = GameConfig2.screenHeight - (2 * sprites[0].getHeight());

			for(int i=0;i<yPositions.length;i++) {
				if(i < (yPositions.length / 2)) {					
					yPositions[i] = GameConfig2.screenHeight - (2 * sprites[0].getHeight());

				}else {
					yPositions[i] = GameConfig2.screenHeight - (3 * sprites[0].getHeight());
				}
			}

		}


		active = new boolean[spriteCount];
		for(int i=0;i<spriteCount;i++) {
			active[i] = true;
		}

	}


	public final void moveSprites() {
		for(int i=0;i<xPositions.length;i++) {
			if(active[i]) {
				xPositions[i] = xPositions[i] - speed;
			}
		}


		// once the last sprite has left the screen, start a new formation
		if(xPositions[xPositions.length-1] < -4 * sprites[0].getWidth()) {

			// setLayout replaces the position arrays, so the visibility loop runs over the new
			// formation's length.
			setLayout(); 

			for(int i=0;i<xPositions.length;i++) {				
				sprites[i].setVisible(true);
			}
		}
	}

}
