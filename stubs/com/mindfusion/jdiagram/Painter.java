/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Draws a diagram: for now only its back brush. */
class Painter
{
	static void paint(FlowChart chart, Graphics g)
	{
		Graphics2D g2=(Graphics2D) g.create();
		Rectangle clip=g2.getClipBounds();
		if(clip==null)
			clip=new Rectangle(0, 0, chart.getWidth(), chart.getHeight());
		g2.setPaint(chart.backBrush.getPaint());
		g2.fill(clip);
		g2.dispose();
	}
}
