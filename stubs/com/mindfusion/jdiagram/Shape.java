/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/** A box outline, its decorations and its text area, all in percent of the bounds. */
public class Shape
{
	final ElementTemplate[] outline;
	final ElementTemplate[] decoration;
	final ElementTemplate[] textArea;

	/** The outline is filled non-zero whatever the fill mode; the id is not kept. */
	public Shape(ElementTemplate[] outline, ElementTemplate[] decoration, ElementTemplate[] textArea, int fillMode, String id)
	{
		this.outline=outline;
		this.decoration=decoration;
		this.textArea=textArea;
	}

	/** The predefined shapes by name; only "Ellipse" is known. */
	public static Shape fromId(String id)
	{
		if(!"Ellipse".equals(id))
			return null;
		ElementTemplate[] ellipse={new ArcTemplate(0, 0, 100, 100, 0, 360)};
		return new Shape(ellipse, null, ellipse, 1, id);
	}

	/** The closed outline in the given bounds. */
	java.awt.Shape outline(Rectangle2D r)
	{
		Path2D path=path(outline, r, true);
		if(path==null)
			return r;
		path.closePath();
		return path;
	}

	/** The rectangle that holds the text: the text-area templates' extent, or the bounds. */
	Rectangle2D textArea(Rectangle2D r)
	{
		Path2D path=path(textArea, r, true);
		return path==null ? r : path.getBounds2D();
	}

	/** The decoration lines, or null. */
	Path2D decoration(Rectangle2D r)
	{
		return path(decoration, r, false);
	}

	private static Path2D path(ElementTemplate[] templates, Rectangle2D r, boolean connect)
	{
		if(templates==null || templates.length==0)
			return null;
		Path2D path=new Path2D.Float(Path2D.WIND_NON_ZERO);
		for(ElementTemplate t : templates)
			t.addTo(path, r, connect);
		return path;
	}
}
