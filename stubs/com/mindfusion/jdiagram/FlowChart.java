/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;

/**
 * The diagram: its items in z-order (index 0 at the bottom), the selection, the view (document
 * units are pixels at zoom 100) and the events it sends to its listeners.
 */
public class FlowChart extends JComponent
{
	static final FontRenderContext FRC=new FontRenderContext(null, true, true);

	final ItemList items=new ItemList();
	private final Set<Item> itemSet=new HashSet<Item>();
	final Selection selection=new Selection();
	private final List<FlowChartListener> listeners=new ArrayList<FlowChartListener>();
	private boolean dirty;
	/** 0 select and modify, 2 draw arrows, 8 the application handles the mouse. */
	int behavior;
	float zoomFactor=100;
	private Rectangle2D.Float docBounds=new Rectangle2D.Float(0, 0, 100, 75);
	Pen boxPen;
	Brush boxBrush;
	Pen arrowPen=new Pen(1, Color.BLACK);
	Brush backBrush=new SolidBrush(Color.WHITE);
	TextFormat textFormat=new TextFormat(1, 1);
	int arrowStyle=1;
	boolean routeArrows;
	boolean allowUnconnectedArrows;
	Cursor curPointer=Cursor.getDefaultCursor();
	Cursor curArrowStart=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	Cursor curArrowEnd=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private final Cursor curModify=Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	boolean cursorOverriden;
	private int repaintSuspended;
	/** The current mouse gesture, or null. */
	Interaction interaction;
	private final UndoManager undoManager=new UndoManager();
	private final RoutingOptions routingOptions=new RoutingOptions();
	/** The mouse and key handling; registered first, so it sees each event before the application. */
	private final MouseHandler mouseHandler;
	/** The arrow the user is drawing, not yet in the diagram; painted over the diagram. */
	Arrow arrowInProgress;
	/** The rubber band the user is dragging, in document units. */
	Rectangle2D.Float rubberBand;
	/** While nodes move: each moved node with its bounds before the move (see Node.boundsChanged). */
	Map<Node, Rectangle2D.Float> movedNodes;

