/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Alignment of a text in its area: 0 near, 1 centre, 2 far. */
public class TextFormat
{
	int horizontalAlign;
	int verticalAlign;

	public TextFormat(int horizontalAlign, int verticalAlign)
	{
		this.horizontalAlign=horizontalAlign;
		this.verticalAlign=verticalAlign;
	}

	public void setHorizontalAlign(int align)
	{
		horizontalAlign=align;
	}

	/** Texts always wrap at spaces, and inside a word that is too long for the line. */
	public void setWrapAtCharacter(boolean wrap)
	{
	}
}
