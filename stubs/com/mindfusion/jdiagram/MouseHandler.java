/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The diagram's own mouse and key handling. It is the diagram's first listener, so it sees each
 * event before the application's listeners do.
 * Behavior 0: a press selects (a selected item under the pointer keeps the selection, Ctrl
 * toggles, empty space clears it and starts a rubber band); dragging moves the selection (handle
 * 8), a handle of a selected box resizes it, an end of a selected arrow re-attaches it; Delete
 * asks itemDeleting; clicks fire itemClicked and itemDblClicked.
 * Behavior 2: dragging from a node draws a new arrow. Behavior 8: the mouse is the application's.
 */
class MouseHandler extends MouseAdapter implements KeyListener
{
	private static final int NONE=0, MOVE=1, RESIZE=2, DRAW=3, END=4, RUBBER=5;
	/** Device pixels the pointer must travel before a press on a node draws an arrow. */
	private static final int DRAG_DISTANCE=4;

	private final FlowChart chart;
	/** This handler's gesture; it is over once the diagram's interaction is another one. */
	private Interaction gesture;
	private int mode;
	private Point2D.Float start;
	private MouseEvent pressEvent;
	private boolean dragged;
	private boolean changed;
	/** Move: the boxes the gesture moves itself (their followers go with them), and where all selected boxes were. */
	private final List<Box> movers=new ArrayList<Box>();
	private final Map<Box, Rectangle2D.Float> startBounds=new LinkedHashMap<Box, Rectangle2D.Float>();
	private final List<Arrow> freeArrows=new ArrayList<Arrow>();
	private float appliedX, appliedY;
	/** Resize: the box and its handle. */
	private Box box;
	private int handle;
	/** Drawing or re-attaching an arrow. */
	private Arrow arrow;
	private Node target;
	private DummyNode loose;
	private int endIndex;
	private final List<Point2D.Float> savedPoints=new ArrayList<Point2D.Float>();

