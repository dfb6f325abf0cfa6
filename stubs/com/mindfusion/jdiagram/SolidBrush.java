/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Color;
import java.awt.Paint;

public class SolidBrush extends Brush
{
	private final Color color;

	public SolidBrush(Color color)
	{
		this.color=color;
	}

	public Color getColor()
	{
		return color;
	}

	Paint getPaint()
	{
		return color;
	}
}
