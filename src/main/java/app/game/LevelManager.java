package app.game;

/**
 * Holds all 20 levels, each filled from LevelSource when constructed.
 */
public final class LevelManager {
	public LevelData[] levels;
	public LevelSource data;
	public static final String[] LEVEL_NAMES = new String[] { "L1", "L2", "L3",
			"L4", "L5", "L6", "L7", "L8", "L9", "L10", "L11", "L12", "L13",
			"L14", "L15", "L16", "L17", "L18", "L19", "L20" };

	public LevelManager() {
		this.levels = new LevelData[20];

		for (int i = 0; i < 20; i++)
			this.levels[i] = new LevelData();

		this.data = new LevelSource();

		for (int i = 0; i < 20; i++) {
			this.levels[i].name = LEVEL_NAMES[i];

			// The level index matches LEVEL_NAMES order.
			loadLevel(i);
		}
	}

	// Copies the level's tiles and counts its goals ('S', 'A') and reapers ('R')
	public final void loadLevel(int levelNum) {
		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 15; x++) {
				this.levels[levelNum].tiles[y][x] = this.data.tiles[levelNum][y][x];

				if (this.levels[levelNum].tiles[y][x] == 'S'
						|| this.levels[levelNum].tiles[y][x] == 'A')
					this.levels[levelNum].goalCount++;

				if (this.levels[levelNum].tiles[y][x] == 'R') {
					// Reapers take slots in row-major scan order, and slot z reads its posY from
					// the same index.
					int z = this.levels[levelNum].reaperCount;

					this.levels[levelNum].slots[z].row = y;
					this.levels[levelNum].slots[z].col = x;
					this.levels[levelNum].slots[z].posY = this.data.posY[levelNum][z];
					this.levels[levelNum].reaperCount++;
				}
			}
		}
	}

	public final void resetLevel(int levelNum) {
		// Must run before reaperCount is cleared, since reaperCount bounds this loop.
		for (int i = 0; i < this.levels[levelNum].reaperCount; i++)
			this.levels[levelNum].slots[i].posX = 0;

		this.levels[levelNum].life = 0;
		this.levels[levelNum].energy = 0;
		this.levels[levelNum].weapon = 0;
		// Counts are zeroed because loadLevel increments goalCount and reaperCount instead of
		// setting them.
		this.levels[levelNum].goalCount = 0;
		this.levels[levelNum].reaperCount = 0;
		this.levels[levelNum].hasLost = false;
		this.levels[levelNum].hasWon = false;
		this.levels[levelNum].previousDirection = 5;

		loadLevel(levelNum);
	}
}
