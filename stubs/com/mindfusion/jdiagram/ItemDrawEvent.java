/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Graphics2D;
import java.util.EventObject;

/** Custom drawing of an item; the graphics are in document coordinates. */
public class ItemDrawEvent extends EventObject
{
	private final Item item;
	private final Graphics2D graphics;

	ItemDrawEvent(FlowChart source, Item item, Graphics2D graphics)
	{
		super(source);
		this.item=item;
		this.graphics=graphics;
	}

	public Item getItem()
	{
		return item;
	}

	public Graphics2D getGraphics()
	{
		return graphics;
	}
}
