/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.HashSet;
import java.util.Set;

/** The user's current mouse gesture on the diagram. */
public class Interaction
{
	/** Items that the gesture no longer changes. */
	final Set<Item> cancelled=new HashSet<Item>();

	void cancel(Item item)
	{
		cancelled.add(item);
	}
}
