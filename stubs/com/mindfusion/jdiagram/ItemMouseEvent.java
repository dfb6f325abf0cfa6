/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.EventObject;

/** An item clicked or changed with the mouse; the handle is 8 for a move, 0-7 for a resize. */
public class ItemMouseEvent extends EventObject
{
	private final Item item;
	private final int selectionHandle;

	ItemMouseEvent(FlowChart source, Item item, int selectionHandle)
	{
		super(source);
		this.item=item;
		this.selectionHandle=selectionHandle;
	}

	public Item getItem()
	{
		return item;
	}

	public int getSelectionHandle()
	{
		return selectionHandle;
	}
}
