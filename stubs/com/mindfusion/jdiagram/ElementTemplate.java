/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/** A piece of a shape outline, in percent of the box bounds. */
public abstract class ElementTemplate
{
	/** Appends this piece to the path, mapped into the given bounds. */
	abstract void addTo(Path2D path, Rectangle2D r, boolean connect);

	static float px(Rectangle2D r, float x)
	{
		return (float) (r.getX()+r.getWidth()*x/100);
	}

	static float py(Rectangle2D r, float y)
	{
		return (float) (r.getY()+r.getHeight()*y/100);
	}
}
