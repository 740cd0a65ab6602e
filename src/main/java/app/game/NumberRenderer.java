/*
 * Draws a non-negative integer as a row of digit bitmaps. draw resets the column counter and then
 * picks a path. Values of zero or less show a single 0, one-digit values draw directly, and larger
 * values go through the recursive drawNumber. drawDigit places each bitmap at the current column
 * and advances it, so columns follow call order.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.supercolorracer.R;

public final class NumberRenderer {
	public int x;
	public int y;
	public int stride;
	public int digitWidth;
	public int digitIndex;
	public Bitmap[] digits;

	public NumberRenderer(Resources resources) {
		digits = new Bitmap[10];

		digits[0] = BitmapFactory.decodeResource(resources, R.drawable.no_0);
		digits[1] = BitmapFactory.decodeResource(resources, R.drawable.no_1);
		digits[2] = BitmapFactory.decodeResource(resources, R.drawable.no_2);
		digits[3] = BitmapFactory.decodeResource(resources, R.drawable.no_3);
		digits[4] = BitmapFactory.decodeResource(resources, R.drawable.no_4);
		digits[5] = BitmapFactory.decodeResource(resources, R.drawable.no_5);
		digits[6] = BitmapFactory.decodeResource(resources, R.drawable.no_6);
		digits[7] = BitmapFactory.decodeResource(resources, R.drawable.no_7);
		digits[8] = BitmapFactory.decodeResource(resources, R.drawable.no_8);
		digits[9] = BitmapFactory.decodeResource(resources, R.drawable.no_9);

		// Every digit is spaced by the width of the 0 bitmap, so the other bitmaps are expected to
		// share that width.
		this.digitWidth = this.digits[0].getWidth();
	}
	
	public final void setPosition(int x, int stride, int y) {
		this.x = x;
		this.stride = stride;
		this.y = y;
	}
	
	public final void draw(Canvas canvas, int value) {
		// The column counter is an instance field, so calling drawNumber or drawDigit without
		// going through draw keeps advancing from the last position.
		this.digitIndex = 0;
		
		// Negative values also take this branch and display as 0.
		if (value <= 0) {
			drawDigit(canvas, 0);
		} else if (value < 10) {
			drawDigit(canvas, value);
		} else {
			drawNumber(canvas, value);
		}
	}
	
	// Draws the higher digits first, so they appear left to right
	public final void drawNumber(Canvas canvas, int number) {
		if (number < 10) {
			drawDigit(canvas, number);
		} else {
			// Tracing 305: drawNumber(30) recurses to drawNumber(3), which draws 3, then 0 is
			// drawn. This frame draws 5 last, so the digits land in columns 0, 1 and 2.
			int v = number % 10;
			drawNumber(canvas, number / 10);
			drawDigit(canvas, v);
		}
	}
	
	public final void drawDigit(Canvas canvas, int digit) {
		Bitmap bitmap;
		switch (digit) {
		case 0:
			bitmap = this.digits[0];
			break;
		case 1:
			bitmap = this.digits[1];
			break;
		case 2:
			bitmap = this.digits[2];
			break;
		case 3:
			bitmap = this.digits[3];
			break;
		case 4:
			bitmap = this.digits[4];
			break;
		case 5:
			bitmap = this.digits[5];
			break;
		case 6:
			bitmap = this.digits[6];
			break;
		case 7:
			bitmap = this.digits[7];
			break;
		case 8:
			bitmap = this.digits[8];
			break;
		case 9:
			bitmap = this.digits[9];
			break;
		default:
			// A value outside 0 to 9 leaves a blank column.
			this.digitIndex++;
			return;
		}
		
		// Column n sits at x + n * (digitWidth + stride); with stride 0 and 20-pixel digits, the
		// third digit lands at x + 40.
		canvas.drawBitmap(bitmap, this.x + this.digitWidth * this.digitIndex + this.stride * this.digitIndex, this.y, null);
		
		this.digitIndex++;
	}
}
