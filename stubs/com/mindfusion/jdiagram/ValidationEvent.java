/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.EventObject;

/** Asks the listeners whether a change may go on; setValid(false) vetoes it. */
public class ValidationEvent extends EventObject
{
	private final Item item;
	private final int selectionHandle;
	private boolean valid=true;

	ValidationEvent(FlowChart source, Item item, int selectionHandle)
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

	public void setValid(boolean valid)
	{
		this.valid=valid;
	}

	boolean isValid()
	{
		return valid;
	}
}
