/*
 * Shows a level picker with a back button and twenty level buttons. A click on a level button
 * returns RESULT_OK with that level's zero-based index under "mLevel", then closes the screen. The
 * back button closes it without setting a result. MenuActivity reads that extra and forwards it to
 * the game on the next Play.
 */
package com.lannorel.supercolorracer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * One listener serves all 21 buttons. onClick tells them apart by comparing the clicked view with
 * each stored button.
 */
public final class LevelsActivity extends Activity implements View.OnClickListener {

    /**
     * Closes the picker and returns no level.
     */
    public Button mBackButton;
    /**
     * Level button N is mapped in onClick to index N - 1.
     */
    public Button mLevelButton1;
    public Button mLevelButton2;
    public Button mLevelButton3;
    public Button mLevelButton4;
    public Button mLevelButton5;
    public Button mLevelButton6;
    public Button mLevelButton7;
    public Button mLevelButton8;
    public Button mLevelButton9;
    public Button mLevelButton10;
    public Button mLevelButton11;
    public Button mLevelButton12;
    public Button mLevelButton13;
    public Button mLevelButton14;
    public Button mLevelButton15;
    public Button mLevelButton16;
    public Button mLevelButton17;
    public Button mLevelButton18;
    public Button mLevelButton19;
    public Button mLevelButton20;
    /**
     * One result Intent is reused. Each level click overwrites its "mLevel" extra before the
     * screen finishes.
     */
    public Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise every lookup below finds nothing.
        setContentView(R.layout.activity_levels);

        // The layout must contain all of these ids as Buttons, or the assignments or the listener
        // calls fail.
        mBackButton = findViewById(R.id.b_back);
        mBackButton.setOnClickListener(this);
        mLevelButton1 = findViewById(R.id.b_level_1);
        mLevelButton1.setOnClickListener(this);
        mLevelButton2 = findViewById(R.id.b_level_2);
        mLevelButton2.setOnClickListener(this);
        mLevelButton3 = findViewById(R.id.b_level_3);
        mLevelButton3.setOnClickListener(this);
        mLevelButton4 = findViewById(R.id.b_level_4);
        mLevelButton4.setOnClickListener(this);
        mLevelButton5 = findViewById(R.id.b_level_5);
        mLevelButton5.setOnClickListener(this);
        mLevelButton6 = findViewById(R.id.b_level_6);
        mLevelButton6.setOnClickListener(this);
        mLevelButton7 = findViewById(R.id.b_level_7);
        mLevelButton7.setOnClickListener(this);
        mLevelButton8 = findViewById(R.id.b_level_8);
        mLevelButton8.setOnClickListener(this);
        mLevelButton9 = findViewById(R.id.b_level_9);
        mLevelButton9.setOnClickListener(this);
        mLevelButton10 = findViewById(R.id.b_level_10);
        mLevelButton10.setOnClickListener(this);
        mLevelButton11 = findViewById(R.id.b_level_11);
        mLevelButton11.setOnClickListener(this);
        mLevelButton12 = findViewById(R.id.b_level_12);
        mLevelButton12.setOnClickListener(this);
        mLevelButton13 = findViewById(R.id.b_level_13);
        mLevelButton13.setOnClickListener(this);
        mLevelButton14 = findViewById(R.id.b_level_14);
        mLevelButton14.setOnClickListener(this);
        mLevelButton15 = findViewById(R.id.b_level_15);
        mLevelButton15.setOnClickListener(this);
        mLevelButton16 = findViewById(R.id.b_level_16);
        mLevelButton16.setOnClickListener(this);
        mLevelButton17 = findViewById(R.id.b_level_17);
        mLevelButton17.setOnClickListener(this);
        mLevelButton18 = findViewById(R.id.b_level_18);
        mLevelButton18.setOnClickListener(this);
        mLevelButton19 = findViewById(R.id.b_level_19);
        mLevelButton19.setOnClickListener(this);
        // The twentieth button matches the 20 levels that GameView loads and saves.
        mLevelButton20 = findViewById(R.id.b_level_20);
        mLevelButton20.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // finish without setResult, so the caller gets RESULT_CANCELED, and MenuActivity ignores
        // results that are not RESULT_OK.
        if (mBackButton.equals(v)) {
            finish();
        }
        // The checks are independent ifs rather than else-if, but a click matches only the button
        // that was pressed. Button 1 returns index 0.
        if (mLevelButton1.equals(v)) {
            resultIntent.putExtra("mLevel", 0);
            // The result is set before finish so that it is delivered with the closing activity.
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        // Button 2 returns index 1; each following button adds one.
        if (mLevelButton2.equals(v)) {
            resultIntent.putExtra("mLevel", 1);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton3.equals(v)) {
            resultIntent.putExtra("mLevel", 2);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton4.equals(v)) {
            resultIntent.putExtra("mLevel", 3);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton5.equals(v)) {
            resultIntent.putExtra("mLevel", 4);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton6.equals(v)) {
            resultIntent.putExtra("mLevel", 5);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton7.equals(v)) {
            resultIntent.putExtra("mLevel", 6);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton8.equals(v)) {
            resultIntent.putExtra("mLevel", 7);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton9.equals(v)) {
            resultIntent.putExtra("mLevel", 8);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton10.equals(v)) {
            resultIntent.putExtra("mLevel", 9);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        // Button 11 returns index 10.
        if (mLevelButton11.equals(v)) {
            resultIntent.putExtra("mLevel", 10);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton12.equals(v)) {
            resultIntent.putExtra("mLevel", 11);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton13.equals(v)) {
            resultIntent.putExtra("mLevel", 12);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton14.equals(v)) {
            resultIntent.putExtra("mLevel", 13);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton15.equals(v)) {
            resultIntent.putExtra("mLevel", 14);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton16.equals(v)) {
            resultIntent.putExtra("mLevel", 15);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton17.equals(v)) {
            resultIntent.putExtra("mLevel", 16);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton18.equals(v)) {
            resultIntent.putExtra("mLevel", 17);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (mLevelButton19.equals(v)) {
            resultIntent.putExtra("mLevel", 18);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        // Button 20 returns index 19, the highest index GameView's level arrays are read at.
        if (mLevelButton20.equals(v)) {
            resultIntent.putExtra("mLevel", 19);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

}
