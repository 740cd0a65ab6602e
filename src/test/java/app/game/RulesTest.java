/*
 * Unit checks for pieces the board and state display use: swipe direction detection, counting and
 * resetting a level, the fixed pool of effect slots, and drawing a number digit by digit.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the board and the state display rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aSwipeCountsPastFourPixelsAndTakesTheLongerAxis() {
        SwipeTracker swipe = new SwipeTracker();
        swipe.lastX = 100;
        swipe.lastY = 100;
        // A 4 pixel move on each axis is not past the threshold, so nothing counts.
        swipe.track(104, 96);
        assertEquals(0, swipe.swipeCount);

        swipe.track(110, 70);
        assertEquals(1, swipe.swipeCount);
        assertEquals(1, swipe.direction);
        // Each move is measured from the previous point: (110,70) to (80,75) is 30 left and 5
        // down, so the longer axis gives left, 3.
        swipe.track(80, 75);
        assertEquals(3, swipe.direction);
        swipe.track(81, 95);
        assertEquals(2, swipe.direction);
        swipe.track(120, 96);
        assertEquals(4, swipe.direction);
        assertEquals(4, swipe.swipeCount);

        // reset() clears the count and sets direction back to 5, none.
        swipe.reset();
        assertEquals(0, swipe.swipeCount);
        assertEquals(5, swipe.direction);
    }

    @Test
    public void aLevelCountsItsHeadsAndReapersAndResetsToItsSource() {
        LevelManager manager = new LevelManager();
        // Index 19 is the 20th level; its head and reaper counts come from its map.
        LevelData level = manager.levels[19];
        assertEquals(4, level.goalCount);
        assertEquals(4, level.reaperCount);
        assertEquals(3, level.slots[1].row);
        assertEquals(11, level.slots[1].col);

        level.tiles[3][3] = '.';
        level.life = 2;
        level.hasWon = true;
        level.previousDirection = 1;
        // Resetting restores the tiles and zeroes the counters, and recounting gives the same
        // goalCount and reaperCount rather than adding to them.
        manager.resetLevel(19);
        assertEquals('R', level.tiles[3][3]);
        assertEquals(4, level.goalCount);
        assertEquals(4, level.reaperCount);
        assertEquals(0, level.life);
        assertFalse(level.hasWon);
        assertEquals(5, level.previousDirection);
    }

    @Test
    public void anEffectTakesTheFirstFreeSlotAndAFullPoolDropsIt() {
        EffectManager effects = new EffectManager(RuntimeEnvironment.getApplication().getResources());
        for (int i = 0; i < 10; i++)
            effects.spawnEffect(i, 0, 1);
        // All ten slots are busy, so this spawn is dropped and no slot turns into type 9.
        effects.spawnEffect(5, 5, 9);
        for (Particle p : effects.particles)
            assertEquals(1, p.type);

        effects.particles[3].active = false;
        // Slot 3 is now the first free one and takes the new effect.
        effects.spawnEffect(5, 5, 9);
        assertEquals(9, effects.particles[3].type);
        assertEquals(5, effects.particles[3].x);
    }

    @Test
    public void aNumberDrawsItsDigitsLeftToRight() {
        NumberRenderer number = new NumberRenderer(RuntimeEnvironment.getApplication().getResources());
        number.setPosition(60, 0, 13);
        List<Bitmap> drawn = new ArrayList<>();
        List<Float> xs = new ArrayList<>();
        // Records each drawBitmap call instead of painting, to check which digit went where.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
                xs.add(left);
            }
        };
        number.draw(canvas, 472);
        int w = number.digitWidth;
        assertSame(number.digits[4], drawn.get(0));
        assertSame(number.digits[7], drawn.get(1));
        assertSame(number.digits[2], drawn.get(2));
        // Digits run most significant first, each digitWidth right of the last, from the x given
        // to setPosition().
        assertEquals(List.of(60f, 60f + w, 60f + 2 * w), xs);
    }
}
