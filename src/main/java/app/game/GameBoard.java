/*
 * Runs one level of a grid racer whose head and tail sit on an 11-row, 15-column char map and move
 * one tile per 200 ms step. Each frame calls draw(), which ages effects, runs the steps the
 * elapsed time covers, then paints. step() rewrites the level's tiles and counters in
 * LevelManager, and win() or lose() restart play through startLevel(). Flags such as nextRequested
 * and replayRequested are left for the caller to read, and draw() clears only levelComplete.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The current level's 11 by 15 tiles, with the racer driving across them one tile per step.
 */
public final class GameBoard {
	public LevelManager levelManager;
	private SpriteSet sprites;
	EffectManager effects;
	private SoundPlayer soundPlayer;
	private FrameSet[] effectFrames;
	public int currentLevel;
	/**
	 * Raised by 'S' and 'A' tiles; the gate opens once it reaches goalCount. startLevel() does not
	 * clear it, so win(), lose() and callers reset it.
	 */
	public int headCounter;
	// [0] head, [1] tail; [i][0] row, [i][1] column.
	public int[][] positions;
	/**
	 * Uses the codes listed below; step() sets 5 on a wall, a reaper, a closed gate or the board's
	 * edge.
	 */
	public int direction;
	/**
	 * Taken into direction at the next step and then set back to 5, so the latest value set before
	 * a step wins.
	 */
	public int pendingDirection;
	public boolean inputLocked;
	/**
	 * Cleared at the start of every draw(), so it is true only for the frame whose steps broke a
	 * wall, took a mace, heart or drop, met a reaper with a weapon or life, or started a level.
	 */
	public boolean levelComplete;
	public boolean nextRequested;
	public boolean replayRequested;
	/**
	 * Milliseconds left over toward the next step, kept across frames.
	 */
	private float stepTime;
	private boolean soundOn;
	private Paint racerPaint;
	private RectF rect;

	// 1: up
	// 2: down
	// 3: left
	// 4: right
	// 5: none

	public GameBoard(Resources res, SoundPlayer soundPlayer) {
		this.levelManager = new LevelManager();
		this.sprites = new SpriteSet(res);
		this.effects = new EffectManager(res);
		this.soundPlayer = soundPlayer;

		// Indexed by effect type, in EffectManager's field order.
		this.effectFrames = new FrameSet[] { this.effects.fxWall, this.effects.fxDebris,
				this.effects.fxMace, this.effects.fxHeart, this.effects.fxDrop, this.effects.fxSkull,
				this.effects.fxAlien, this.effects.fxPunch, this.effects.fxReaper, this.effects.fxFinish };

		this.positions = new int[2][2];
		this.pendingDirection = 5;
		this.racerPaint = new Paint();
		this.racerPaint.setColor(Color.MAGENTA);
		this.rect = new RectF();

		// positions and effects must exist first, because startLevel() writes the one and resets
		// the other.
		startLevel(0);
	}

	/**
	 * Tiles stretch to fill the size given: 800 by 480 gives tiles about 53.3 wide and 43.6 high.
	 */
	public final void setSize(int width, int height) {
		this.sprites.width = width;
		this.sprites.height = height;
		this.sprites.tileWidth = width / 15f;
		this.sprites.tileHeight = height / 11f;
	}

