/*
 * Drives the game under Robolectric from the menu to a saved frame. It registers the music
 * resource with the shadow media player, starts MenuActivity and follows the Play intent into
 * PlayActivity. It then builds a GameThread by hand, sizes it to 800 by 480 before the swipe and
 * the frames, and paints into an offscreen bitmap.
 */
package com.lannorel.supercolorracer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start, an example and not a test: does the device's part under Robolectric. It opens the
 * menu, presses Play, swipes up on the game, lets GameThread.drawFrame paint some frames and
 * writes the last one to target/screen.png. Run it with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Registers media info with a 1000 ms duration for the music resource before any activity
        // starts, so a MediaPlayer given that data source finds it registered.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.lannorel.supercolorracer/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.mPlayButton.performClick();
        // Under Robolectric the Play click only records the intent, so the test launches
        // PlayActivity itself.
        Intent play = shadowOf(menu).getNextStartedActivity();
        PlayActivity game = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        GameView view = game.mGameView;

        // What surfaceChanged does, without starting the thread: Robolectric's surface gives no canvas.
        GameView.GameThread thread = view.new GameThread();
        thread.initialize(800, 480);

        long now = SystemClock.uptimeMillis();
        // Down at y 300 then move to y 200 at the same x is a 100-pixel upward swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 200, 0));

        Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Forty frames 25 ms apart put about one second of real time between the first and last
        // draw.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            thread.drawFrame(canvas);
        }
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Level " + view.mState.levelValue + ", racer at row " + view.mBoard.positions[0][0]
                + " column " + view.mBoard.positions[0][1] + "; wrote target/screen.png");
    }
}
