/*
 * Plays the board's rules through the GameBoard a real GameView builds, drawing on an 800 by 480
 * canvas. Each draw with 200 ms elapsed is exactly one step, so drive() sets a turn and counts
 * steps, while helpers look for active effects and for sounds recorded by the Robolectric
 * SoundPool shadow. Tests edit level 1's map around the racer's head, then check positions,
 * counters, map and flags.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lannorel.supercolorracer.GameView;
import com.lannorel.supercolorracer.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * The board's rules, played through the board that GameView builds. On level 1 the racer's head
 * starts at row 7, column 6, its tail at column 7, and the tile left of the head is free.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    // Each level's route: a direction (U, D, L, R) swiped, then how many steps it drives.
    static final String[] ROUTES = {
            "U3R5U3L4U1",
            "U2L2U3L1R8D7R2D1",
            "L4U7R8D2D3L3",
            "U5L2R6R3L3D7L2D1",
            "U1L1U4L2D7R7U5R4",
            "D2R2U6D2L6L2U2L1D7L1D1",
            "U2R1U2L3L3R8R3L3D5L2D3",
            "U2L1D3R3D2R3L3U4R4U1U3D4R3",
            "L3U2U4D5R7U1R1U1U4D7L4D1",
            "L3D1L2U1L2U2R5U1U2D2L5D3U1R2D1R2U1R6D1R2D1",
            "U1R1U3R3D3L7U1U3L1D1R1D3R7D1R2D2D1L3R4",
            "U1L1U3R1D1R2R6D4U2L1R1U2L1U1U3D3L7D1L4D4",
            "U4D5L2D1D2U3L2U4D3R8U3D6D2R3D1",
            "L3R8U1L4U3L1L4R5R4L4D7R6D1",
            "L1D2R1L1U1L1R1U2R2U1R2U2R2U2L4D2L2D1L1L4U3L1D1L1D4R2D2L2D2",
            "L3D2L2U4R4U2R1L1D2L4D4R2U2R10D2L5R6",
            "L3D2L3R1U2L2U2R4U2R3R2U2R2D2R1L1D2L4D3D2U2R6D3",
            "R4D1L1D1D2L8U1U4R2U1U2R2U2R1R2D1R2U1L4D1L5D1R3D4L2D2L3",
            "R6U2L3U2L2L2D1L3L3R3U1R4D2R4D6L2U1L1D1L2L2U1L1D1L2L2U1L1D1R10D1",
            "R6D2D2L3R3U5U3L1D1L2R3D2L8U1U3L1D1R1D3L1D1R1D1D3L1U1R1U2R8D3L4D1" };

    GameView view;
    GameBoard board;
    LevelData data;
    /**
     * Bitmap-backed so draw() paints for real; its size matches setSize() below.
     */
    Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        // Under Robolectric the music player needs media info for its data source: 1000 ms long,
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.lannorel.supercolorracer/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        view = new GameView(RuntimeEnvironment.getApplication(), null);
        board = view.getMBoard();
        board.setSize(800, 480);
        data = board.levelManager.levels[0];
    }

    /**
     * The turn is taken in the first draw, and each 200 ms draw moves one more tile unless
     * something stops the racer.
     */
    void drive(int direction, int steps) {
        board.pendingDirection = direction;
        for (int i = 0; i < steps; i++)
            board.draw(canvas, 200, true);
    }

    void driveInto(char tile) {
        data.tiles[7][5] = tile;
        drive(3, 1);
    }

    boolean hasEffect(int type) {
        for (Particle p : board.effects.particles)
            if (p.active && p.type == type)
                return true;
        return false;
    }

    boolean played(int sound) {
        // Looks up by raw resource id, which is what the SoundPool shadow records as played.
        return ((ShadowSoundPool) shadowOf(view.getMMusicSound().pool)).wasResourcePlayed(sound);
    }

    @Test
    public void aPendingDirectionIsTakenAtTheNextStepWithInputLockedTillThen() {
        // A 0 ms frame runs no step: input locks at once, but direction keeps its start value 5.
        board.pendingDirection = 1;
        board.draw(canvas, 0, true);
        assertTrue(board.inputLocked);
        assertEquals(5, board.direction);

        board.draw(canvas, 200, true);
        assertEquals(1, board.direction);
        assertEquals(5, board.pendingDirection);
        // Moving up from (7,6), the head reaches (6,6), the tail takes the old head and the old
        // tail's tile (7,7) is cleared.
        assertArrayEquals(new int[] { 6, 6 }, board.positions[0]);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[1]);
        assertEquals('C', data.tiles[6][6]);
        assertEquals('.', data.tiles[7][7]);

        // With nothing pending, the next frame unlocks input.
        board.draw(canvas, 0, true);
        assertFalse(board.inputLocked);
    }

    @Test
    public void pickUpsCountRaiseLevelCompleteAndTheRacerMovesOn() {
        String things = "MHDSA";
        int[] sounds = { R.raw.point, R.raw.point, R.raw.point, R.raw.point, R.raw.alien };
        // Items go at columns 5 down to 1, one per step left, and effects 2 to 6 follow the order
        // of things; only mace, heart and drop raise levelComplete, while skull and alien add to
        // headCounter.
        for (int i = 0; i < 5; i++) {
            data.tiles[7][5 - i] = things.charAt(i);
            drive(3, 1);
            assertArrayEquals(new int[] { 7, 5 - i }, board.positions[0]);
            assertTrue(hasEffect(2 + i));
            assertTrue(played(sounds[i]));
            assertEquals(i < 3, board.levelComplete);
        }
        assertEquals(1, data.weapon);
        assertEquals(1, data.life);
        assertEquals(1, data.energy);
        assertEquals(2, board.headCounter);

        // levelComplete holds for the frame that took the pick-up and is cleared by the next draw,
        // even one with no step.
        data.tiles[7][0] = 'H';
        drive(3, 1);
        assertTrue(board.levelComplete);
        board.draw(canvas, 0, true);
        assertFalse(board.levelComplete);
    }

    @Test
    public void aWallStopsTheRacerAndBreaksWithEnergy() {
        // Energy is 0 at level start, so the wall stays and shows effect 0.
        driveInto('W');
        assertEquals(5, board.direction);
        assertEquals('W', data.tiles[7][5]);
        assertTrue(hasEffect(0));

        data.energy = 1;
        // The wall set direction to 5, so a new drive is needed; with one energy the wall breaks
        // while the racer stays at column 6.
        drive(3, 1);
        assertEquals(0, data.energy);
        assertEquals('.', data.tiles[7][5]);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[0]);
        assertTrue(hasEffect(1));
        assertTrue(played(R.raw.debris));
    }

    @Test
    public void aReaperTakesAWeaponThenALifeThenTheLevel() {
        data.weapon = 1;
        data.life = 1;
        driveInto('R');
        assertEquals(0, data.weapon);
        assertEquals('.', data.tiles[7][5]);
        assertTrue(hasEffect(7));

        // Placed again because the weapon cleared the first one.
        driveInto('R');
        assertEquals(0, data.life);
        assertEquals('R', data.tiles[7][5]);
        assertEquals(5, board.direction);
        assertTrue(hasEffect(8));

        // With no weapon or life the level is lost and restarted from source, clearing this
        // headCounter and the 'R' placed at (7,5).
        board.headCounter = 1;
        drive(3, 1);
        assertTrue(board.replayRequested);
        assertEquals(0, board.currentLevel);
        assertEquals(0, board.headCounter);
        assertEquals('.', data.tiles[7][5]);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[0]);
        assertTrue(played(R.raw.reaper));
    }

    @Test
    public void theGateOpensOnceEveryHeadIsTakenAndStartsTheNextLevel() {
        // headCounter starts at 0, below goalCount, so the gate blocks like a wall.
        driveInto('G');
        assertEquals(5, board.direction);
        assertFalse(board.nextRequested);
        assertTrue(hasEffect(0));

        board.headCounter = data.goalCount;
        drive(3, 1);
        assertTrue(board.nextRequested);
        // hasWon stays on the first level's data because win() resets only the next level.
        assertTrue(data.hasWon);
        assertEquals(1, board.currentLevel);
        assertEquals(0, board.headCounter);
        // True because startLevel() for the next level sets it.
        assertTrue(board.levelComplete);
        assertTrue(hasEffect(9));
        assertTrue(played(R.raw.nextlevel));

        // After the 20th level comes the first, afresh.
        board.startLevel(19);
        // On the 20th level the tile left of the head is (5,4); winning there wraps to index 0,
        // whose map is reset, so the gate left at (7,5) earlier is gone.
        board.levelManager.levels[19].tiles[5][4] = 'G';
        board.headCounter = board.levelManager.levels[19].goalCount;
        drive(3, 1);
        assertEquals(0, board.currentLevel);
        assertEquals('.', board.levelManager.levels[0].tiles[7][5]);
    }

    @Test
    public void theRacerSwapsWithItsTailAndStopsAtTheEdge() {
        // The tail sits right of the head, so driving right swaps them without any move.
        drive(4, 1);
        assertArrayEquals(new int[] { 7, 7 }, board.positions[0]);
        assertArrayEquals(new int[] { 7, 6 }, board.positions[1]);
        assertEquals(4, board.direction);

        // Clearing the column lets seven steps up reach row 0; the step after would leave the
        // board and stops the racer.
        for (int row = 0; row < 7; row++)
            data.tiles[row][7] = '.';
        drive(1, 7);
        assertArrayEquals(new int[] { 0, 7 }, board.positions[0]);
        assertEquals(1, board.direction);
        board.draw(canvas, 200, true);
        assertEquals(5, board.direction);
    }

    @Test
    public void everyLevelCanBeWon() {
        Pattern move = Pattern.compile("([UDLR])(\\d+)");
        for (int level = 0; level < 20; level++) {
            board.levelManager.resetLevel(level);
            board.startLevel(level);
            // startLevel() clears neither headCounter nor nextRequested, so each level's run
            // resets them by hand.
            board.headCounter = 0;
            board.nextRequested = false;
            Matcher m = move.matcher(ROUTES[level]);
            while (m.find())
                drive("UDLR".indexOf(m.group(1)) + 1, Integer.parseInt(m.group(2)));
            assertTrue("L" + (level + 1), board.nextRequested);
            assertEquals((level + 1) % 20, board.currentLevel);
        }
    }
}
