/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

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
		if(flowChart!=null)
		{
			style=flowChart.arrowStyle;
			pen=flowChart.arrowPen;
			brush=new SolidBrush(Color.BLACK);
		}
		points.add(new Point2D.Float());
		points.add(new Point2D.Float());
		layout();
	}

	public Node getOrigin()
	{
		return origin;
	}

	/** Moves the origin end to the node. */
	public void setOrigin(Node node)
	{
		if(isInDiagram())
		{
			origin.outgoingArrows.remove(this);
			node.outgoingArrows.add(this);
		}
		origin=node;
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

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text=text==null ? "" : text;
		changed();
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void setTextColor(Color color)
	{
		textColor=color;
		changed();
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
	private boolean isFree()
	{
		return origin instanceof DummyNode && destination instanceof DummyNode;
	}

	void translate(float dx, float dy)
	{
		for(Point2D.Float p : points)
			p.setLocation(p.x+dx, p.y+dy);
		changed();
	}

	/** A connected node moved from the old bounds: route again, or move the end that is on it. */
	void nodeMoved(Node node, Rectangle2D.Float old)
	{
		if(flowChart.routeArrows && autoRoute)
		{
			route();
			return;
		}
		float dx=(float) (node.bounds.getCenterX()-old.getCenterX()), dy=(float) (node.bounds.getCenterY()-old.getCenterY());
		if(origin==node && destination==node)
		{
			translate(dx, dy);
			return;
		}
		Point2D.Float end=points.get(origin==node ? 0 : points.size()-1);
		end.setLocation(end.x+dx, end.y+dy);
		changed();
	}

	/** Lays the points out between the two ends: a cascade for style 2, a straight line otherwise. */
	void layout()
	{
		Rectangle2D.Float a=origin.bounds, b=destination.bounds;
		Point2D.Float ca=new Point2D.Float((float) a.getCenterX(), (float) a.getCenterY());
		Point2D.Float cb=new Point2D.Float((float) b.getCenterX(), (float) b.getCenterY());
		points.clear();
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
		else if(cascadeOrientation==2 || cascadeOrientation==0 && Math.abs(cb.y-ca.y)>Math.abs(cb.x-ca.x))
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
