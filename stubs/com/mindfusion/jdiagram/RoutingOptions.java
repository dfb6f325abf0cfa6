/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Routing settings: arrows are re-routed whenever a node they join moves, whatever the triggers. */
public class RoutingOptions
{
	public void setTriggerRerouting(int triggers)
	{
	}
}
