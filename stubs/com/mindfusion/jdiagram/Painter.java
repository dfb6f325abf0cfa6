/*
 * Stand-in for the diagram library com.mindfusion.jdiagram, which no registry serves: a small
 * working replacement written from the project's callers (see README.md), called members only.
 */
package com.mindfusion.jdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Draws a diagram: the back brush, then every item in z-order in document coordinates scaled by
 * the zoom, then the selection handles.
 */
class Painter
{
	private static final TextFormat CENTRED=new TextFormat(1, 1);

	static void paint(FlowChart chart, Graphics g)
	{
		Graphics2D g2=(Graphics2D) g.create();
		Rectangle clip=g2.getClipBounds();
		if(clip==null)
			clip=new Rectangle(0, 0, chart.getWidth(), chart.getHeight());
		if(chart.backBrush!=null)
		{
			g2.setPaint(chart.backBrush.getPaint());
			g2.fill(clip);
		}
		float scale=chart.scale();
		if(scale<=0)
		{
			g2.dispose();
			return;
		}
		g2.scale(scale, scale);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		for(Item item : chart.getItems())
		{
			if(item instanceof Box)
				paintBox(chart, (Box) item, g2);
			else if(item instanceof Arrow)
				paintArrow(chart, (Arrow) item, g2);
		}
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		for(Item item : chart.selection.getItems())
			paintHandles(item, g2, scale);
		g2.dispose();
	}

	/**
	 * A box: outline filled and framed, decorations, image, text; custom draw 1 then hands it to
	 * drawItem, custom draw 2 leaves all but the text to drawItem and draws the text over it.
	 */
	private static void paintBox(FlowChart chart, Box box, Graphics2D g)
	{
		Rectangle2D.Float r=box.bounds;
		Rectangle2D area=box.shape==null ? r : box.shape.textArea(r);
		List<String> lines=box.text.isEmpty() || box.font==null ? Collections.<String>emptyList()
				: FlowChart.wrap(box.text, box.font, (float) area.getWidth());
		TextFormat format=box.textFormat!=null ? box.textFormat : chart.textFormat!=null ? chart.textFormat : CENTRED;
		Rectangle2D block=textBlock(lines, box.font, format, area);
		if(box.customDraw==2)
			fireDrawItem(chart, box, g);
		else
			paintBody(chart, box, g);
		paintLines(g, lines, box.font, box.textColor, format.horizontalAlign, block);
		if(box.customDraw==1)
			fireDrawItem(chart, box, g);
	}

	/** The fill and frame of the shape (not for a transparent box), its decorations and image. */
	private static void paintBody(FlowChart chart, Box box, Graphics2D g)
	{
		Rectangle2D.Float r=box.bounds;
		if(!box.transparent)
		{
			java.awt.Shape outline=box.shape==null ? r : box.shape.outline(r);
			if(box.brush!=null)
			{
				g.setPaint(box.brush.getPaint());
				g.fill(outline);
			}
			if(box.pen!=null && box.pen.isVisible())
			{
				g.setColor(box.pen.getColor());
				g.setStroke(box.pen.getStroke());
				g.draw(outline);
				Path2D decoration=box.shape==null ? null : box.shape.decoration(r);
				if(decoration!=null)
					g.draw(decoration);
			}
		}
		if(box.image!=null)
		{
			int width=box.image.getWidth(chart), height=box.image.getHeight(chart);
			if(width>0 && height>0)
			{
				AffineTransform t=AffineTransform.getTranslateInstance(r.x, r.y);
				t.scale(r.width/width, r.height/height);
				g.drawImage(box.image, t, chart);
			}
		}
	}

	/** Fires drawItem with a fresh copy of the graphics, in document coordinates, for each listener. */
	private static void fireDrawItem(FlowChart chart, Item item, Graphics2D g)
	{
		for(FlowChartListener l : chart.listeners())
		{
			Graphics2D copy=(Graphics2D) g.create();
			try
			{
				l.drawItem(new ItemDrawEvent(chart, item, copy));
			}
			finally
			{
				copy.dispose();
			}
		}
	}

	/** An arrow: its segments, its head and base shapes and its label above the middle segment. */
	static void paintArrow(FlowChart chart, Arrow arrow, Graphics2D g)
	{
		PointList points=arrow.points;
		int n=points.size();
		if(n<2)
			return;
		List<String> lines=arrow.text.isEmpty() || arrow.font==null ? Collections.<String>emptyList()
				: Arrays.asList(FlowChart.lines(arrow.text));
		Rectangle2D block=null;
		if(!lines.isEmpty())
		{
			int segment=(n-2)/2;
			Point2D.Float a=points.get(segment), b=points.get(segment+1);
			Rectangle2D.Float size=chart.measureString(arrow.text, arrow.font);
			block=new Rectangle2D.Float((a.x+b.x-size.width)/2, (a.y+b.y)/2-size.height-2, size.width, size.height);
		}
		if(arrow.pen!=null && arrow.pen.isVisible())
		{
			Path2D path=new Path2D.Float();
			path.moveTo(points.get(0).x, points.get(0).y);
			for(int i=1;i<n;i++)
				path.lineTo(points.get(i).x, points.get(i).y);
			g.setColor(arrow.pen.getColor());
			g.setStroke(arrow.pen.getStroke());
			g.draw(path);
		}
		Pen headPen=arrow.headPen!=null ? arrow.headPen : arrow.pen;
		if(headPen!=null && headPen.isVisible())
		{
			Brush headFill=arrow.arrowHead==2 ? new SolidBrush(arrow.pen!=null ? arrow.pen.getColor() : headPen.getColor()) : arrow.brush;
			paintEnd(g, arrow.arrowHead, arrow.arrowHeadSize, points, n-1, -1, headPen, headFill);
			paintEnd(g, arrow.arrowBase, arrow.arrowBaseSize, points, 0, 1, headPen, arrow.getArrowBaseBrush());
		}
		paintLines(g, lines, arrow.font, arrow.textColor, 1, block);
	}

