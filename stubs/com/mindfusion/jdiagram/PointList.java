/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/** The live control points of an arrow, origin first. */
public class PointList extends ArrayList<Point2D.Float>
{
}
