/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Which side of a box stays when it is fitted to its text. */
public enum FitSize
{
	KeepWidth, KeepHeight
}
