/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A connection from an origin node to a destination node through its control points. An end
 * that is attached to no node is a DummyNode at that point.
 */
public class Arrow extends Item
{
	Node origin;
	Node destination;
	final PointList points=new PointList();
	/** 1 polyline, 2 cascading (orthogonal segments). */
	int style;
	boolean autoRoute=true;
	boolean snapToNodeBorder;
	/** 0 either, 1 the first segment is horizontal, 2 the first segment is vertical. */
	int cascadeOrientation;
	/** 0 none, 1 open V, 2 filled triangle, 3 circle, 5 rhombus. */
	int arrowHead;
	int arrowBase;
	int arrowHeadSize=15;
	int arrowBaseSize=15;
	Pen headPen;

	public Arrow(FlowChart flowChart)
	{
		this(flowChart, new Point2D.Float(), new Point2D.Float());
	}

	public Arrow(FlowChart flowChart, Point2D.Float origin, Point2D.Float destination)
	{
		this(flowChart, new DummyNode(flowChart, origin), new DummyNode(flowChart, destination));
	}

	public Arrow(FlowChart flowChart, Node origin, Point2D.Float destination)
	{
		this(flowChart, origin, new DummyNode(flowChart, destination));
	}

	public Arrow(FlowChart flowChart, Point2D.Float origin, Node destination)
	{
		this(flowChart, new DummyNode(flowChart, origin), destination);
	}

	/** Not added to the diagram: the caller adds it. */
	public Arrow(FlowChart flowChart, Node origin, Node destination)
	{
		super(flowChart);
		this.origin=origin;
		this.destination=destination;
		style=flowChart.arrowStyle;
		pen=flowChart.arrowPen;
		brush=new SolidBrush(Color.BLACK);
		layout();
	}

	public Node getOrigin()
	{
		return origin;
	}

	/** Moves the origin end to the node; null leaves the end loose where it is. */
	public void setOrigin(Node node)
	{
		if(node==null)
			node=new DummyNode(flowChart, points.get(0));
		if(isInDiagram())
		{
			origin.outgoingArrows.remove(this);
			node.outgoingArrows.add(this);
		}
		origin=node;
		layout();
		changed();
	}

	/** Moves the destination end to the node (the user re-attached it). */
	void setDestinationNode(Node node)
	{
		if(isInDiagram())
		{
			destination.incomingArrows.remove(this);
			node.incomingArrows.add(this);
		}
		destination=node;
		layout();
		changed();
	}

	public Node getDestination()
	{
		return destination;
	}

	/** The live list of control points. */
	public PointList getControlPoints()
	{
		return points;
	}

	/** Gives the arrow n segments between its two ends. */
	public void setSegmentCount(int count)
	{
		Point2D.Float first=points.get(0), last=points.get(points.size()-1);
		points.clear();
		for(int i=0;i<=Math.max(count, 1);i++)
		{
			float t=i/(float) Math.max(count, 1);
			points.add(new Point2D.Float(first.x+(last.x-first.x)*t, first.y+(last.y-first.y)*t));
		}
		changed();
	}

	public int getStyle()
	{
		return style;
	}

	public void setStyle(int style)
	{
		this.style=style;
		changed();
	}

	/**
	 * Takes the geometry from the control points: with auto-routing the arrow is routed again,
	 * otherwise the given points stay and only the ends are snapped to their node borders.
	 */
	public void updateFromPoints()
	{
		if(autoRoute && !isFree())
		{
			route();
			return;
		}
		if(snapToNodeBorder)
		{
			int n=points.size()-1;
			points.set(0, border(origin, points.get(Math.min(1, n))));
			points.set(n, border(destination, points.get(Math.max(n-1, 0))));
		}
		changed();
	}

	/** Routes the arrow again between its two nodes: cascading for style 2, straight otherwise. */
	public void route()
	{
		layout();
		changed();
	}

	public void setAutoRoute(boolean autoRoute)
	{
		this.autoRoute=autoRoute;
	}

