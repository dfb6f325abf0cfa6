/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** The selected items in the order they were selected. */
public class Selection
{
	final ItemList items=new ItemList();

	public ItemList getItems()
	{
		return (ItemList) items.clone();
	}

	public BoxList getBoxes()
	{
		return FlowChart.select(items, Box.class, null, new BoxList());
	}

	/** Deselects every item, each with its itemDeselected event. */
	public void clear()
	{
		for(Item item : getItems())
			item.setSelected(false);
	}
}