	MouseHandler(FlowChart chart)
	{
		this.chart=chart;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		reset();
		chart.interaction=null;
		if(chart.behavior==8)
			return;
		chart.requestFocusInWindow();
		Point2D.Float p=chart.deviceToDoc(e.getPoint());
		boolean left=SwingUtilities.isLeftMouseButton(e);
		if(chart.behavior==2)
		{
			if(left)
				pressDraw(e, p);
			return;
		}
		boolean ctrl=(e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK)!=0;
		if(left && pressHandle(e, p))
			return;
		Item hit=chart.getItemAt(p, true);
		Item selectedHit=selectedAt(p);
		if(ctrl)
		{
			if(hit!=null)
				hit.setSelected(!hit.selected);
			if(hit!=null && !hit.selected || !left)
				return;
		}
		else if(selectedHit==null && (hit!=null || left))
		{
			chart.selection.clear();
			if(hit!=null)
				hit.setSelected(true);
		}
		if(left)
		{
			if(hit==null)
				begin(RUBBER, e, p);
			else
				beginMove(e, p);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		if(!active())
			return;
		Point2D.Float p=chart.deviceToDoc(e.getPoint());
		if(!dragged && pressEvent.getPoint().distance(e.getPoint())>=DRAG_DISTANCE)
			dragged=true;
		switch(mode)
		{
			case MOVE: dragMove(p); break;
			case RESIZE: dragResize(p); break;
			case DRAW: dragDraw(p); break;
			case END: dragEnd(p); break;
			case RUBBER:
				chart.rubberBand=rectangle(start, p);
				chart.repaint();
				break;
			default: break;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if(!active())
		{
			reset();
			return;
		}
		Point2D.Float p=chart.deviceToDoc(e.getPoint());
		// the gesture is over before the listeners hear of its end
		chart.interaction=null;
		int finished=mode;
		mode=NONE;
		switch(finished)
		{
			case MOVE: releaseMove(); break;
			case RESIZE: releaseResize(); break;
			case DRAW: releaseDraw(p); break;
			case END: releaseEnd(p); break;
			case RUBBER: releaseRubber(p); break;
			default: break;
		}
		reset();
		chart.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		if(chart.behavior==8 || !SwingUtilities.isLeftMouseButton(e))
			return;
		Item item=chart.getItemAt(chart.deviceToDoc(e.getPoint()), true);
		if(item==null)
			return;
		for(FlowChartListener l : chart.listeners())
		{
			if(e.getClickCount()==2)
				l.itemDblClicked(new ItemMouseEvent(chart, item, 8));
			else if(e.getClickCount()==1)
				l.itemClicked(new ItemMouseEvent(chart, item, 8));
		}
	}

	/** The cursor of what a press here would do, unless the application has set its own. */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		if(chart.cursorOverriden)
			return;
		Point2D.Float p=chart.deviceToDoc(e.getPoint());
		Cursor cursor=chart.curPointer;
		if(chart.behavior==2)
		{
			Node node=chart.getNodeAt(p);
			if(node!=null && canHaveArrows(node, true))
				cursor=chart.curArrowStart;
		}
		else if(chart.behavior==0)
		{
			Item selected=selectedAt(p);
			if(selected instanceof Box && (((Box) selected).enabledHandles & 256)!=0)
				cursor=chart.getCurModify();
		}
		if(chart.getCursor()!=cursor)
			chart.setCursor(cursor);
	}

	/**
	 * Delete asks itemDeleting for each selected item still in the diagram and deletes it unless
	 * vetoed. A veto ends the deletion: the vetoing listener has taken it over.
	 */
	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode()!=KeyEvent.VK_DELETE || chart.behavior==8 || active())
			return;
		for(Item item : chart.selection.getItems())
		{
			if(!chart.contains(item) || item.locked)
				continue;
			ValidationEvent event=new ValidationEvent(chart, item, -1);
			for(FlowChartListener l : chart.listeners())
				l.itemDeleting(event);
			if(!event.isValid())
				return;
			chart.deleteItem(item);
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/** Called by cancelDrag: the gesture ends where it is, an arrow end goes back where it was. */
	void cancel()
	{
		if(mode==END && changed)
			restorePoints();
		reset();
	}

	private boolean active()
	{
		return gesture!=null && chart.interaction==gesture && mode!=NONE;
	}

	private void begin(int mode, MouseEvent e, Point2D.Float p)
	{
		this.mode=mode;
		gesture=new Interaction();
		chart.interaction=gesture;
		start=p;
		pressEvent=e;
	}

	private void reset()
	{
		mode=NONE;
		gesture=null;
		dragged=false;
		changed=false;
		movers.clear();
		startBounds.clear();
		freeArrows.clear();
		appliedX=appliedY=0;
		box=null;
		arrow=null;
		target=null;
		loose=null;
		savedPoints.clear();
		chart.arrowInProgress=null;
		chart.rubberBand=null;
	}

	// ---- selection ----

	/** The selected, unlocked items from the top of the z-order down. */
	private List<Item> selectedTopDown()
	{
		List<Item> result=new ArrayList<Item>();
		for(int i=chart.items.size()-1;i>=0;i--)
		{
			Item item=chart.items.get(i);
			if(item.selected && !item.locked)
				result.add(item);
		}
		return result;
	}

	/** The topmost selected, unlocked item under the point. */
	private Item selectedAt(Point2D.Float p)
	{
		for(Item item : selectedTopDown())
			if(item.hitTest(p.x, p.y))
				return item;
		return null;
	}

	private void releaseRubber(Point2D.Float p)
	{
		Rectangle2D.Float r=rectangle(start, p);
		if(!dragged)
			return;
		for(Item item : chart.getItems())
			if(!item.locked && inside(item.getBounds(), r))
				item.setSelected(true);
	}

	/** Whether r lies in the area; unlike Rectangle2D.contains, a flat r (a straight arrow) counts. */
	private static boolean inside(Rectangle2D.Float r, Rectangle2D.Float area)
	{
		return r.x>=area.x && r.y>=area.y && r.x+r.width<=area.x+area.width && r.y+r.height<=area.y+area.height;
	}

	private static Rectangle2D.Float rectangle(Point2D.Float a, Point2D.Float b)
	{
		return new Rectangle2D.Float(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x-b.x), Math.abs(a.y-b.y));
	}

	// ---- handles ----

	/** The half size of a handle's hit area in document units. */
	private float tolerance()
	{
		return (Box.HANDLE_SIZE/2f+1)/chart.scale();
	}

	/** The enabled resize handle (0-7) of the box at the point, or -1. */
	private int handleAt(Box b, Point2D.Float p)
	{
		float t=tolerance();
		for(int h=0;h<8;h++)
		{
			if((b.enabledHandles & (1L<<h))==0)
				continue;
			Point2D.Float hp=Node.handlePoint(b.bounds, h);
			if(Math.abs(hp.x-p.x)<=t && Math.abs(hp.y-p.y)<=t)
				return h;
		}
		return -1;
	}