	public FlowChart()
	{
		setFocusable(true);
		setOpaque(true);
		mouseHandler=new MouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addKeyListener(mouseHandler);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/** Puts the item on top of the z-order; an item already in the diagram is left alone. */
	public void add(Item item)
	{
		if(!itemSet.add(item))
			return;
		items.add(item);
		if(item instanceof Arrow)
		{
			Arrow arrow=(Arrow) item;
			arrow.origin.outgoingArrows.add(arrow);
			arrow.destination.incomingArrows.add(arrow);
		}
		setDirty();
		refresh();
	}

	/**
	 * Removes the item, the arrows of a node, and the attached items when its group deletes them
	 * (otherwise they are detached); fires itemDeleted for each. An item not in the diagram is
	 * ignored.
	 */
	public void deleteItem(Item item)
	{
		if(!itemSet.remove(item))
			return;
		items.remove(item);
		selection.items.remove(item);
		item.selected=false;
		if(item instanceof Arrow)
		{
			Arrow arrow=(Arrow) item;
			arrow.origin.outgoingArrows.remove(arrow);
			arrow.destination.incomingArrows.remove(arrow);
			for(Item other : items)
				if(other.subordinateGroup!=null)
					other.subordinateGroup.arrowsToMove.remove(arrow);
		}
		else if(item instanceof Node)
		{
			Node node=(Node) item;
			for(Arrow arrow : node.getIncomingArrows())
				deleteItem(arrow);
			for(Arrow arrow : node.getOutgoingArrows())
				deleteItem(arrow);
			if(node.subordinateGroup!=null)
			{
				for(Item attached : (ItemList) node.subordinateGroup.attachedItems.clone())
				{
					if(node.subordinateGroup.autoDeleteItems)
						deleteItem(attached);
					else if(attached instanceof Node)
						((Node) attached).detach();
				}
			}
		}
		for(FlowChartListener l : listeners())
			l.itemDeleted(new ItemEvent(this, item));
		setDirty();
		refresh();
	}

	/** All items in z-order, the bottom one first. */
	public ItemList getItems()
	{
		return (ItemList) items.clone();
	}

	public BoxList getBoxes()
	{
		return select(items, Box.class, null, new BoxList());
	}

	public ArrowList getArrows()
	{
		return select(items, Arrow.class, null, new ArrowList());
	}

	/** The items of that type in the list, in its order; only those under the point when one is given. */
	static <T extends Item, L extends List<T>> L select(List<Item> from, Class<T> type, Point2D point, L into)
	{
		for(Item item : from)
			if(type.isInstance(item) && (point==null || item.hitTest((float) point.getX(), (float) point.getY())))
				into.add(type.cast(item));
		return into;
	}

	/** The topmost item of that type under the point, leaving locked ones out when asked, or null. */
	private <T extends Item> T topmost(Point2D point, Class<T> type, boolean excludeLocked)
	{
		List<T> hits=select(items, type, point, new ArrayList<T>());
		for(int i=hits.size()-1;i>=0;i--)
			if(!(excludeLocked && hits.get(i).locked))
				return hits.get(i);
		return null;
	}

	public Selection getSelection()
	{
		return selection;
	}

	/** The library keeps no ids: subclasses look boxes up by their own ids. */
	public Box findBox(Object id)
	{
		// Always null in this stub, unlike the library, whose findBox returns the box whose tag
		// equals the id.
		return null;
	}

	/** The library keeps no ids: subclasses look arrows up by their own ids. */
	public Arrow findArrow(Object id)
	{
		// Always null in this stub, unlike the library, whose findArrow returns the arrow whose
		// tag equals the id.
		return null;
	}

	/** Every item under the point, locked ones included, the bottom one first. */
	public ItemList getItemsAt(Point2D.Float point)
	{
		return select(items, Item.class, point, new ItemList());
	}

	/** The topmost item under the point, or null. */
	public Item getItemAt(Point2D.Float point, boolean excludeLocked)
	{
		return topmost(point, Item.class, excludeLocked);
	}

	/** As getItemAt(point, excludeLocked); the last flag is accepted and has no effect. */
	public Item getItemAt(Point2D.Float point, boolean excludeLocked, boolean flag)
	{
		return getItemAt(point, excludeLocked);
	}

	/** The nodes under the point, the bottom one first. */
	public NodeList getNodesAt(Point2D.Float point)
	{
		return select(items, Node.class, point, new NodeList());
	}

	/** The topmost box under the point, or null. */
	public Box getBoxAt(Point2D.Float point)
	{
		return topmost(point, Box.class, false);
	}

	/** The topmost unlocked node under the point: where an arrow can start or end. */
	public Node getNodeAt(Point2D point)
	{
		return topmost(point, Node.class, true);
	}

	/** The node that an end of the arrow may be attached to at the point (index 0 the origin, -1 or last the destination). */
	public Node getNodeAt(Point2D point, Item arrow, int endIndex)
	{
		return getNodeAt(point);
	}

	/** The arrow a user starts drawing on empty space; null refuses it. */
	protected Arrow getDefaultArrow()
	{
		return new Arrow(this);
	}

	/** The arrow a user starts drawing from the node; null refuses it. */
	protected Arrow getDefaultArrow(Node origin)
	{
		return new Arrow(this, origin, new Point2D.Float((float) origin.bounds.getCenterX(), (float) origin.bounds.getCenterY()));
	}

	float scale()
	{
		return zoomFactor/100;
	}

	public Point2D.Float deviceToDoc(Point point)
	{
		return deviceToDoc(point.x, point.y);
	}

	/** Linear: device (0,0) is document (0,0); also used for lengths. */
	public Point2D.Float deviceToDoc(int x, int y)
	{
		return new Point2D.Float(x/scale(), y/scale());
	}

	public Point docToDevice(Point2D.Float point)
	{
		return new Point(Math.round(point.x*scale()), Math.round(point.y*scale()));
	}

	public Rectangle docToDevice(Rectangle2D.Float r)
	{
		Point p=docToDevice(new Point2D.Float(r.x, r.y));
		return new Rectangle(p.x, p.y, Math.round(r.width*scale()), Math.round(r.height*scale()));
	}

	/** The document x of the visible top-left corner. */
	public float getScrollX()
	{
		return getVisibleRect().x/scale();
	}

	public float getScrollY()
	{
		return getVisibleRect().y/scale();
	}

	/** Makes the document point the visible top-left corner. */
	public void scrollTo(float x, float y)
	{
		if(getParent() instanceof JViewport)
		{
			Point p=docToDevice(new Point2D.Float(Math.max(x, 0), Math.max(y, 0)));
			((JViewport) getParent()).setViewPosition(p);
		}
	}

	/** The zoom in percent: 100 shows a document unit as a pixel. */
	public void setZoomFactor(float factor)
	{
		zoomFactor=factor;
		revalidate();
		refresh();
	}

	public void setDocBounds(Rectangle2D.Float bounds)
	{
		docBounds=(Rectangle2D.Float) bounds.clone();
		revalidate();
	}

	/** Only 2, pixels, is used: one document unit is one pixel at zoom 100. */
	public void setMeasureUnit(int unit)
	{
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(Math.round((docBounds.x+docBounds.width)*scale()), Math.round((docBounds.y+docBounds.height)*scale()));
	}

	/** The size of the text in document units, one line per line break, without wrapping. */
	public Rectangle2D.Float measureString(String text, Font font)
	{
		float width=0;
		String[] lines=lines(text);
		for(String line : lines)
			width=Math.max(width, (float) font.getStringBounds(line, FRC).getWidth());
		return new Rectangle2D.Float(0, 0, width, lines.length*lineHeight(font));
	}

	/** The size of the text wrapped into the width. */
	Rectangle2D.Float measureWrapped(String text, Font font, float width)
	{
		return new Rectangle2D.Float(0, 0, width, wrap(text, font, width).size()*lineHeight(font));
	}

	static float lineHeight(Font font)
	{
		return font.getLineMetrics("Xg", FRC).getHeight();
	}

	static String[] lines(String text)
	{
		return (text==null ? "" : text).split("\r?\n", -1);
	}

	/** The text broken into lines that fit the width: at spaces, or inside a word that is too long. */
	static List<String> wrap(String text, Font font, float width)
	{
		List<String> result=new ArrayList<String>();
		for(String line : lines(text))
		{
			String rest=line;
			while(font.getStringBounds(rest, FRC).getWidth()>width && rest.length()>1)
			{
				int end=rest.length()-1;
				while(end>1 && font.getStringBounds(rest.substring(0, end), FRC).getWidth()>width)
					end--;
				int space=rest.lastIndexOf(' ', end);
				if(space>0)
					end=space;
				result.add(rest.substring(0, end));
				rest=rest.substring(end).trim();
			}
			result.add(rest);
		}
		return result;
	}

	/** Marks the diagram changed. */
	public void setDirty()
	{
		dirty=true;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty=dirty;
	}

	public boolean getDirty()
	{
		return dirty;
	}

	/** 0 select and modify, 2 draw arrows, 8 leave the mouse to the application. */
	public void setBehavior(int behavior)
	{
		this.behavior=behavior;
	}

	/** Ends the current mouse gesture: the rest of its drag and its release are ignored. */
	public void cancelDrag()
	{
		interaction=null;
		mouseHandler.cancel();
		refresh();
	}

	/** The current mouse gesture, or null. */
	public Interaction getInteraction()
	{
		return interaction;
	}

	public void suspendRepaint()
	{
		repaintSuspended++;
	}

	public void resumeRepaint()
	{
		if(repaintSuspended>0 && --repaintSuspended==0)
			repaint();
	}

	/** Repaints unless repainting is suspended. */
	void refresh()
	{
		if(repaintSuspended==0)
			repaint();
	}

	public UndoManager getUndoManager()
	{
		return undoManager;
	}

	public void addFlowChartListener(FlowChartListener listener)
	{
		listeners.add(listener);
	}

	List<FlowChartListener> listeners()
	{
		return new ArrayList<FlowChartListener>(listeners);
	}

	void fireSelected(Item item, boolean selected)
	{
		for(FlowChartListener l : listeners())
		{
			if(selected)
				l.itemSelected(new ItemEvent(this, item));
			else
				l.itemDeselected(new ItemEvent(this, item));
		}
	}

	public void setCurPointer(Cursor cursor)
	{
		curPointer=cursor;
		if(!cursorOverriden)
			setCursor(cursor);
	}

	public Cursor getCurPointer()
	{
		return curPointer;
	}

	public void setCurArrowStart(Cursor cursor)
	{
		curArrowStart=cursor;
	}

	public void setCurArrowEnd(Cursor cursor)
	{
		curArrowEnd=cursor;
	}

	public Cursor getCurModify()
	{
		return curModify;
	}

	/** True while the application sets the cursor itself: the library leaves it alone. */
	public void setCursorOverriden(boolean overriden)
	{
		cursorOverriden=overriden;
	}

	public void setAllowUnconnectedArrows(boolean allow)
	{
		allowUnconnectedArrows=allow;
	}

	/** The style of new arrows: 1 polyline, 2 cascading. */
	public void setArrowStyle(int style)
	{
		arrowStyle=style;
	}

	/** Whether arrows are routed again when a node they connect moves. */
	public void setRouteArrows(boolean route)
	{
		routeArrows=route;
	}

	/** Arrows here always end on the node border; the setting is accepted and has no effect. */
	public void setSnapToAnchor(int snap)
	{
	}

	public RoutingOptions getRoutingOptions()
	{
		return routingOptions;
	}

	/** The pen of new boxes. */
	public void setBoxPen(Pen pen)
	{
		boxPen=pen;
	}

	/** The brush of new boxes. */
	public void setBoxBrush(Brush brush)
	{
		boxBrush=brush;
	}

	public void setBackBrush(Brush brush)
	{
		backBrush=brush;
		refresh();
	}

	/** Selected items keep their place in the z-order here; only false is used. */
	public void setSelectionOnTop(boolean onTop)
	{
	}

	/** No shadows are drawn; only 0 (none) is used. */
	public void setShadowsStyle(int style)
	{
	}

	/** Hit tests always take the topmost item; only 0 is used. */
	public void setHitTestPriority(int priority)
	{
	}

	/** The format of box texts whose own format is null. */
	public void setTextFormat(TextFormat format)
	{
		textFormat=format;
	}

	/** Paints the back brush and every item in z-order, then the gesture under way. */
	@Override
	protected void paintComponent(Graphics g)
	{
		Painter.paint(this, g);
		paintGesture(g);
	}

	/** The arrow being drawn, and the rubber band as a dotted frame. */
	private void paintGesture(Graphics g)
	{
		if(arrowInProgress==null && rubberBand==null)
			return;
		Graphics2D g2=(Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.scale(scale(), scale());
		if(arrowInProgress!=null)
			Painter.paintArrow(this, arrowInProgress, g2);
		if(rubberBand!=null)
		{
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke(1/scale(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {3/scale(), 3/scale()}, 0));
			g2.draw(rubberBand);
		}
		g2.dispose();
	}

	/** The tool tip of the topmost box under the pointer, or none. */
	@Override
	public String getToolTipText(MouseEvent event)
	{
		Box box=getBoxAt(deviceToDoc(event.getPoint()));
		return box==null || box.toolTip.length()==0 ? null : box.toolTip;
	}

	boolean contains(Item item)
	{
		return itemSet.contains(item);
	}
}
