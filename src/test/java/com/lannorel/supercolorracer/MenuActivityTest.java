/*
 * Checks the menu's navigation: Play opens the game, and a level picked on the levels screen rides
 * along as the mLevel extra for one Play only. Every level button hands back its zero-based index
 * and finishes, Back hands back a cancel with no data, and the website button starts a view
 * intent.
 */
package com.lannorel.supercolorracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void playOpensTheGameWithTheLevelPickedInLevelsOnce() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.mPlayButton.performClick();
        // Nothing picked yet, so the game opens without a level and restores its saved state.
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertFalse(play.hasExtra("mLevel"));

        menu.mLevelsButton.performClick();
        Intent levels = shadowOf(menu).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), levels.getComponent().getClassName());
        // Acts as the levels screen returning RESULT_OK with index 4.
        shadowOf(menu).receiveResult(levels, Activity.RESULT_OK, new Intent().putExtra("mLevel", 4));
        menu.mPlayButton.performClick();
        assertEquals(4, shadowOf(menu).getNextStartedActivity().getIntExtra("mLevel", -1));
        // The pick is used once; the following Play carries no extra.
        menu.mPlayButton.performClick();
        assertFalse(shadowOf(menu).getNextStartedActivity().hasExtra("mLevel"));
    }

    @Test
    public void aLevelButtonHandsBackItsIndexAndBackHandsBackNothing() {
        for (int i = 1; i <= 20; i++) {
            LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
            // Buttons are found by resource name, b_level_1 to b_level_20, and button i hands back
            // index i - 1.
            int id = levels.getResources().getIdentifier("b_level_" + i, "id", levels.getPackageName());
            levels.findViewById(id).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(levels).getResultCode());
            assertEquals(i - 1, shadowOf(levels).getResultIntent().getIntExtra("mLevel", -1));
            assertTrue(levels.isFinishing());
        }

        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        // Back finishes with RESULT_CANCELED and no result intent.
        levels.mBackButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(levels).getResultCode());
        assertNull(shadowOf(levels).getResultIntent());
        assertTrue(levels.isFinishing());
    }

    @Test
    public void websiteOpensTheStudioAddress() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.mWebsiteButton.performClick();
        Intent website = shadowOf(menu).getNextStartedActivity();
        // The address is carried as the intent's data with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://www.game-studio.example", website.getDataString());
    }
}
