/*
 * Holds two independent SwipeTracker instances, each with its own touch history.
 */
package app.game;

public final class TouchPair {
	public SwipeTracker left;
	public SwipeTracker right;
	
	public TouchPair() {
		this.left = new SwipeTracker();
		this.right = new SwipeTracker();
	}
}
