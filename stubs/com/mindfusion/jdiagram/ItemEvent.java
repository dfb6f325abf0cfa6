/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.EventObject;

public class ItemEvent extends EventObject
{
	private final Item item;

	ItemEvent(FlowChart source, Item item)
	{
		super(source);
		this.item=item;
	}

	public Item getItem()
	{
		return item;
	}
}
