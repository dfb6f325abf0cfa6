/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.EventObject;

/** Does nothing on every event; subclasses pick the ones they need. */
public class FlowChartAdapter implements FlowChartListener
{
	public void itemCreated(ItemEvent e) {}
	public void drawItem(ItemDrawEvent e) {}
	public void itemSelected(ItemEvent e) {}
	public void itemDeselected(ItemEvent e) {}
	public void itemDeleting(ValidationEvent e) {}
	public void itemDeleted(ItemEvent e) {}
	public void itemClicked(ItemMouseEvent e) {}
	public void itemDblClicked(ItemMouseEvent e) {}
	public void selectionMoved(EventObject e) {}
	public void itemModifying(ValidationEvent e) {}
	public void itemModified(ItemMouseEvent e) {}
}
