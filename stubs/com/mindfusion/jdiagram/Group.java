/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

/** The items attached to a master item; they follow it when it moves or resizes. */
public class Group
{
	private final Item mainItem;
	final ItemList attachedItems=new ItemList();
	final ArrowList arrowsToMove=new ArrowList();
	boolean autoDeleteItems;

	Group(Item mainItem)
	{
		this.mainItem=mainItem;
	}

	public Item getMainItem()
	{
		return mainItem;
	}

	/** The live list of attached items. */
	public ItemList getAttachedItems()
	{
		return attachedItems;
	}

	/** The live list of arrows whose points move with the master. */
	public ArrowList getArrowsToMove()
	{
		return arrowsToMove;
	}

	/** Whether deleting the master deletes the attached items; otherwise they are detached. */
	public void setAutoDeleteItems(boolean autoDelete)
	{
		autoDeleteItems=autoDelete;
	}
}
