/*
 * Sets up game audio: a looping background track in a MediaPlayer, and five short effects loaded
 * into a SoundPool that mixes at most four streams. sounds holds the pool ids in a fixed order:
 * point, alien, reaper, next level, debris.
 */
package app.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lannorel.supercolorracer.R;

public final class SoundPlayer {
	public SoundPool pool;
	public MediaPlayer music;
	public int[] sounds;

	public SoundPlayer(Context context) {
		this.sounds = new int[5];

		this.music = MediaPlayer.create(context, R.raw.music);

		SoundPool.Builder builder = new SoundPool.Builder();

		this.music.setLooping(true);

		builder.setMaxStreams(4);

		AudioAttributes.Builder attributes = new AudioAttributes.Builder();

		attributes.setUsage(AudioAttributes.USAGE_GAME);
		attributes.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);

		builder.setAudioAttributes(attributes.build());

		this.pool = builder.build();

		// load returns an id at once while decoding continues in the background.
		this.sounds[0] = this.pool.load(context, R.raw.point, 1);
		this.sounds[1] = this.pool.load(context, R.raw.alien, 1);
		this.sounds[2] = this.pool.load(context, R.raw.reaper, 1);
		this.sounds[3] = this.pool.load(context, R.raw.nextlevel, 1);
		this.sounds[4] = this.pool.load(context, R.raw.debris, 1);
	}
}
