/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** The end of an arrow that is attached to no node: a point. */
public class DummyNode extends Node
{
	DummyNode(FlowChart flowChart, Point2D.Float point)
	{
		super(flowChart);
		bounds=new Rectangle2D.Float(point.x, point.y, 0, 0);
	}
}
