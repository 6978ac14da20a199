/*
 * Point-in-rectangle test that includes all four edges, so a point on the border counts as inside.
 */
package com.game;

import com.badlogic.gdx.math.Rectangle;

public final class Geometry
{
	public static boolean contains(Rectangle rectangle, float x, float y)
	{
		return x >= rectangle.x && x <= rectangle.x + rectangle.width && y >= rectangle.y && y <= rectangle.y + rectangle.height;
	}
}
