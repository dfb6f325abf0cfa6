/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** The library records no undo history; the project only switches it off. */
public class UndoManager
{
	public void setUndoEnabled(boolean enabled)
	{
	}
}
