/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

public class LineTemplate extends ElementTemplate
{
	private final float x1, y1, x2, y2;

	public LineTemplate(float x1, float y1, float x2, float y2)
	{
		this.x1=x1;
		this.y1=y1;
		this.x2=x2;
		this.y2=y2;
	}

	void addTo(Path2D path, Rectangle2D r, boolean connect)
	{
		path.append(new Line2D.Float(px(r, x1), py(r, y1), px(r, x2), py(r, y2)), connect);
	}
}