	/** Starts a resize or an end drag when the press is on a handle of a selected item. */
	private boolean pressHandle(MouseEvent e, Point2D.Float p)
	{
		float t=tolerance();
		for(Item item : selectedTopDown())
		{
			if(item instanceof Box)
			{
				int h=handleAt((Box) item, p);
				if(h>=0)
				{
					begin(RESIZE, e, p);
					box=(Box) item;
					handle=h;
					startBounds.put(box, box.getBounds());
					return true;
				}
			}
			else if(item instanceof Arrow)
			{
				Arrow a=(Arrow) item;
				int last=a.points.size()-1;
				for(int index : new int[] {last, 0})
				{
					Point2D.Float ep=a.points.get(index);
					if(Math.abs(ep.x-p.x)<=t && Math.abs(ep.y-p.y)<=t)
					{
						begin(END, e, p);
						arrow=a;
						endIndex=index;
						for(Point2D.Float cp : a.points)
							savedPoints.add((Point2D.Float) cp.clone());
						return true;
					}
				}
			}
		}
		return false;
	}

	// ---- move ----

	private void beginMove(MouseEvent e, Point2D.Float p)
	{
		begin(MOVE, e, p);
		List<Box> movable=new ArrayList<Box>();
		for(Item item : chart.selection.getItems())
		{
			if(item instanceof Box)
			{
				startBounds.put((Box) item, item.getBounds());
				if(!item.locked && (((Box) item).enabledHandles & 256)!=0)
					movable.add((Box) item);
			}
			else if(item instanceof Arrow && !item.locked && ((Arrow) item).isFree())
				freeArrows.add((Arrow) item);
		}
		// a box that follows another moved box goes with it through its group
		for(Box b : movable)
		{
			boolean follower=false;
			for(Box other : movable)
				if(b.follows(other))
					follower=true;
			if(!follower)
				movers.add(b);
		}
		if(movers.isEmpty() && freeArrows.isEmpty())
			reset();
	}

	private void dragMove(Point2D.Float p)
	{
		float dx=p.x-start.x, dy=p.y-start.y;
		for(Box b : movers)
		{
			if(gesture.cancelled.contains(b))
				continue;
			int direction=b.constraints.moveDirection;
			Rectangle2D.Float from=startBounds.get(b);
			Rectangle2D.Float r=b.getBounds();
			r.x=from.x+(direction==2 ? 0 : dx);
			r.y=from.y+(direction==1 ? 0 : dy);
			if(r.x==b.bounds.x && r.y==b.bounds.y)
				continue;
			if(!modifying(b, 8))
			{
				if(!active())
					return;
				continue;
			}
			b.setBounds(r);
			changed=true;
		}
		for(Arrow a : freeArrows)
		{
			a.translate(dx-appliedX, dy-appliedY);
			a.origin.bounds.x+=dx-appliedX;
			a.origin.bounds.y+=dy-appliedY;
			a.destination.bounds.x+=dx-appliedX;
			a.destination.bounds.y+=dy-appliedY;
			changed=true;
		}
		appliedX=dx;
		appliedY=dy;
	}

	/**
	 * After a move: selectionMoved when more than one item moved, then itemModified (handle 8)
	 * for each moved item of the selection.
	 */
	private void releaseMove()
	{
		if(!changed)
			return;
		List<Item> modified=new ArrayList<Item>();
		for(Box b : movers)
			if(!gesture.cancelled.contains(b) && !b.bounds.equals(startBounds.get(b)))
				modified.add(b);
		for(Map.Entry<Box, Rectangle2D.Float> entry : startBounds.entrySet())
		{
			Box b=entry.getKey();
			if(!modified.contains(b) && !gesture.cancelled.contains(b) && chart.contains(b) && !b.bounds.equals(entry.getValue()))
				modified.add(b);
		}
		modified.addAll(freeArrows);
		if(modified.size()>1)
			for(FlowChartListener l : chart.listeners())
				l.selectionMoved(new EventObject(chart));
		for(Item item : modified)
			modified(item, 8);
		chart.setDirty();
	}

	// ---- resize ----

	private void dragResize(Point2D.Float p)
	{
		if(gesture.cancelled.contains(box))
			return;
		Rectangle2D.Float r=resized(startBounds.get(box), handle, p.x-start.x, p.y-start.y, box.constraints);
		if(r.equals(box.bounds) || !modifying(box, handle))
			return;
		box.setBounds(r);
		changed=true;
	}

	/** The bounds with the handle's edges moved, kept at the minimum size with the opposite edges fixed. */
	static Rectangle2D.Float resized(Rectangle2D.Float r, int handle, float dx, float dy, NodeConstraints constraints)
	{
		float x1=r.x, y1=r.y, x2=r.x+r.width, y2=r.y+r.height;
		boolean left=handle==0 || handle==3 || handle==7, right=handle==1 || handle==2 || handle==5;
		boolean top=handle==0 || handle==1 || handle==4, bottom=handle==2 || handle==3 || handle==6;
		if(left)
			x1+=dx;
		if(right)
			x2+=dx;
		if(top)
			y1+=dy;
		if(bottom)
			y2+=dy;
		float minWidth=Math.max(constraints.minWidth, 1), minHeight=Math.max(constraints.minHeight, 1);
		if(x2-x1<minWidth)
		{
			if(left)
				x1=x2-minWidth;
			else
				x2=x1+minWidth;
		}
		if(y2-y1<minHeight)
		{
			if(top)
				y1=y2-minHeight;
			else
				y2=y1+minHeight;
		}
		return new Rectangle2D.Float(x1, y1, x2-x1, y2-y1);
	}