	/**
	 * Takes the racer from the map's two 'C' tiles in reading order, and its direction from
	 * previousDirection.
	 */
	public final void startLevel(int level) {
		this.currentLevel = level;
		LevelData data = this.levelManager.levels[level];
		int n = 0;

		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 15; x++) {
				if (data.tiles[y][x] == 'C' && n < 2) {
					this.positions[n][0] = y;
					this.positions[n][1] = x;
					n++;
				}
			}
		}

		this.direction = data.previousDirection;
		this.effects.resetEffects();
		this.levelComplete = true;
	}

	/**
	 * Advances the game by elapsed milliseconds, then paints it.
	 */
	public final void draw(Canvas canvas, float elapsed, boolean sound) {
		this.levelComplete = false;
		// Judged before this frame's steps run, so input stays locked until a step has taken the
		// pending turn.
		this.inputLocked = this.pendingDirection >= 1 && this.pendingDirection <= 4;
		this.soundOn = sound;

		// Effects age before the step, so one that it starts shows its first frame.
		for (int i = 0; i < 10; i++) {
			Particle p = this.effects.particles[i];
			if (p.active) {
				p.elapsed += elapsed;
				// Each effect frame lasts 100 ms: 250 ms gives frame 2, and at 400 ms age 4 ends
				// the effect, so frames 0 to 3 show.
				p.age = (int) (p.elapsed / 100);
				if (p.age > 3)
					p.active = false;
			}
		}

		// One step per 200 ms of elapsed time.
		this.stepTime += elapsed;
		// A loop, so a long frame catches up: 450 ms runs two steps and leaves 50.
		while (this.stepTime >= 200) {
			this.stepTime -= 200;
			step();
		}

		LevelData data = this.levelManager.levels[this.currentLevel];
		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 15; x++) {
				// 'C', 'R', '.' and other chars get no item image, so the racer and reapers are
				// painted separately below.
				drawTile(canvas, this.sprites.lawnImage, x, y);
				Bitmap thing = image(data.tiles[y][x]);
				if (thing != null)
					drawTile(canvas, thing, x, y);
			}
		}

		// A slot whose tile is no longer 'R' holds a reaper that is gone.
		for (int i = 0; i < data.reaperCount; i++) {
			Slot slot = data.slots[i];
			if (data.tiles[slot.row][slot.col] == 'R')
				drawTile(canvas, this.sprites.reaperImage, slot.col + slot.posX, slot.row + slot.posY);
		}

		float tw = this.sprites.tileWidth;
		float th = this.sprites.tileHeight;
		// One rectangle over the box holding both racer tiles: head at row 7, column 6 and tail at
		// column 7 span x from 6*tw to 8*tw and y from 7*th to 8*th.
		canvas.drawRect(Math.min(this.positions[0][1], this.positions[1][1]) * tw,
				Math.min(this.positions[0][0], this.positions[1][0]) * th,
				(Math.max(this.positions[0][1], this.positions[1][1]) + 1) * tw,
				(Math.max(this.positions[0][0], this.positions[1][0]) + 1) * th, this.racerPaint);

		// Drawn last, over the racer; age is at most 3 here because older effects were deactivated
		// above.
		for (int i = 0; i < 10; i++) {
			Particle p = this.effects.particles[i];
			if (p.active)
				drawTile(canvas, this.effectFrames[p.type].frames[p.age], p.x, p.y);
		}
	}

	// Takes a pending direction, then moves the head one tile and acts on what it drives onto
	private void step() {
		if (this.pendingDirection >= 1 && this.pendingDirection <= 4) {
			this.direction = this.pendingDirection;
			this.pendingDirection = 5;
		}

		if (this.direction < 1 || this.direction > 4)
			return;

		int row = this.positions[0][0];
		int col = this.positions[0][1];
		if (this.direction == 1)
			row--;
		else if (this.direction == 2)
			row++;
		else if (this.direction == 3)
			col--;
		else
			col++;

		// Leaving the board stops the racer where it is and changes nothing on the map.
		if (row < 0 || row >= 11 || col < 0 || col >= 15) {
			this.direction = 5;
			return;
		}

		LevelData data = this.levelManager.levels[this.currentLevel];
		// Cases that return leave the racer in place; those that break, and '.' or any unlisted
		// char, fall to the move below.
		switch (data.tiles[row][col]) {
		case 'W':
			this.direction = 5;
			// Breaking a wall spends one energy and clears the tile, yet the racer stays put this
			// step; with no energy it only shows effect 0.
			if (data.energy > 0) {
				data.energy--;
				data.tiles[row][col] = '.';
				this.effects.spawnEffect(col, row, 1);
				playSound(4);
				this.levelComplete = true;
			} else
				this.effects.spawnEffect(col, row, 0);
			return;
		case 'M':
			data.weapon++;
			pickUp(col, row, 2);
			break;
		case 'H':
			data.life++;
			pickUp(col, row, 3);
			break;
		case 'D':
			data.energy++;
			pickUp(col, row, 4);
			break;
		case 'S':
			// Heads count toward the gate but, unlike pick-ups, do not set levelComplete.
			this.headCounter++;
			this.effects.spawnEffect(col, row, 5);
			playSound(0);
			break;
		case 'A':
			this.headCounter++;
			this.effects.spawnEffect(col, row, 6);
			playSound(1);
			break;
		case 'R':
			this.direction = 5;
			// A weapon clears the reaper's tile; otherwise a life is spent and the reaper stays;
			// with neither the level is lost. The racer stops in every case.
			if (data.weapon > 0) {
				data.weapon--;
				data.tiles[row][col] = '.';
				this.effects.spawnEffect(col, row, 7);
				this.levelComplete = true;
			} else if (data.life > 0) {
				data.life--;
				this.effects.spawnEffect(col, row, 8);
				playSound(2);
				this.levelComplete = true;
			} else
				lose();
			return;
		case 'G':
			if (this.headCounter < data.goalCount) {
				this.direction = 5;
				this.effects.spawnEffect(col, row, 0);
			} else
				win(col, row);
			return;
		case 'C':
			// Its own tail is ahead: head and tail swap, and it goes on the other way.
			int[] head = this.positions[0];
			// Swapping the array references changes no tile and keeps direction, so the next step
			// starts from the old tail.
			this.positions[0] = this.positions[1];
			this.positions[1] = head;
			return;
		}

		// Values are copied rather than arrays shared, so head and tail never alias; the old head
		// becomes the tail and stays 'C', the new head is marked 'C'.
		data.tiles[this.positions[1][0]][this.positions[1][1]] = '.';
		this.positions[1][0] = this.positions[0][0];
		this.positions[1][1] = this.positions[0][1];
		this.positions[0][0] = row;
		this.positions[0][1] = col;
		data.tiles[row][col] = 'C';
	}

	private void pickUp(int col, int row, int effect) {
		this.effects.spawnEffect(col, row, effect);
		playSound(0);
		this.levelComplete = true;
	}

	private void win(int col, int row) {
		this.levelManager.levels[this.currentLevel].hasWon = true;
		// Wraps after the 20th level, 19 going to 0; the next level is reset first so it starts
		// from its source map.
		int next = (this.currentLevel + 1) % 20;
		this.levelManager.resetLevel(next);
		startLevel(next);
		this.headCounter = 0;
		// Spawned after startLevel() because startLevel() resets effects; lose() keeps the same
		// order.
		this.effects.spawnEffect(col, row, 9);
		playSound(3);
		this.nextRequested = true;
	}

	private void lose() {
		this.levelManager.resetLevel(this.currentLevel);
		startLevel(this.currentLevel);
		this.headCounter = 0;
		// Placed at the restored head position, not where the racer was lost.
		this.effects.spawnEffect(this.positions[0][1], this.positions[0][0], 8);
		playSound(2);
		this.replayRequested = true;
	}

	private void playSound(int index) {
		// Follows the sound flag draw() last received; play() gets full left and right volume,
		// priority 1, no loop and normal rate.
		if (this.soundOn)
			this.soundPlayer.pool.play(this.soundPlayer.sounds[index], 1f, 1f, 1, 0, 1f);
	}

	private Bitmap image(char tile) {
		switch (tile) {
		case 'W':
			return this.sprites.wallImage;
		case 'M':
			return this.sprites.maceImage;
		case 'H':
			return this.sprites.heartImage;
		case 'D':
			return this.sprites.dropImage;
		case 'S':
			return this.sprites.skullImage;
		case 'A':
			return this.sprites.alienImage;
		case 'G':
			return this.sprites.gateImage;
		default:
			return null;
		}
	}

	// Scales the bitmap into the tile at column x, row y
	private void drawTile(Canvas canvas, Bitmap bitmap, float x, float y) {
		// rect is reused for every tile, and x or y may be fractional, as with reaper offsets.
		this.rect.set(x * this.sprites.tileWidth, y * this.sprites.tileHeight,
				(x + 1) * this.sprites.tileWidth, (y + 1) * this.sprites.tileHeight);
		// A null source rectangle scales the whole bitmap into rect.
		canvas.drawBitmap(bitmap, null, this.rect, null);
	}
}
