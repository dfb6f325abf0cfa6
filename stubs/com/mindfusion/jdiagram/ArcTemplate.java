/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/** An arc of the ellipse in the given percent rectangle; angles in degrees, clockwise, y down. */
public class ArcTemplate extends ElementTemplate
{
	private final float x, y, w, h, start, sweep;

	public ArcTemplate(float x, float y, float w, float h, float start, float sweep)
	{
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
		this.start=start;
		this.sweep=sweep;
	}

	void addTo(Path2D path, Rectangle2D r, boolean connect)
	{
		float left=px(r, x), top=py(r, y);
		path.append(new Arc2D.Float(left, top, px(r, x+w)-left, py(r, y+h)-top, -start, -sweep, Arc2D.OPEN), connect);
	}
}
