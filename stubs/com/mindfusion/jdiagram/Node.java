/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

/** An item that arrows connect and that can follow a master item. */
public abstract class Node extends Item
{
	Rectangle2D.Float bounds=new Rectangle2D.Float();
	final ArrowList incomingArrows=new ArrowList();
	final ArrowList outgoingArrows=new ArrowList();
	/** 0 top-left, 4 top-centre, 6 bottom-centre: the master's point this node keeps its offset to. */
	int attachMode;

	Node(FlowChart flowChart)
	{
		super(flowChart);
	}

	public Rectangle2D.Float getBounds()
	{
		return (Rectangle2D.Float) bounds.clone();
	}

	/**
	 * Attaches this node to the master, leaving its previous master. Works before add. A node is
	 * never attached to itself or to one of its own followers (the containment code asks to attach
	 * a pool to the pool at its own corner, that is itself).
	 */
	public void attachTo(Node master, int attachMode)
	{
		if(master==this || master.follows(this))
			return;
		detach();
		if(master.subordinateGroup==null)
			master.subordinateGroup=new Group(master);
		master.subordinateGroup.attachedItems.add(this);
		masterGroup=master.subordinateGroup;
		this.attachMode=attachMode;
	}

	public void detach()
	{
		if(masterGroup!=null)
			masterGroup.attachedItems.remove(this);
		masterGroup=null;
	}

	/** Whether this node is attached to the node, directly or through other attached nodes. */
	boolean follows(Node node)
	{
		for(Group group=masterGroup;group!=null;group=group.getMainItem().masterGroup)
			if(group.getMainItem()==node)
				return true;
		return false;
	}

	public ArrowList getIncomingArrows()
	{
		return (ArrowList) incomingArrows.clone();
	}

	public ArrowList getOutgoingArrows()
	{
		return (ArrowList) outgoingArrows.clone();
	}

	/** The centre of a selection handle: 0-3 the corners clockwise from top-left, 4-7 the side middles clockwise from the top;
	 * for an attach mode, the point that attached nodes keep their offset to. */
	static Point2D.Float handlePoint(Rectangle2D.Float r, int handle)
	{
		float x1=r.x, y1=r.y, x2=r.x+r.width, y2=r.y+r.height, cx=r.x+r.width/2, cy=r.y+r.height/2;
		switch(handle)
		{
			case 0: return new Point2D.Float(x1, y1);
			case 1: return new Point2D.Float(x2, y1);
			case 2: return new Point2D.Float(x2, y2);
			case 3: return new Point2D.Float(x1, y2);
			case 4: return new Point2D.Float(cx, y1);
			case 5: return new Point2D.Float(x2, cy);
			case 6: return new Point2D.Float(cx, y2);
			default: return new Point2D.Float(x1, cy);
		}
	}

	/**
	 * After the bounds changed: attached nodes follow the master's anchor and the arrows that move
	 * with the group are shifted. The connected arrows are updated once the outermost move is
	 * done, so that an arrow whose two nodes moved together is shifted whole.
	 */
	void boundsChanged(Rectangle2D.Float old)
	{
		Map<Node, Rectangle2D.Float> moved=flowChart.movedNodes;
		boolean outermost=moved==null;
		if(outermost)
		{
			moved=new LinkedHashMap<Node, Rectangle2D.Float>();
			flowChart.movedNodes=moved;
		}
		try
		{
			if(!moved.containsKey(this))
				moved.put(this, old);
			float dx=bounds.x-old.x, dy=bounds.y-old.y;
			if(subordinateGroup!=null)
			{
				for(Item item : (ItemList) subordinateGroup.attachedItems.clone())
				{
					// only boxes are attached; they move through their overridable setBounds
					if(!(item instanceof Box))
						continue;
					Box node=(Box) item;
					Point2D.Float from=handlePoint(old, node.attachMode), to=handlePoint(bounds, node.attachMode);
					if(from.equals(to))
						continue;
					Rectangle2D.Float r=node.getBounds();
					r.x+=to.x-from.x;
					r.y+=to.y-from.y;
					node.setBounds(r);
				}
				if(dx!=0 || dy!=0)
					for(Arrow arrow : subordinateGroup.arrowsToMove)
						arrow.translate(dx, dy);
			}
		}
		finally
		{
			if(outermost)
			{
				flowChart.movedNodes=null;
				Arrow.nodesMoved(moved);
			}
		}
		changed();
	}

	boolean hitTest(float x, float y)
	{
		return bounds.contains(x, y);
	}
}
