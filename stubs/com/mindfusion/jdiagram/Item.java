/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * Root of the diagram items. The fields are set directly by the constructors and by painting,
 * so that no overridable method runs before a subclass is ready.
 */
public abstract class Item
{
	protected FlowChart flowChart;
	protected boolean selected;

	Pen pen;
	Brush brush;
	Font font=new Font(Font.DIALOG, Font.PLAIN, 12);
	String text="";
	Color textColor=Color.BLACK;
	boolean locked;
	/** The wished z-index while the item is not in the diagram. */
	int zIndex;
	Group subordinateGroup;
	Group masterGroup;

	Item(FlowChart flowChart)
	{
		this.flowChart=flowChart;
	}

	public FlowChart getFlowChart()
	{
		return flowChart;
	}

	/** A copy of the item's bounds in document units. */
	public abstract Rectangle2D.Float getBounds();

	public Pen getPen()
	{
		return pen;
	}

	public void setPen(Pen pen)
	{
		this.pen=pen;
		changed();
	}

	public Brush getBrush()
	{
		return brush;
	}

	public void setBrush(Brush brush)
	{
		this.brush=brush;
		changed();
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font font)
	{
		this.font=font;
		changed();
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

	public boolean getSelected()
	{
		return selected;
	}

	/** Adds the item to the selection or takes it out, with its itemSelected/itemDeselected event. */
	public void setSelected(boolean select)
	{
		if(selected==select)
			return;
		selected=select;
		if(select)
			flowChart.selection.items.add(this);
		else
			flowChart.selection.items.remove(this);
		flowChart.fireSelected(this, select);
		flowChart.refresh();
	}

	public boolean getLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked=locked;
	}

	/** The position in the diagram's z-ordered item list, 0 at the bottom. */
	public int getZIndex()
	{
		int index=isInDiagram() ? flowChart.items.indexOf(this) : -1;
		return index<0 ? zIndex : index;
	}

	/** Moves the item to that position of the z-order, shifting the others. */
	public void setZIndex(int z)
	{
		zIndex=z;
		if(isInDiagram())
		{
			flowChart.items.remove(this);
			flowChart.items.add(Math.max(0, Math.min(z, flowChart.items.size())), this);
			changed();
		}
	}

	public Group getSubordinateGroup()
	{
		return subordinateGroup;
	}

	public Group getMasterGroup()
	{
		return masterGroup;
	}

	boolean isInDiagram()
	{
		return flowChart.contains(this);
	}

	/** Marks the diagram changed and repaints, when the item belongs to it. */
	void changed()
	{
		if(isInDiagram())
		{
			flowChart.setDirty();
			flowChart.refresh();
		}
	}

	/** Whether the document point hits the item. */
	abstract boolean hitTest(float x, float y);
}
