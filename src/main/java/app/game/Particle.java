/*
 * Mutable state of one pooled effect slot, set and cleared by EffectManager.
 */
package app.game;

public final class Particle {
	public int type;
	public boolean active;
	public float elapsed;
	public int age;
	public int x;
	public int y;
}
