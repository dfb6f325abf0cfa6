/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** Asks the listeners whether a change may go on; setValid(false) vetoes it. */
public class ValidationEvent extends ItemMouseEvent
{
	private boolean valid=true;

	ValidationEvent(FlowChart source, Item item, int selectionHandle)
	{
		super(source, item, selectionHandle);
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
