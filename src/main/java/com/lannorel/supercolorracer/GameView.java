/*
 * Runs the game on a SurfaceView. The view builds the board, the HUD, the sound player and the
 * touch state, then starts an inner drawing thread the first time the surface reports its size.
 * Each pass of that thread locks the canvas. Under the holder's lock it either redraws a frozen
 * board or advances the board by the elapsed milliseconds, refreshes the HUD, launches the next or
 * replay screen on request and hands queued swipes to the board. Touch events only feed the two
 * swipe trackers that the thread reads. Preferences load and save 20 levels, each map stored as
 * one 15-column-per-row string.
 */
package com.lannorel.supercolorracer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.game.GameBoard;
import app.game.Hud;
import app.game.LevelData;
import app.game.LevelManager;
import app.game.SoundPlayer;
import app.game.SwipeTracker;
import app.game.TouchPair;

/**
 * Surface on which the board and the state display are drawn by a separate thread.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Reads and writes the outer view's fields directly. Every frame's update and draw run inside
     * the mSurfaceHolder monitor, and savePreferences takes the same monitor, so a save does not
     * interleave with a frame's update.
     */
    public final class GameThread extends Thread {
        /**
         * Keeps the drawing loop going while true.
         */
        public boolean mRunning;
        /**
         * Sizes the board and the state display once, then resets the frame timer.
         */
        public final void initialize(int width, int height) {
            // Holding the lock keeps sizing from running in the middle of a frame that run is
            // drawing.
            synchronized (mSurfaceHolder) {
                // mIsInit belongs to the view, not the thread, so sizing happens once per view. A
                // later surfaceChanged, or a new thread after the surface was destroyed, skips it
                // and only resets the timer.
                if (!mIsInit) {
                    mBoard.setSize(width, height);
                    // The HUD receives the current level's life, energy and weapon plus a 1-based
                    // level number, so level index 0 is shown as 1.
                    mState.layout(width, height, mBoard.levelManager.levels[mBoard.currentLevel].life,
                            mBoard.levelManager.levels[mBoard.currentLevel].energy,
                            mBoard.levelManager.levels[mBoard.currentLevel].weapon,
                            (mBoard.currentLevel + 1));
                    mIsInit = true;
                }
                // This reset sits outside the flag check, so after any (re)start the first frame
                // measures time from now rather than from the last frame drawn before the pause,
                // and the board takes no large single step.
                mLastTime = System.currentTimeMillis();
            }
        }
        /**
         * Draws frames until the thread is stopped.
         */
        @Override
        public void run() {
            while (mRunning) {
                Canvas canvas = null;
                try {
                    // A null canvas is never posted back in the finally block. A
                    // NullPointerException anywhere in the frame drops only that frame, and the
                    // loop continues.
                    canvas = mSurfaceHolder.lockCanvas(null);
                    synchronized (mSurfaceHolder) {
                        // While paused, the timer is kept current and the board is drawn with zero
                        // elapsed time. No game time builds up, so the first frame after resuming
                        // advances by only a few milliseconds.
                        if (mDoNothing) {
                            // Keep drawing the screen without advancing the game
                            mLastTime = System.currentTimeMillis();
                            mBoard.draw(canvas, 0, mSound);
                            mState.draw(canvas);
                        } else {
                            drawFrame(canvas);
                        }
                    }
                } catch(NullPointerException e) {
                    // Skip the frame
                } finally {
                    // Only a canvas that was actually locked is unlocked and posted, and this
                    // happens even when the frame threw.
                    if (canvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
        /**
         * Advances and draws one frame, then handles level results and gestures.
         *
         * @param canvas the canvas to draw on
         */
        public final void drawFrame(Canvas canvas) {
            long now = System.currentTimeMillis();
            // Elapsed wall-clock milliseconds since the previous frame or since initialize. For
            // example, a frame at 1016 following one at 1000 gives 16.
            float elapsedTime = now - mLastTime;
            mLastTime = now;
            mBoard.draw(canvas, elapsedTime, mSound);

            // The flag is not cleared here, so the HUD values are re-copied from the level data on
            // every frame while it stays set.
            if (mBoard.levelComplete) {
                applyLevelState();
            }

            // The request flag is cleared and the loop frozen through mDoNothing before the
            // activity starts, so the screen is launched once. mDoNothing stays true until
            // something else clears it. mPlayActivity must already be set.
            if (mBoard.nextRequested) {
                Intent next = new Intent(mPlayActivity, NextActivity.class);
                mDoNothing = true;
                mBoard.nextRequested = false;
                mPlayActivity.startActivityForResult(next, 3399492);
            }

            // Same handling as the next request, and it uses the same request code.
            if (mBoard.replayRequested) {
                Intent replay = new Intent(mPlayActivity, ReplayActivity.class);
                mDoNothing = true;
                mBoard.replayRequested = false;
                mPlayActivity.startActivityForResult(replay, 3399492);
            }

            // Swipes apply only while the board accepts input; otherwise they stay queued in the
            // trackers. If both halves hold a swipe in one frame, the right one is applied last
            // and wins, and both trackers are reset.
            if (!mBoard.inputLocked) {
                if (mGesture.left.swipeCount > 0) {
                    mBoard.pendingDirection = mGesture.left.direction;
                    mGesture.left.reset();
                }
                if (mGesture.right.swipeCount > 0) {
                    mBoard.pendingDirection = mGesture.right.direction;
                    mGesture.right.reset();
                }
            }
            // The HUD is drawn after the board, so it lies on top.
            mState.draw(canvas);
        }
    }
    public GameThread mGameThread;
    public SurfaceHolder mSurfaceHolder;
    public SoundPlayer mMusicSound;
    public GameBoard mBoard;
    public Hud mState;
    public TouchPair mGesture;
    public Activity mPlayActivity;
    /**
     * Time of the last frame in milliseconds. The thread writes it under the holder lock.
     */
    public long mLastTime;
    /**
     * Once true, later initialize calls skip sizing the board and the HUD.
     */
    public boolean mIsInit;
    public boolean mMusic = true;
    public boolean mSound = true;
    /**
     * Pause flag. The thread sets it when it opens the next or replay screen, and it is saved and
     * restored with the preferences.
     */
    public boolean mDoNothing;
    /**
     * Constructor.
     *
     * @param context the context in which the GameView is embedded
     * @param attrs   the XML attribute set
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder surfaceHolder = getHolder();
        // Registering the callback lets surfaceChanged and surfaceDestroyed drive the thread's
        // start and stop.
        surfaceHolder.addCallback(this);
        mSurfaceHolder = surfaceHolder;
        mMusicSound = new SoundPlayer(context);
        mGesture = new TouchPair();
        Resources res = context.getResources();
        // The board shares this sound player with the view, and releaseSounds frees the same
        // player's resources.
        mBoard = new GameBoard(res, mMusicSound);
        mState = new Hud(res);
    }
    /**
     * Nothing to do here; the thread is started in surfaceChanged.
     *
     * @param holder the holder of the surface
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }
    /**
     * Starts the game thread on the first call and passes the surface size to it.
     *
     * @param holder the holder of the surface
     * @param format the format of the surface
     * @param width  the width of the surface
     * @param height the height of the surface
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The first call sizes, flags and starts a new thread. Later calls only re-run initialize,
        // which resets the timer because mIsInit is already set.
        if (mGameThread == null) {
            mGameThread = new GameThread();
            mSurfaceHolder = holder;
            mGameThread.initialize(width, height);
            // The flag is set before start so the loop does not exit on its first check.
            mGameThread.mRunning = true;
            mGameThread.start();
        } else {
            mSurfaceHolder = holder;
            mGameThread.initialize(width, height);
        }
    }
    /**
     * Initiate the loop to shut down the thread when SurfaceView is Destroyed.
     *
     * @param holder the holder of the surface
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mGameThread != null) {
            // Clearing the flag lets the loop finish its current frame and leave. join then waits
            // for that.
            mGameThread.mRunning = false;
        }
        boolean retry = true;
        while (retry) {
            try {
                if (mGameThread != null) {
                    mGameThread.join();
                }
                retry = false;
            } catch (InterruptedException e) {
            } finally {
                // mGameThread is cleared on every pass, so the next surfaceChanged builds a fresh
                // thread.
                mGameThread = null;
            }
        }
    }
    /**
     * Feeds a touch on the left half to mGesture.left and one on the right half to mGesture.right.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Splits the view at half its width, using integer division. With a width of 1080, x =
        // 539.9 goes to the left tracker and x = 540 goes to the right.
        SwipeTracker tracker = event.getX() < getWidth() / 2 ? mGesture.left : mGesture.right;
        // DOWN only records the starting point. Each MOVE goes to track, whose swipeCount and
        // direction drawFrame reads.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tracker.lastX = (int) event.getX();
            tracker.lastY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tracker.track((int) event.getX(), (int) event.getY());
        }
        // Returning true claims the gesture, so the MOVE events that follow keep arriving at this
        // view.
        return true;
    }
    /**
     * Releases the music and sound players.
     */
    public final void releaseSounds() {
        // Frees both the music and the pool of the player the board was built with.
        mMusicSound.music.release();
        mMusicSound.pool.release();
    }
    /**
     * Restores the settings and the state of every level from the preferences.
     */
    public final void loadPreferences(SharedPreferences prefs) {
        mMusic = prefs.getBoolean("mMusic", true);
        mSound = prefs.getBoolean("mSound", true);
        // Restores the pause state too, so a game saved while another screen was open resumes
        // frozen.
        mDoNothing = prefs.getBoolean("mDoNothing", false);
        // Level index, which is zero-based and defaults to the first level.
        mBoard.currentLevel = prefs.getInt("mLevel", 0);
        mBoard.headCounter = prefs.getInt("mHeadCounter", 0);
        
        LevelManager levels = mBoard.levelManager;
        // The count of 20 is fixed, so levelManager.levels must hold at least 20 entries.
        for (int i = 0; i < 20; i++) {
            LevelData data = levels.levels[i];
            // The "_mUnlocked" key holds hasWon, and it is false when missing.
            data.hasWon = prefs.getBoolean(data.name + "_mUnlocked", false);
            // Missing keys fall back to the level's current values, so a fresh install keeps the
            // built-in life, energy, weapon and goal count.
            data.life = prefs.getInt(data.name + "_mLife", data.life);
            data.energy = prefs.getInt(data.name + "_mEnergy", data.energy);
            data.weapon = prefs.getInt(data.name + "_mWeapon", data.weapon);
            data.goalCount = prefs.getInt(data.name + "_mHeadCounter", data.goalCount);
            // Unlike the fields above, a missing direction falls back to 5 rather than to the
            // level's current value.
            data.previousDirection = prefs.getInt(data.name + "_mPreviousDirection", 5);
            String row = prefs.getString(data.name + "_mMap", null);
            // Without a saved map, the level's tiles are left as they are.
            if (row != null) {
                // The map is stored row by row, 11 rows of 15 tiles
                int m = 0;
                for (int r = 0; r < 11; r++) {
                    for (int c = 0; c < 15; c++) {
                        // Tile (r, c) sits at index r * 15 + c, so row 2, column 3 is character
                        // 33. The string needs at least 165 characters.
                        data.tiles[r][c] = row.charAt((r * 15) + c);
                        // Each 'R' is recorded into the next slot in row-major order, starting at
                        // slot 0 for every level. slots must hold as many entries as the map has
                        // 'R' tiles.
                        if (data.tiles[r][c] == 'R') {
                            data.slots[m].row = r;
                            data.slots[m].col = c;
                            m++;
                        }
                    }
                }
            }
        }
    }
    /**
     * Writes the settings and level states under the surface lock and applies them.
     */
    public final void savePreferences(SharedPreferences.Editor editor) {
        // This is the same monitor the drawing thread holds per frame. apply then commits the
        // editor's changes to the preferences.
        synchronized (mSurfaceHolder) {
            writePreferences(editor);
            editor.apply();
        }
    }
    /**
     * Helper method to write the preferences.
     */
    public final void writePreferences(SharedPreferences.Editor prefs) {
        prefs.putBoolean("mMusic", mMusic);
        prefs.putBoolean("mSound", mSound);
        prefs.putBoolean("mDoNothing", mDoNothing);
        prefs.putInt("mLevel", mBoard.currentLevel);
        prefs.putInt("mHeadCounter", mBoard.headCounter);
        // positions[0] and positions[1] each hold a row and column pair.
        int headRow = mBoard.positions[0][0];
        int headCol = mBoard.positions[0][1];
        int tailRow = mBoard.positions[1][0];
        int tailCol = mBoard.positions[1][1];
        // Both positions are written as 'C' into the current level's map before it is serialized
        // below, so the saved map carries this mark.
        mBoard.levelManager.levels[mBoard.currentLevel].tiles[headRow][headCol] = 'C';
        mBoard.levelManager.levels[mBoard.currentLevel].tiles[tailRow][tailCol] = 'C';
        // The board direction is kept in previousDirection, saved under the _mPreviousDirection key.
        mBoard.levelManager.levels[mBoard.currentLevel].previousDirection = mBoard.direction;

        LevelManager levels = mBoard.levelManager;
        // Writes the same 20 levels and keys that loadPreferences reads back.
        for (int i = 0; i < 20; i++) {
            LevelData data = levels.levels[i];
            prefs.putBoolean(data.name + "_mUnlocked", data.hasWon);
            prefs.putInt(data.name + "_mLife", data.life);
            prefs.putInt(data.name + "_mEnergy", data.energy);
            prefs.putInt(data.name + "_mWeapon", data.weapon);
            // goalCount is stored under the "_mHeadCounter" key, which matches the load side.
            prefs.putInt(data.name + "_mHeadCounter", data.goalCount);
            prefs.putInt(data.name + "_mPreviousDirection", data.previousDirection);
            // Concatenating rows 0 to 10 in order yields the single string that loadPreferences
            // slices with r * 15 + c.
            String row = "";
            row += String.copyValueOf(data.tiles[0]);
            row += String.copyValueOf(data.tiles[1]);
            row += String.copyValueOf(data.tiles[2]);
            row += String.copyValueOf(data.tiles[3]);
            row += String.copyValueOf(data.tiles[4]);
            row += String.copyValueOf(data.tiles[5]);
            row += String.copyValueOf(data.tiles[6]);
            row += String.copyValueOf(data.tiles[7]);
            row += String.copyValueOf(data.tiles[8]);
            row += String.copyValueOf(data.tiles[9]);
            row += String.copyValueOf(data.tiles[10]);
            prefs.putString(data.name + "_mMap", row);
        }
    }
    /**
     * Copies the values of the current level into the state display.
     */
    public final void applyLevelState() {
        // These are the same values initialize passes to the HUD layout, with the level number
        // again shown 1-based.
        mState.lifeValue = mBoard.levelManager.levels[mBoard.currentLevel].life;
        mState.energyValue = mBoard.levelManager.levels[mBoard.currentLevel].energy;
        mState.weaponValue = mBoard.levelManager.levels[mBoard.currentLevel].weapon;
        mState.levelValue = mBoard.currentLevel + 1;
    }

    public final GameBoard getMBoard() {
        return mBoard;
    }

    public final boolean getMDoNothing() {
        return mDoNothing;
    }

    public final GameThread getMGameThread() {
        return mGameThread;
    }

    public final TouchPair getMGesture() {
        return mGesture;
    }

    public final boolean getMIsInit() {
        return mIsInit;
    }

    public final long getMLastTime() {
        return mLastTime;
    }

    public final boolean getMMusic() {
        return mMusic;
    }

    public final SoundPlayer getMMusicSound() {
        return mMusicSound;
    }

    public final Activity getMPlayActivity() {
        return mPlayActivity;
    }

    public final boolean getMSound() {
        return mSound;
    }

    public final Hud getMState() {
        return mState;
    }

    public final SurfaceHolder getMSurfaceHolder() {
        return mSurfaceHolder;
    }

    /**
     * Swapping the board does not reset mIsInit, so the new board is not sized by initialize.
     */
    public final void setMBoard(GameBoard board) {
        mBoard = board;
    }

    public final void setMDoNothing(boolean doNothing) {
        mDoNothing = doNothing;
    }

    public final void setMGameThread(GameThread gameThread) {
        mGameThread = gameThread;
    }

    public final void setMGesture(TouchPair gesture) {
        mGesture = gesture;
    }

    public final void setMIsInit(boolean isInit) {
        mIsInit = isInit;
    }

    public final void setMLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public final void setMMusic(boolean music) {
        mMusic = music;
    }

    public final void setMMusicSound(SoundPlayer musicSound) {
        mMusicSound = musicSound;
    }

    /**
     * drawFrame uses this activity to launch the next and replay screens, so it must be set before
     * either request comes in.
     */
    public final void setMPlayActivity(Activity playActivity) {
        mPlayActivity = playActivity;
    }

    public final void setMSound(boolean sound) {
        mSound = sound;
    }

    public final void setMState(Hud state) {
        mState = state;
    }

    /**
     * Both the drawing thread and savePreferences lock on whatever this field holds at the moment
     * they run.
     */
    public final void setMSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }
}
