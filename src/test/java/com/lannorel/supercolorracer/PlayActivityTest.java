/*
 * Drives the real play screen under Robolectric: the activity is set up normally, while a
 * GameView.GameThread is made by hand so each frame is drawn on demand with a chosen elapsed time.
 * Tests cover swipes on both halves of the view, the state display, the win and lose screens and
 * their results, saving and restoring on leaving, and music following resume and pause.
 */
package com.lannorel.supercolorracer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.game.GameBoard;
import app.game.Hud;
import app.game.LevelSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The play screen as the menu opens it. On level 1 the racer's head starts at row 7, column 6,
 * and the tile left of it is free.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    ActivityController<PlayActivity> controller;
    PlayActivity play;
    GameView view;
    GameBoard board;
    GameView.GameThread thread;
    Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        // The music player needs media info for its data source under Robolectric.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.lannorel.supercolorracer/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(new Intent());
    }

    void open(Intent intent) {
        // setup() runs create, start and resume, so preferences load and music starts as they
        // would on a device.
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        play = controller.get();
        view = play.mGameView;
        board = view.getMBoard();
        // An inner class, so it needs the view instance; it is never started, so only the frames
        // called here run.
        thread = view.new GameThread();
        thread.initialize(800, 480);
    }

    // One frame after ms milliseconds
    void frame(long ms) {
        // Sets the last frame's time ms back, so drawFrame measures that much elapsed; 200 gives
        // one step.
        view.mLastTime = System.currentTimeMillis() - ms;
        thread.drawFrame(canvas);
    }

    void driveLeftInto(char tile) {
        board.levelManager.levels[board.currentLevel].tiles[7][5] = tile;
        board.pendingDirection = 3;
        frame(200);
    }

    void touch(int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aSwipeOnEitherHalfTurnsTheRacer() {
        int width = view.getWidth();
        // A 100 pixel upward swipe on the left half.
        touch(MotionEvent.ACTION_DOWN, 10, 300);
        touch(MotionEvent.ACTION_MOVE, 10, 200);
        // The 0 ms frame runs no step; the 200 ms frame moves the head up from (7,6).
        frame(0);
        frame(200);
        assertEquals(1, board.direction);
        assertArrayEquals(new int[] { 6, 6 }, board.positions[0]);

        // A 60 pixel swipe right on the right half counts in the right-hand tracker; the racer
        // then goes from (6,6) to (6,7).
        touch(MotionEvent.ACTION_DOWN, width - 100, 200);
        touch(MotionEvent.ACTION_MOVE, width - 40, 200);
        assertEquals(1, view.getMGesture().right.swipeCount);
        frame(0);
        frame(200);
        assertEquals(4, board.direction);
        assertArrayEquals(new int[] { 6, 7 }, board.positions[0]);
    }

    @Test
    public void aPickUpShowsInTheStateDisplay() {
        // The level display is 1-based: index 0 shows 1.
        assertEquals(0, view.getMState().lifeValue);
        assertEquals(1, view.getMState().levelValue);
        driveLeftInto('H');
        assertEquals(1, view.getMState().lifeValue);
        Hud hud = view.getMState();
        // Icons sit at padX plus a multiple of spacing, weapon third and level fourth.
        assertEquals(hud.padX + 2 * hud.spacing, hud.weaponIcon.x);
        assertEquals(hud.padX + 3 * hud.spacing, hud.levelIcon.x);
    }

    @Test
    public void winningShowsTheNextScreenWhoseResultUnfreezesTheNextLevel() {
        // Enough heads taken, so the gate opens on this step.
        board.headCounter = board.levelManager.levels[0].goalCount;
        driveLeftInto('G');
        // The view stays frozen while the next screen shows, and the display already reads level
        // 2.
        assertTrue(view.getMDoNothing());
        assertEquals(2, view.getMState().levelValue);
        ShadowActivity.IntentForResult next = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(NextActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(3399492, next.requestCode);

        NextActivity screen = Robolectric.buildActivity(NextActivity.class, next.intent).setup().get();
        screen.mNextButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The result under the request code unfreezes the view; the board is already on level
        // index 1.
        shadowOf(play).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertFalse(view.getMDoNothing());
        assertEquals(1, board.currentLevel);
    }

    @Test
    public void losingShowsTheReplayScreenAndStartsTheLevelAfresh() {
        // The wall holds for lack of energy, then the reaper replaces it at (7,5); with no weapon
        // or life, driving into it loses the level.
        driveLeftInto('W');
        board.levelManager.levels[0].energy = 0;
        driveLeftInto('R');
        assertTrue(view.getMDoNothing());
        ShadowActivity.IntentForResult replay = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(ReplayActivity.class.getName(), replay.intent.getComponent().getClassName());
        // The map matches the level's source and the racer is back at its start.
        assertArrayEquals(new LevelSource().tiles[0], board.levelManager.levels[0].tiles);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[0]);

        ReplayActivity screen = Robolectric.buildActivity(ReplayActivity.class, replay.intent).setup().get();
        screen.mReplayButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Even a cancel unfreezes, since only the request code is checked.
        shadowOf(play).receiveResult(replay.intent, Activity.RESULT_CANCELED, null);
        assertFalse(view.getMDoNothing());
    }

    @Test
    public void leavingSavesTheGameAndOpeningItAgainRestoresIt() {
        controller.pause().stop().destroy();
        // Index 1 is the second level, started afresh because of the extra.
        open(new Intent().putExtra("mLevel", 1));
        assertEquals(1, board.currentLevel);
        board.levelManager.levels[1].tiles[6][6] = 'H';
        board.pendingDirection = 1;
        frame(200);
        char[][] map = board.levelManager.levels[1].tiles;
        // Turning music off is saved too, which is why the reopened screen leaves it stopped.
        view.setMMusic(false);
        // pause() saves the board and settings to the activity's preferences.
        controller.pause().stop().destroy();

        // No extra, so everything comes back from the saved preferences.
        open(new Intent());
        assertEquals(1, board.currentLevel);
        assertEquals(1, board.levelManager.levels[1].life);
        assertArrayEquals(map, board.levelManager.levels[1].tiles);
        assertArrayEquals(new int[] { 6, 6 }, board.positions[0]);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[1]);
        assertEquals(1, board.direction);
        assertFalse(view.getMMusic());
        assertFalse(view.getMMusicSound().music.isPlaying());
    }

    @Test
    public void musicPlaysWhileTheGameShows() {
        assertTrue(view.getMMusicSound().music.isPlaying());
        // Pausing the activity pauses the music.
        controller.pause();
        assertFalse(view.getMMusicSound().music.isPlaying());
    }
}
