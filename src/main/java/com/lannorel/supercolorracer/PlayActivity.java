/*
 * Hosts the game view: on create it restores saved state, lets a level picked in the menu override
 * it and starts that level. Music follows resume and pause, state is saved on every pause, and
 * sounds are released on destroy. The next and replay screens report back through
 * onActivityResult.
 */
package com.lannorel.supercolorracer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.game.GameBoard;

/**
 * Shows the game, restores it from the saved preferences and saves it again when left.
 */
public final class PlayActivity extends Activity {

    public GameView mGameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        mGameView = findViewById(R.id.game_view);
        mGameView.setMPlayActivity(this);
        mGameView.loadPreferences(getPreferences(MODE_PRIVATE));

        GameBoard board = mGameView.getMBoard();
        // A level picked in the menu starts afresh.
        if (getIntent().hasExtra("mLevel")) {
            board.currentLevel = getIntent().getIntExtra("mLevel", 0);
            board.levelManager.resetLevel(board.currentLevel);
            board.headCounter = 0;
        }
        // Runs in both cases, so the racer and direction are read again from the restored or reset
        // map.
        board.startLevel(board.currentLevel);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGameView.getMMusic()) {
            mGameView.getMMusicSound().music.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGameView.getMMusic()) {
            mGameView.getMMusicSound().music.pause();
        }
        // Saved on every pause, so the state survives even when no destroy follows.
        mGameView.savePreferences(getPreferences(MODE_PRIVATE).edit());
    }

    @Override
    public void onDestroy() {
        mGameView.releaseSounds();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The next and replay screens both unfreeze the game, whatever their result.
        if (requestCode == 3399492) {
            // resultCode is not checked, so a cancel unfreezes the game as well.
            mGameView.setMDoNothing(false);
        }
    }
}
