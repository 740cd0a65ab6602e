/*
 * Decodes the nine board bitmaps once, at construction, and holds them for the object's lifetime.
 * The geometry fields (bounds, size, tile size, offsets, scales and center) are never assigned
 * here. They start at 0.0 and change only when a caller writes them.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannorel.supercolorracer.R;

public final class SpriteSet {
	/**
	 * Geometry values read 0.0 until a caller sets them.
	 */
	public float left;
	public float top;
	public float right;
	public float bottom;
	public float width;
	public float height;
	public float tileWidth;
	public float tileHeight;
	public float offsetX;
	public float offsetY;
	public float scaleX;
	public float scaleY;
	public float centerX;
	public float centerY;
	public Bitmap wallImage;
	public Bitmap maceImage;
	public Bitmap heartImage;
	public Bitmap dropImage;
	public Bitmap skullImage;
	public Bitmap alienImage;
	public Bitmap reaperImage;
	public Bitmap lawnImage;
	public Bitmap gateImage;

	public SpriteSet(Resources res) {
		this.wallImage = BitmapFactory.decodeResource(res, R.drawable.wall);
		this.maceImage = BitmapFactory.decodeResource(res, R.drawable.mace);
		this.heartImage = BitmapFactory.decodeResource(res, R.drawable.heart);
		this.dropImage = BitmapFactory.decodeResource(res, R.drawable.drop);
		this.skullImage = BitmapFactory.decodeResource(res, R.drawable.skull);
		this.alienImage = BitmapFactory.decodeResource(res, R.drawable.alien);
		this.reaperImage = BitmapFactory.decodeResource(res, R.drawable.reaper);
		this.lawnImage = BitmapFactory.decodeResource(res, R.drawable.lawn);
		this.gateImage = BitmapFactory.decodeResource(res, R.drawable.gate);
	}
}
