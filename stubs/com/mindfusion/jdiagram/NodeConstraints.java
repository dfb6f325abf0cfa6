/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Limits on how the user may move and resize a box. */
public class NodeConstraints
{
	/** 0 any direction, 1 horizontal only, 2 vertical only. */
	int moveDirection;
	float minWidth;
	float minHeight;

	public void setMoveDirection(int direction)
	{
		moveDirection=direction;
	}

	public void setMinWidth(float width)
	{
		minWidth=width;
	}

	public void setMinHeight(float height)
	{
		minHeight=height;
	}

	public float getMinWidth()
	{
		return minWidth;
	}

	public float getMinHeight()
	{
		return minHeight;
	}
}
