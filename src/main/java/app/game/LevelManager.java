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

	// Copies the level's tiles and counts its goals ('S', 'A') and rocks ('R')
	public final void loadLevel(int leveNum) {
		for (int y = 0; y < 11; y++) {
			for (int x = 0; x < 15; x++) {
				this.levels[leveNum].tiles[y][x] = this.data.tiles[leveNum][y][x];

				if (this.levels[leveNum].tiles[y][x] == 'S'
						|| this.levels[leveNum].tiles[y][x] == 'A')
					this.levels[leveNum].goalCount++;

				if (this.levels[leveNum].tiles[y][x] == 'R') {
					// Rocks take slots in row-major scan order, and slot z reads its posY from the
					// same index.
					int z = this.levels[leveNum].rockCount;

					this.levels[leveNum].slots[z].row = y;
					this.levels[leveNum].slots[z].col = x;
					this.levels[leveNum].slots[z].posY = this.data.posY[leveNum][z];
					this.levels[leveNum].rockCount++;
				}
			}
		}
	}

	public final void resetLevel(int leveNum) {
		// Must run before rockCount is cleared, since rockCount bounds this loop.
		for (int i = 0; i < this.levels[leveNum].rockCount; i++)
			this.levels[leveNum].slots[i].posX = 0;

		this.levels[leveNum].life = 0;
		this.levels[leveNum].energy = 0;
		this.levels[leveNum].weapon = 0;
		// Counts are zeroed because loadLevel increments goalCount and rockCount instead of
		// setting them.
		this.levels[leveNum].goalCount = 0;
		this.levels[leveNum].rockCount = 0;
		this.levels[leveNum].hasLost = false;
		this.levels[leveNum].hasWon = false;
		this.levels[leveNum].previousDirection = 5;

		loadLevel(leveNum);
	}
}
