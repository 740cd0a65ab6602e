/*
 * Wraps one decoded bitmap with a top-left position that callers set directly; draw paints it
 * there without a Paint.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public final class Sprite {
	public Bitmap bitmap;
	public int x;
	public int y;

	public Sprite(Resources res, int id) {
		this.bitmap = BitmapFactory.decodeResource(res, id);
	}
	
	public final void draw(Canvas canvas) {
		canvas.drawBitmap(this.bitmap, this.x, this.y, null);
	}
}
