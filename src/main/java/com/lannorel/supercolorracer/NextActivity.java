/*
 * A screen with one button that returns RESULT_OK and closes, shown to the game before it goes on
 * to the next level.
 */
package com.lannorel.supercolorracer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * One button that hands RESULT_OK back to the game.
 */
public final class NextActivity extends Activity implements View.OnClickListener {

    public Button mNextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);

        mNextButton = findViewById(R.id.b_next);
        mNextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // finish() delivers this result to the activity that started this screen for a result.
        setResult(RESULT_OK);
        finish();
    }
}