	public void setSnapToNodeBorder(boolean snap)
	{
		snapToNodeBorder=snap;
	}

	public void setCascadeOrientation(int orientation)
	{
		cascadeOrientation=orientation;
	}

	public int getArrowHead()
	{
		return arrowHead;
	}

	public void setArrowHead(int head)
	{
		arrowHead=head;
		changed();
	}

	public int getArrowBase()
	{
		return arrowBase;
	}

	public void setArrowBase(int base)
	{
		arrowBase=base;
		changed();
	}

	public void setArrowHeadSize(int size)
	{
		arrowHeadSize=size;
		changed();
	}

	public void setArrowBaseSize(int size)
	{
		arrowBaseSize=size;
		changed();
	}

	public void setHeadPen(Pen pen)
	{
		headPen=pen;
		changed();
	}

	/** The brush that fills the base shape; the arrow's own brush unless a subclass says otherwise. */
	protected Brush getArrowBaseBrush()
	{
		return brush;
	}

	/** The size of the label in document units. */
	public Rectangle2D.Float getTextSize()
	{
		return flowChart.measureString(text, font);
	}

	/** The bounding box of the control points. */
	public Rectangle2D.Float getBounds()
	{
		Rectangle2D.Float r=new Rectangle2D.Float(points.get(0).x, points.get(0).y, 0, 0);
		for(Point2D.Float p : points)
			r.add(p);
		return r;
	}

	boolean hitTest(float x, float y)
	{
		for(int i=0;i+1<points.size();i++)
			if(Line2D.ptSegDist(points.get(i).x, points.get(i).y, points.get(i+1).x, points.get(i+1).y, x, y)<=4)
				return true;
		return false;
	}

	/** An arrow with neither end on a node keeps its points. */
	boolean isFree()
	{
		return origin instanceof DummyNode && destination instanceof DummyNode;
	}

	void translate(float dx, float dy)
	{
		for(Point2D.Float p : points)
			p.setLocation(p.x+dx, p.y+dy);
		changed();
	}

	/**
	 * The nodes moved from the old bounds: each arrow on them is shifted whole when both its
	 * nodes moved alike, routed again (through the overridable route) when routing is on and the
	 * arrow routes itself, and otherwise has its moved ends carried along.
	 */
	static void nodesMoved(Map<Node, Rectangle2D.Float> moved)
	{
		Set<Arrow> arrows=new LinkedHashSet<Arrow>();
		Set<Arrow> shifted=new HashSet<Arrow>();
		for(Node node : moved.keySet())
		{
			arrows.addAll(node.incomingArrows);
			arrows.addAll(node.outgoingArrows);
			if(node.subordinateGroup!=null)
				shifted.addAll(node.subordinateGroup.arrowsToMove);
		}
		for(Arrow arrow : arrows)
			if(!shifted.contains(arrow))
				arrow.endsMoved(moved.get(arrow.origin), moved.get(arrow.destination));
	}

	/** The origin and destination moved from these bounds (null: that end's node did not move). */
	void endsMoved(Rectangle2D.Float oldOrigin, Rectangle2D.Float oldDestination)
	{
		if(oldOrigin!=null && oldDestination!=null && sameShift(oldOrigin, origin.bounds, oldDestination, destination.bounds))
		{
			translate(origin.bounds.x-oldOrigin.x, origin.bounds.y-oldOrigin.y);
			return;
		}
		if(flowChart.routeArrows && autoRoute)
		{
			route();
			return;
		}
		if(oldOrigin!=null)
			moveEnd(0, oldOrigin, origin.bounds);
		if(oldDestination!=null)
			moveEnd(points.size()-1, oldDestination, destination.bounds);
		changed();
	}