	private void releaseResize()
	{
		if(!changed || gesture.cancelled.contains(box))
			return;
		modified(box, handle);
		chart.setDirty();
	}

	// ---- arrows ----

	private static boolean canHaveArrows(Node node, boolean start)
	{
		return node instanceof Box && ((Box) node).canHaveArrows(start);
	}

	/** Behavior 2: a press on a node that may start an arrow, or on empty space, begins a new arrow. */
	private void pressDraw(MouseEvent e, Point2D.Float p)
	{
		Node node=chart.getNodeAt(p);
		Arrow a;
		if(node!=null)
		{
			if(!canHaveArrows(node, true))
				return;
			a=chart.getDefaultArrow(node);
		}
		else
			a=chart.getDefaultArrow();
		if(a==null)
			return;
		begin(DRAW, e, p);
		arrow=a;
		if(node==null)
			a.origin=new DummyNode(chart, p);
		loose=new DummyNode(chart, p);
		a.destination=loose;
		a.layout();
		chart.arrowInProgress=a;
	}

	private void dragDraw(Point2D.Float p)
	{
		findDrawTarget(p);
		if(!active())
			return;
		arrow.layout();
		if(!chart.cursorOverriden)
			chart.setCursor(target!=null ? chart.curArrowEnd : chart.curPointer);
		chart.repaint();
	}

	/** The allowed node under the point (once the pointer has been dragged), or the loose end. */
	private void findDrawTarget(Point2D.Float p)
	{
		loose.bounds=new Rectangle2D.Float(p.x, p.y, 0, 0);
		target=null;
		if(dragged)
		{
			Node node=chart.getNodeAt(p, arrow, -1);
			if(canHaveArrows(node, false))
				target=node;
		}
		arrow.destination=target!=null ? target : loose;
	}

	/**
	 * Keeps the arrow when it ends on an allowed node, or anywhere when unconnected arrows are
	 * allowed; then adds it, fires itemCreated and marks the diagram changed.
	 */
	private void releaseDraw(Point2D.Float p)
	{
		if(!dragged)
			return;
		findDrawTarget(p);
		if(target==null && !chart.allowUnconnectedArrows)
			return;
		chart.arrowInProgress=null;
		arrow.route();
		chart.add(arrow);
		for(FlowChartListener l : chart.listeners())
			l.itemCreated(new ItemEvent(chart, arrow));
		chart.setDirty();
	}

	private void dragEnd(Point2D.Float p)
	{
		findEndTarget(p);
		if(!active() || !modifying(arrow, endIndex))
			return;
		arrow.points.get(endIndex).setLocation(p);
		changed=true;
		chart.repaint();
	}

	/** The node that the dragged end may be attached to at the point, as getNodeAt(point, arrow, index) allows. */
	private void findEndTarget(Point2D.Float p)
	{
		target=null;
		Node node=chart.getNodeAt(p, arrow, endIndex);
		if(canHaveArrows(node, endIndex==0))
			target=node;
	}

	/**
	 * The dragged end goes to the node under it (checked by getNodeAt with the end's index), or,
	 * when unconnected arrows are allowed, to the point; otherwise the arrow stays as it was.
	 */
	private void releaseEnd(Point2D.Float p)
	{
		if(!changed)
			return;
		findEndTarget(p);
		Node node=target;
		if(node==null && chart.allowUnconnectedArrows)
			node=new DummyNode(chart, p);
		if(node==null)
		{
			restorePoints();
			return;
		}
		if(endIndex==0)
			arrow.setOrigin(node);
		else
			arrow.setDestinationNode(node);
		arrow.route();
		modified(arrow, endIndex);
		chart.setDirty();
	}

	private void restorePoints()
	{
		arrow.points.clear();
		for(Point2D.Float cp : savedPoints)
			arrow.points.add((Point2D.Float) cp.clone());
		chart.repaint();
	}

	// ---- events ----

	/** Fires itemModifying; false when a listener vetoed it or ended the gesture. */
	private boolean modifying(Item item, int handle)
	{
		ValidationEvent event=new ValidationEvent(chart, item, handle);
		for(FlowChartListener l : chart.listeners())
			l.itemModifying(event);
		return event.isValid() && active();
	}

	private void modified(Item item, int handle)
	{
		for(FlowChartListener l : chart.listeners())
			l.itemModified(new ItemMouseEvent(chart, item, handle));
	}
}
