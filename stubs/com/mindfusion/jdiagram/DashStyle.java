/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.Arrays;

/** A dash pattern in pen widths; equal patterns and offsets are equal styles. */
public class DashStyle
{
	final float[] pattern;
	final float offset;

	public DashStyle(float[] pattern, float offset)
	{
		this.pattern=pattern.clone();
		this.offset=offset;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof DashStyle && Arrays.equals(pattern, ((DashStyle) o).pattern)
				&& offset==((DashStyle) o).offset;
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(pattern)*31+Float.hashCode(offset);
	}
}
