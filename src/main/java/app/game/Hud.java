/*
 * Lays out and draws a top row of four status items, each an icon followed by a number. The
 * constructor decodes the icons and caches their widths. layout stores the four values and turns
 * screen size into pixel offsets that place each icon and its number renderer. draw then paints
 * them, so layout has to run first; until it does, every position and value is zero.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.lannorel.supercolorracer.R;

import util.Checks;

public final class Hud {
	public int padX;
	public int padY;
	public int spacing;
	public int digitStride;
	public int gap;
	public Sprite lifeIcon;
	public Sprite energyIcon;
	public Sprite weaponIcon;
	public Sprite levelIcon;
	public NumberRenderer lifeDigits;
	public NumberRenderer energyDigits;
	public NumberRenderer weaponDigits;
	public NumberRenderer levelDigits;
	public int rowY;
	public int lifeValue;
	public int energyValue;
	public int weaponValue;
	public int levelValue;
	public int lifeWidth;
	public int energyWidth;
	public int weaponWidth;
	public int levelWidth;

	public Hud(Resources res) {
		this.lifeIcon = new Sprite(res, R.drawable.life);
		this.energyIcon = new Sprite(res, R.drawable.energy);
		this.weaponIcon = new Sprite(res, R.drawable.weapon);
		this.levelIcon = new Sprite(res, R.drawable.level);

		// Widths are cached once so layout can start each number right after its icon.
		this.lifeWidth = this.lifeIcon.bitmap.getWidth();
		this.energyWidth = this.energyIcon.bitmap.getWidth();
		this.weaponWidth = this.weaponIcon.bitmap.getWidth();
		this.levelWidth = this.levelIcon.bitmap.getWidth();

		this.lifeDigits = new NumberRenderer(res);
		this.energyDigits = new NumberRenderer(res);
		this.weaponDigits = new NumberRenderer(res);
		this.levelDigits = new NumberRenderer(res);
	}

	public final void layout(int width, int height, int life, int energy, int weapon, int level) {
		this.lifeValue = life;
		this.energyValue = energy;
		this.weaponValue = weapon;
		this.levelValue = level;

		// Offsets are fractions of screen size; width 800 gives padX 20, spacing 100 and gap 8,
		// and height 600 gives padY 15.
		this.padY = Checks.roundToInt(0.0250f * height);
		this.padX = Checks.roundToInt(0.0250f * width);
		this.spacing = Checks.roundToInt(0.1250f * width);
		this.rowY = Checks.roundToInt(0.0333f * height);
		this.gap = Checks.roundToInt(0.0100f * width);
		// The factor is zero, so digitStride is 0 at any width and digits sit edge to edge.
		this.digitStride = Checks.roundToInt(0.0000f * width);

		this.lifeIcon.x = this.padX;
		this.lifeIcon.y = this.padY;
		// Digits begin one gap past the icon's right edge, so a 32-pixel icon at width 800 puts
		// them at x 60. They use rowY as their y while icons use padY. The middle argument is the
		// stride, not a coordinate.
		this.lifeDigits.setPosition(this.padX + this.lifeWidth + this.gap, this.digitStride, this.rowY);

		this.energyIcon.x = this.padX + this.spacing;
		this.energyIcon.y = this.padY;
		this.energyDigits.setPosition(this.padX + this.spacing + this.energyWidth + this.gap, this.digitStride, this.rowY);

		// At width 800 the four icons sit at x 20, 120, 220 and 320.
		this.weaponIcon.x = this.padX + this.spacing + this.spacing;
		this.weaponIcon.y = this.padY;
		this.weaponDigits.setPosition(this.padX + this.spacing + this.spacing + this.weaponWidth + this.gap,
				this.digitStride, this.rowY);

		this.levelIcon.x = this.padX + this.spacing + this.spacing + this.spacing;
		this.levelIcon.y = this.padY;
		this.levelDigits.setPosition(this.padX + this.spacing + this.spacing + this.spacing + this.levelWidth + this.gap,
				this.digitStride, this.rowY);
	}

	public final void draw(Canvas canvas) {
		this.lifeIcon.draw(canvas);
		this.lifeDigits.draw(canvas, this.lifeValue);
		this.energyIcon.draw(canvas);
		this.energyDigits.draw(canvas, this.energyValue);
		this.weaponIcon.draw(canvas);
		this.weaponDigits.draw(canvas, this.weaponValue);
		this.levelIcon.draw(canvas);
		this.levelDigits.draw(canvas, this.levelValue);
	}
}
