/*
 * Holds one level's state: an 11-row by 15-column tile grid, four reaper slots, counters and
 * win/lose flags.
 */
package app.game;

public final class LevelData {
	public String name = "";
	public char[][] tiles;
	public Slot[] slots;
	public int life;
	public int energy;
	public int previousDirection;
	public int weapon;
	public int reaperCount;
	public boolean hasWon;
	public boolean hasLost;
	public int goalCount;
	
	public LevelData() {
		// Tiles are indexed [row][column].
		this.tiles = new char[11][15];
		this.slots = new Slot[4];
		
		for (int i = 0; i < 4; i++)
			this.slots[i] = new Slot();
		
		// Same starting direction, 5 (none), that resetLevel restores.
		this.previousDirection = 5;
	}
}
