/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A shaped node with text, an optional image, selection handles and constraints. */
public class Box extends Node
{
	/** The side of a selection handle in device pixels. */
	static final int HANDLE_SIZE=7;

	Shape shape;
	Image image;
	TextFormat textFormat;
	boolean transparent;
	/** 0 none, 1 the library draws and then fires drawItem, 2 drawItem draws the body. */
	int customDraw;
	String toolTip="";
	/** Bit n enables handle n: 0-3 corners, 4-7 side middles, 8 move. */
	long enabledHandles=511;
	int handlesStyle;
	boolean allowIncomingArrows=true;
	boolean allowOutgoingArrows=true;
	final NodeConstraints constraints=new NodeConstraints();

	public Box(FlowChart flowChart)
	{
		super(flowChart);
		bounds=new Rectangle2D.Float(0, 0, 100, 75);
		pen=flowChart.boxPen;
		brush=flowChart.boxBrush;
	}

	/** Moves and resizes the box; attached items follow and connected arrows are updated. No events. */
	public void setBounds(Rectangle2D r)
	{
		Rectangle2D.Float old=bounds;
		bounds=new Rectangle2D.Float((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
		boundsChanged(old);
	}

	public void setBounds(float x, float y, float width, float height)
	{
		setBounds(new Rectangle2D.Float(x, y, width, height));
	}

	/** Keeps the top-left corner. */
	public void resize(float width, float height)
	{
		setBounds(new Rectangle2D.Float(bounds.x, bounds.y, width, height));
	}

	/** KeepWidth: the height fits the text wrapped in the width; KeepHeight: the width fits the longest line. */
	public boolean resizeToFitText(FitSize fit)
	{
		if(fit==FitSize.KeepWidth)
			resize(bounds.width, Math.max(flowChart.measureWrapped(text, font, bounds.width).height, 1));
		else
			resize(Math.max(flowChart.measureString(text, font).width, 1), bounds.height);
		return true;
	}

	/** Null means the diagram's default format. */
	public void setTextFormat(TextFormat format)
	{
		textFormat=format;
		changed();
	}

	public void setShape(Shape shape)
	{
		this.shape=shape;
		changed();
	}

	public void setImage(Image image)
	{
		this.image=image;
		changed();
	}

	public void setTransparent(boolean transparent)
	{
		this.transparent=transparent;
		changed();
	}

	public void setCustomDraw(int mode)
	{
		customDraw=mode;
		changed();
	}

	/** The tip the diagram shows while the pointer is over this box; empty for none. */
	public void setToolTip(String tip)
	{
		toolTip=tip==null ? "" : tip;
	}

	/** A routing hint; routing here does not avoid obstacles. */
	public void setObstacle(boolean obstacle)
	{
	}

	public void setEnabledHandles(long mask)
	{
		enabledHandles=mask;
	}

	public long getEnabledHandles()
	{
		return enabledHandles;
	}

	public void setHandlesStyle(int style)
	{
		handlesStyle=style;
	}

	public int getHandlesStyle()
	{
		return handlesStyle;
	}

	public void setAllowIncomingArrows(boolean allow)
	{
		allowIncomingArrows=allow;
	}

	public void setAllowOutgoingArrows(boolean allow)
	{
		allowOutgoingArrows=allow;
	}

	public NodeConstraints getConstraints()
	{
		return constraints;
	}

	/** Whether an arrow may start here (true) or end here (false). */
	public boolean canHaveArrows(boolean mayStartConnection)
	{
		return mayStartConnection ? allowOutgoingArrows : allowIncomingArrows;
	}

	/** Whether the point lies in the box, the bounds grown by the tolerance. */
	public boolean containsPoint(Point2D point, int tolerance)
	{
		Rectangle2D.Float r=getBounds();
		r.x-=tolerance;
		r.y-=tolerance;
		r.width+=2*tolerance;
		r.height+=2*tolerance;
		return r.contains(point);
	}

	/** Stops the current gesture from changing this box any further. */
	public void cancelModify(Interaction interaction)
	{
		if(interaction!=null)
			interaction.cancel(this);
	}
}
