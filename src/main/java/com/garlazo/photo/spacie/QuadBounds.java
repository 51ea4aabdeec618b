package com.garlazo.photo.spacie;

/**
 * A quadrilateral given as four x, y corners in order around its edge, for hit testing.
 */
public class QuadBounds {

	private final float[] points;

	/** Copies the corners, so later changes to the caller's array don't move these bounds. */
	public QuadBounds(float[] corners) {
		points = corners.clone();
	}

	/** Even-odd test: a ray from the point crosses the edges an odd number of times when inside. */
	public boolean contains(float x, float y) {
		boolean inside = false;
		// j trails i and starts at the last corner, so each pass tests the edge from corner j to
		// corner i, and the quad closes.
		for (int i = 0, j = 3; i < 4; j = i++) {
			float xi = points[2 * i], yi = points[2 * i + 1];
			float xj = points[2 * j], yj = points[2 * j + 1];
			// The first test skips horizontal edges, so yj - yi is never zero in the division.
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
