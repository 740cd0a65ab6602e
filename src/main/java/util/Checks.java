/*
 * Static helpers that round a float to the nearest int, halves going up, and throw a
 * NullPointerException naming the null value.
 */
package util;

public final class Checks {
	public static int roundToInt(float value) {
		return Math.round(value);
	}

	/**
	 * Fails with a message naming the tag when the value is null.
	 */
	public static void expectNonNull(Object value, String tag) {
		if (value == null)
			throw new NullPointerException(tag + " is null");
	}
}
