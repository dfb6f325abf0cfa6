/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Color;
import java.awt.Paint;

/** A two-colour brush; the project only reads its first colour. */
public class GradientBrush extends Brush
{
	private final Color color1;

	GradientBrush(Color color1)
	{
		this.color1=color1;
	}

	public Color getColor1()
	{
		return color1;
	}

	Paint getPaint()
	{
		// Solid fill here, no gradient.
		return color1;
	}
}
