/*
 * Keeps a fixed pool of ten particles and loads a four-frame image set for each on-screen effect.
 * The constructor creates a Particle object for every slot and decodes all frames from resources
 * up front. spawnEffect then claims an inactive slot, and resetEffects returns every slot to its
 * empty state.
 */
package app.game;

import android.content.res.Resources;

import com.lannorel.supercolorracer.R;

public final class EffectManager {
	/**
	 * Fixed pool of ten; the loops below hard-code 10, so changing the array size means changing
	 * them as well.
	 */
	public Particle[] particles;
	public FrameSet fxWall;
	public FrameSet fxDebris;
	public FrameSet fxMace;
	public FrameSet fxHeart;
	public FrameSet fxDrop;
	public FrameSet fxSkull;
	public FrameSet fxAlien;
	public FrameSet fxPunch;
	public FrameSet fxReaper;
	public FrameSet fxFinish;
	public static final String[] EFFECT_NAMES = new String[] { "FX1", "FX2",
			"FX3", "FX4", "FX5", "FX6", "FX7", "FX8", "FX9", "FX10" };

	public EffectManager(Resources res) {
		this.particles = new Particle[10];

		for (int i = 0; i < 10; i++)
			this.particles[i] = new Particle();

		this.fxWall = new FrameSet(res, R.drawable.fx_wall_1,
				R.drawable.fx_wall_2, R.drawable.fx_wall_3, R.drawable.fx_wall_4);
		this.fxDebris = new FrameSet(res, R.drawable.fx_debris_1,
				R.drawable.fx_debris_2, R.drawable.fx_debris_3,
				R.drawable.fx_debris_4);
		this.fxMace = new FrameSet(res, R.drawable.fx_mace_1,
				R.drawable.fx_mace_2, R.drawable.fx_mace_3, R.drawable.fx_mace_4);
		this.fxHeart = new FrameSet(res, R.drawable.fx_heart_1,
				R.drawable.fx_heart_2, R.drawable.fx_heart_3,
				R.drawable.fx_heart_4);
		this.fxDrop = new FrameSet(res, R.drawable.fx_drop_1,
				R.drawable.fx_drop_2, R.drawable.fx_drop_3, R.drawable.fx_drop_4);
		this.fxSkull = new FrameSet(res, R.drawable.fx_skull_1,
				R.drawable.fx_skull_2, R.drawable.fx_skull_3,
				R.drawable.fx_skull_4);
		this.fxAlien = new FrameSet(res, R.drawable.fx_alien_1,
				R.drawable.fx_alien_2, R.drawable.fx_alien_3,
				R.drawable.fx_alien_4);
		this.fxPunch = new FrameSet(res, R.drawable.fx_punch_1,
				R.drawable.fx_punch_2, R.drawable.fx_punch_3,
				R.drawable.fx_punch_4);
		this.fxReaper = new FrameSet(res, R.drawable.fx_reaper_1,
				R.drawable.fx_reaper_2, R.drawable.fx_reaper_3,
				R.drawable.fx_reaper_4);
		this.fxFinish = new FrameSet(res, R.drawable.fx_finish_1,
				R.drawable.fx_finish_2, R.drawable.fx_finish_3,
				R.drawable.fx_finish_4);
	}

	// Starts the effect in the first free particle slot, if there is one
	public final void spawnEffect(int x, int y, int effect) {
		// The scan starts at index 0, so a new effect reuses the lowest inactive slot; when all
		// ten are active the request is dropped with no error or return value.
		for (int i = 0; i < 10; i++) {
			if (this.particles[i].active)
				continue;

			this.particles[i].type = effect;
			this.particles[i].active = true;

			// Timers restart at zero so a reused slot carries none of the previous effect's
			// progress.
			this.particles[i].elapsed = 0.0f;
			this.particles[i].age = 0;

			this.particles[i].x = x;
			this.particles[i].y = y;

			break;
		}
	}

	/**
	 * Clears every slot, active or not, back to type 0 at the origin, so the next spawnEffect
	 * fills from slot 0 again.
	 */
	public final void resetEffects() {
		for (int i = 0; i < 10; i++) {
			this.particles[i].type = 0;
			this.particles[i].y = 0;
			this.particles[i].x = 0;
			this.particles[i].age = 0;
			this.particles[i].elapsed = 0.0f;
			this.particles[i].active = false;
		}
	}
}