	/**
	 * The shape of an arrow end at points[end], pointing away from the first distinct point in the
	 * direction step: 1 open V, 2 triangle, 3 circle, 5 rhombus; 0 and others draw nothing.
	 */
	private static void paintEnd(Graphics2D g, int code, float size, PointList points, int end, int step, Pen pen, Brush fill)
	{
		if(code!=1 && code!=2 && code!=3 && code!=5 || size<=0)
			return;
		Point2D.Float tip=points.get(end), from=tip;
		for(int i=end+step;i>=0 && i<points.size() && from.equals(tip);i+=step)
			from=points.get(i);
		double angle=from.equals(tip) ? 0 : Math.atan2(tip.y-from.y, tip.x-from.x);
		Graphics2D g2=(Graphics2D) g.create();
		g2.translate(tip.x, tip.y);
		g2.rotate(angle);
		// Drawn pointing along +x with the tip at the origin.
		float half=size/3;
		java.awt.Shape shape;
		if(code==3)
			shape=new Ellipse2D.Float(-size, -size/2, size, size);
		else
		{
			Path2D path=new Path2D.Float();
			if(code==5)
			{
				path.moveTo(0, 0);
				path.lineTo(-size/2, -half);
				path.lineTo(-size, 0);
				path.lineTo(-size/2, half);
			}
			else
			{
				path.moveTo(-size, -half);
				path.lineTo(0, 0);
				path.lineTo(-size, half);
			}
			if(code!=1)
				path.closePath();
			shape=path;
		}
		if(code!=1 && fill!=null)
		{
			g2.setPaint(fill.getPaint());
			g2.fill(shape);
		}
		// Solid even for a dashed pen, so that the shape stays whole.
		g2.setColor(pen.getColor());
		g2.setStroke(new BasicStroke(Math.max(pen.getWidth(), 1f)));
		g2.draw(shape);
		g2.dispose();
	}

	/** Where the lines go in the area under the format, or null when there are none. */
	private static Rectangle2D textBlock(List<String> lines, Font font, TextFormat format, Rectangle2D area)
	{
		if(lines.isEmpty())
			return null;
		float lineHeight=FlowChart.lineHeight(font), height=lines.size()*lineHeight;
		double width=0;
		for(String line : lines)
			width=Math.max(width, font.getStringBounds(line, FlowChart.FRC).getWidth());
		return new Rectangle2D.Double(area.getX()+align(format.horizontalAlign, area.getWidth()-width),
				area.getY()+align(format.verticalAlign, area.getHeight()-height), width, height);
	}

	/** Draws the lines one under the other in the block (null for none), each aligned in its width (0 near, 1 centre, 2 far). */
	private static void paintLines(Graphics2D g, List<String> lines, Font font, Color color, int hAlign, Rectangle2D block)
	{
		if(block==null || color==null)
			return;
		g.setFont(font);
		g.setColor(color);
		float lineHeight=FlowChart.lineHeight(font), ascent=font.getLineMetrics("Xg", FlowChart.FRC).getAscent();
		double y=block.getY();
		for(String line : lines)
		{
			double width=font.getStringBounds(line, FlowChart.FRC).getWidth();
			g.drawString(line, (float) (block.getX()+align(hAlign, block.getWidth()-width)), (float) y+ascent);
			y+=lineHeight;
		}
	}

	private static double align(int align, double room)
	{
		return align==1 ? room/2 : align==2 ? room : 0;
	}

	/**
	 * Handles of constant device size: a box's enabled ones (bit n, handle n: 0-3 corners from the
	 * top-left clockwise, 4-7 side middles from the top clockwise, 8 move as a dashed frame), an
	 * arrow's at its control points.
	 */
	private static void paintHandles(Item item, Graphics2D g, float scale)
	{
		float size=Box.HANDLE_SIZE/scale;
		if(item instanceof Arrow)
		{
			for(Point2D.Float p : ((Arrow) item).points)
				paintHandle(g, p.x, p.y, size, scale);
			return;
		}
		if(!(item instanceof Box))
			return;
		Rectangle2D.Float r=((Box) item).bounds;
		long mask=((Box) item).enabledHandles;
		if((mask & 256)!=0)
		{
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(1/scale, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] {3/scale, 3/scale}, 0));
			g.draw(r);
		}
		for(int i=0;i<8;i++)
		{
			if((mask & 1L<<i)!=0)
			{
				Point2D.Float p=Node.handlePoint(r, i);
				paintHandle(g, p.x, p.y, size, scale);
			}
		}
	}

	private static void paintHandle(Graphics2D g, float x, float y, float size, float scale)
	{
		Rectangle2D.Float square=new Rectangle2D.Float(x-size/2, y-size/2, size, size);
		g.setColor(Color.WHITE);
		g.fill(square);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(1/scale));
		g.draw(square);
	}
}
