/*
 * Turns a stream of touch points into a swipe direction. track compares each point with the last
 * accepted one on each axis. It moves that reference only when the axis shifts by more than 4
 * pixels, then picks the axis with the larger shift. reset restores direction 5 and zeroes the
 * counters, but leaves lastX and lastY unchanged.
 */
package app.game;

public final class SwipeTracker {
	public int NO_VALUE = 444444;
	public int dx;
	public int dy;
	public boolean moved;
	public int lastX;
	public int lastY;
	public int direction;
	public int swipeCount;
	public boolean movedLeft;
	public boolean movedRight;
	public boolean movedUp;
	public boolean movedDown;

	// 1: up
	// 2: down
	// 3: left
	// 4: right
	// 5: none
	// 0: n/a

	// Movements of 4 pixels or less on an axis are ignored
	public final void track(int touchX, int touchY) {
		// With reference (100,100) and touch (90,103), dx becomes 10 and lastX becomes 90. The
		// 3-pixel vertical change leaves dy 0 and lastY 100, so direction becomes 3.
		if (touchX < this.lastX) {
			if (this.lastX - touchX > 4) {
				this.dx = this.lastX - touchX;
				this.lastX = touchX;
				this.moved = true;
				this.movedLeft = true;
			} else
				this.dx = 0;
		} else if (touchX > this.lastX && touchX - this.lastX > 4) {
			this.dx = touchX - this.lastX;
			this.lastX = touchX;
			this.moved = true;
			this.movedRight = true;
		} else
			this.dx = 0;

		if (touchY < this.lastY) {
			if (this.lastY - touchY > 4) {
				this.dy = this.lastY - touchY;
				this.lastY = touchY;
				this.moved = true;
				this.movedUp = true;
			} else
				this.dy = 0;
		} else if (touchY > this.lastY && touchY - this.lastY > 4) {
			this.dy = touchY - this.lastY;
			this.lastY = touchY;
			this.moved = true;
			this.movedDown = true;
		} else
			this.dy = 0;

		if (this.moved) {
			if (this.movedLeft) {
				// When dx equals dy neither axis wins, and direction keeps its previous value.
				if (this.dx > this.dy)
					this.direction = 3;
			} else if (this.movedRight) {
				if (this.dx > this.dy)
					this.direction = 4;
			}

			if (this.movedUp) {
				if (this.dy > this.dx)
					this.direction = 1;
			} else if (this.movedDown) {
				if (this.dy > this.dx)
					this.direction = 2;
			}

			// The flags are cleared so the next call judges only its own movement; swipeCount
			// counts calls that passed the threshold on at least one axis.
			this.moved = false;
			this.movedLeft = false;
			this.movedRight = false;
			this.movedUp = false;
			this.movedDown = false;

			this.swipeCount++;
		}
	}

	public final void reset() {
		this.NO_VALUE = 444444;
		this.dx = 0;
		this.dy = 0;
		this.moved = false;
		this.direction = 5;
		this.swipeCount = 0;
		this.movedRight = false;
		this.movedLeft = false;
		this.movedUp = false;
		this.movedDown = false;
	}
}
