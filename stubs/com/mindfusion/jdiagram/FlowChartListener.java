/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.util.EventListener;
import java.util.EventObject;

public interface FlowChartListener extends EventListener
{
	void itemCreated(ItemEvent e);
	void drawItem(ItemDrawEvent e);
	void itemSelected(ItemEvent e);
	void itemDeselected(ItemEvent e);
	void itemDeleting(ValidationEvent e);
	void itemDeleted(ItemEvent e);
	void itemClicked(ItemMouseEvent e);
	void itemDblClicked(ItemMouseEvent e);
	void selectionMoved(EventObject e);
	void itemModifying(ValidationEvent e);
	void itemModified(ItemMouseEvent e);
}