	/** Whether both rectangles moved by the same offset without changing size. */
	private static boolean sameShift(Rectangle2D.Float a0, Rectangle2D.Float a1, Rectangle2D.Float b0, Rectangle2D.Float b1)
	{
		return a0.width==a1.width && a0.height==a1.height && b0.width==b1.width && b0.height==b1.height
			&& a1.x-a0.x==b1.x-b0.x && a1.y-a0.y==b1.y-b0.y;
	}

	/**
	 * Carries the end at the index from the node's old bounds to its new ones, keeping its place
	 * relative to the node; in a cascading arrow the next point keeps the segment straight.
	 */
	private void moveEnd(int index, Rectangle2D.Float old, Rectangle2D.Float now)
	{
		Point2D.Float end=points.get(index);
		float x=old.width==0 ? end.x+now.x-old.x : now.x+(end.x-old.x)*now.width/old.width;
		float y=old.height==0 ? end.y+now.y-old.y : now.y+(end.y-old.y)*now.height/old.height;
		if(style==2 && points.size()>2)
		{
			Point2D.Float next=points.get(index==0 ? 1 : index-1);
			if(Math.abs(next.y-end.y)<0.5f && Math.abs(next.x-end.x)>=0.5f)
				next.y=y;
			else if(Math.abs(next.x-end.x)<0.5f)
				next.x=x;
		}
		end.setLocation(x, y);
	}

	/**
	 * Lays the points out between the two ends: a loop for an arrow from a node to itself, a
	 * straight line between the borders for style 1, and for style 2 three orthogonal segments
	 * that leave and enter the nodes across the wider gap between them (vertically first for
	 * cascade orientation 2, horizontally first for 1).
	 */
	void layout()
	{
		Rectangle2D.Float a=origin.bounds, b=destination.bounds;
		Point2D.Float ca=new Point2D.Float((float) a.getCenterX(), (float) a.getCenterY());
		Point2D.Float cb=new Point2D.Float((float) b.getCenterX(), (float) b.getCenterY());
		points.clear();
		float gapX=Math.max(b.x-(a.x+a.width), a.x-(b.x+b.width));
		float gapY=Math.max(b.y-(a.y+a.height), a.y-(b.y+b.height));
		if(origin==destination)
		{
			float right=a.x+a.width, y1=a.y+a.height/4, y2=a.y+a.height*3/4;
			addPoints(right, y1, right+20, y1, right+20, y2, right, y2);
		}
		else if(style!=2)
		{
			points.add(border(origin, cb));
			points.add(border(destination, ca));
		}
		else if(cascadeOrientation==2 || cascadeOrientation==0 && gapY>gapX)
		{
			boolean down=cb.y>=ca.y;
			float y1=down ? a.y+a.height : a.y, y2=down ? b.y : b.y+b.height, mid=(y1+y2)/2;
			addPoints(ca.x, y1, ca.x, mid, cb.x, mid, cb.x, y2);
		}
		else
		{
			boolean right=cb.x>=ca.x;
			float x1=right ? a.x+a.width : a.x, x2=right ? b.x : b.x+b.width, mid=(x1+x2)/2;
			addPoints(x1, ca.y, mid, ca.y, mid, cb.y, x2, cb.y);
		}
	}

	private void addPoints(float... xy)
	{
		for(int i=0;i<xy.length;i+=2)
			points.add(new Point2D.Float(xy[i], xy[i+1]));
	}

	/** Where the line from the node's centre towards the point leaves the node's bounds. */
	static Point2D.Float border(Node node, Point2D.Float toward)
	{
		Rectangle2D.Float r=node.bounds;
		float cx=(float) r.getCenterX(), cy=(float) r.getCenterY();
		float dx=toward.x-cx, dy=toward.y-cy;
		if(r.width==0 && r.height==0 || dx==0 && dy==0)
			return new Point2D.Float(cx, cy);
		float t=Math.min(dx==0 ? Float.MAX_VALUE : r.width/2/Math.abs(dx), dy==0 ? Float.MAX_VALUE : r.height/2/Math.abs(dy));
		return new Point2D.Float(cx+dx*t, cy+dy*t);
	}
}
