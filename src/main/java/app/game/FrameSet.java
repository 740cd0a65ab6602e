/*
 * Decodes four animation frames from the given resource ids in argument order, keeping the ids in
 * resIds and the decoded bitmaps in frames at matching indices.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class FrameSet {
	public Bitmap[] frames;
	public int[] resIds;
	
	public FrameSet(Resources res, int f0, int f1, int f2, int f3) {
		frames = new Bitmap[4];

		this.resIds = new int[4];
		this.resIds[0] = f0;
		this.resIds[1] = f1;
		this.resIds[2] = f2;
		this.resIds[3] = f3;

		for (int i = 0; i < 4; i++)
			this.frames[i] = BitmapFactory.decodeResource(res, this.resIds[i]);
	}
}
