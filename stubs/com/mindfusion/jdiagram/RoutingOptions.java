/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Routing settings; the reroute triggers are kept and not otherwise used. */
public class RoutingOptions
{
	int triggerRerouting;

	public void setTriggerRerouting(int triggers)
	{
		triggerRerouting=triggers;
	}
}
