/*
 * Main menu with play, level-picker and website buttons. A level chosen in LevelsActivity is kept
 * in selectedLevel and attached to the next play Intent, then cleared.
 */
package com.lannorel.supercolorracer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

/**
 * Menu system for the android application
 */
public final class MenuActivity extends Activity implements View.OnClickListener {

    public Button mPlayButton;
    public Button mLevelsButton;
    public Button mWebsiteButton;
    /**
     * 999 means no level has been picked. It is the value both onClick and onActivityResult test
     * against.
     */
    public int selectedLevel = 999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        mPlayButton = findViewById(R.id.b_play);
        mPlayButton.setOnClickListener(this);

        mLevelsButton = findViewById(R.id.b_levels);
        mLevelsButton.setOnClickListener(this);

        mWebsiteButton = findViewById(R.id.b_website);
        mWebsiteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mPlayButton.equals(v)) {
            Intent play = new Intent(this, PlayActivity.class);
            // The extra is only attached when a level was picked. The reset means a later Play
            // press starts without one.
            if (selectedLevel != 999) {
                play.putExtra("mLevel", selectedLevel);
                selectedLevel = 999;
            }
            startActivity(play);
        } else if (mLevelsButton.equals(v)) {
            Intent levels = new Intent(this, LevelsActivity.class);
            // This request code is the one onActivityResult checks before it reads a level.
            startActivityForResult(levels, 9347643);
        } else if (mWebsiteButton.equals(v)) {
            // use an intent to launch the URL
            Intent website = new Intent(Intent.ACTION_VIEW);
            website.setData(Uri.parse("http://www.game-studio.example"));
            // launch the intent
            startActivity(website);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 9347643) {
            if (data != null) {
                // A result without the extra yields 999, which leaves no level selected.
                selectedLevel = data.getIntExtra("mLevel", 999);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        // Returning false means the inflated menu is not shown.
        return false;
    }
}
