/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/** A mutable pen: width in document units, colour and an optional dash style. */
public class Pen
{
	private final float width;
	private Color color;
	private final DashStyle dashStyle;

	public Pen(float width, Color color)
	{
		this(width, color, null);
	}

	public Pen(float width, Color color, DashStyle dashStyle)
	{
		this.width=width;
		this.color=color;
		this.dashStyle=dashStyle;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color=color;
	}

	public float getWidth()
	{
		return width;
	}

	public DashStyle getDashStyle()
	{
		return dashStyle;
	}

	/** The stroke that draws with this pen; the dash pattern is in pen widths. */
	Stroke getStroke()
	{
		float w=Math.max(width, 1f);
		if(dashStyle==null)
			return new BasicStroke(w);
		float[] dash=new float[dashStyle.pattern.length];
		for(int i=0;i<dash.length;i++)
			dash[i]=Math.max(dashStyle.pattern[i]*w, 0.1f);
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, dashStyle.offset*w);
	}

	/** A pen of alpha 0 (or no colour) draws nothing. */
	boolean isVisible()
	{
		return color!=null && color.getAlpha()!=0;
	}
}
