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
		BoxList boxes=new BoxList();
		for(Item item : items)
			if(item instanceof Box)
				boxes.add((Box) item);
		return boxes;
	}

	/** Deselects every item, each with its itemDeselected event. */
	public void clear()
	{
		for(Item item : getItems())
			item.setSelected(false);
	}
}
