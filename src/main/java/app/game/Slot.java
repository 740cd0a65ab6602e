package app.game;

/**
 * One reaper's grid cell and position. Health starts at 5.
 */
public final class Slot {
	public int row;
	public int col;
	public int health;
	public float posX;
	public float posY;

	public Slot() {
		this.health = 5;
	}
}
