/*
 * Exercises alignment, click selection, zoom and hover highlighting on BPMN diagram 1000, using
 * symbols 103 and 104. Zoom is checked by painting the visible canvas into an image and testing
 * pixels at device points computed by docToDevice. Tests that change only the view also assert
 * that the diagram stays clean.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.Connector;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;

import com.mindfusion.jdiagram.Item;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 14, 15, 17 and 18 on the BPMN diagram: align, select, zoom, highlight. */
class ArrangeTest extends DiagramFixture {
	/**
	 * Both Color.getRGB and BufferedImage.getRGB return a packed int with an opaque alpha byte, so
	 * this value compares directly with painted pixels.
	 */
	private static final int FILL = new Color(255, 255, 204).getRGB();
	private Symbol start, task;

	@BeforeEach
	void open() throws Exception {
		start = canvas.findBox("103");
		task = canvas.findBox("104");
	}

	@Test
	void alignsSelectionToTheLastSelectedSymbol() throws Exception {
		Harness.edt(() -> {
			// The task is selected first and the start event last, so AlignTop must move the task
			// to the start event's top and not the other way round.
			task.setSelected(true);
			start.setSelected(true);
			Harness.click(SAPopupMenu.getSymbolMenu(start), "Align", "AlignTop");
		});
		assertEquals(start.getBounds().y, task.getBounds().y);
		// The aligned task must still belong to its container, box 102.
		assertSame(canvas.findBox("102"), task.getMasterGroup().getMainItem());
	}

	@Test
	void clickCyclesDownwardsAndSelectAllTakesSymbols() throws Exception {
		Mouse mouse = new Mouse(canvas);
		// Clicks at one fixed point inside the task cycle down through the stacked items: the
		// first selects 104, the next 102, then 101, and each time exactly one item is selected.
		for (String id : new String[] {"104", "102", "101"}) {
			mouse.click(task.getBounds().x + 5, task.getBounds().y + 5);
			assertEquals(List.of(canvas.findBox(id)), canvas.getSelection().getItems(), id);
		}
		// After Select All, each item must be selected exactly when it is a Symbol or a Connector.
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "SelectAll"));
		for (Item i : canvas.getItems())
			assertEquals(i instanceof Symbol || i instanceof Connector, i.getSelected(), String.valueOf(i));
	}

	@Test
	void zoomScalesTheViewWithoutDirtying() throws Exception {
		Rectangle2D.Float r = task.getBounds();
		// top is the middle of the task's top edge and centre is its middle, both in document
		// units.
		Point2D.Float top = new Point2D.Float(r.x + r.width / 2, r.y), centre = new Point2D.Float(top.x, r.y + r.height / 2);
		// Original size is set first so the device point of top is known: (320,120).
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Zoom", "OriginalSize"));
		Point oldTop = canvas.docToDevice(top);
		assertEquals(new Point(320, 120), oldTop);
		BufferedImage image = paint();
		assertTrue(dark(image, oldTop), "the outline at the top edge");
		assertEquals(FILL, image.getRGB(canvas.docToDevice(centre).x, canvas.docToDevice(centre).y));
		// ZoomIn scales device points by 1.25 from the origin: (320,120) becomes (400,150).
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Zoom", "ZoomIn"));
		assertEquals(new Point(400, 150), canvas.docToDevice(top));
		image = paint();
		assertTrue(dark(image, canvas.docToDevice(top)), "the outline moved with the zoom");
		assertFalse(dark(image, oldTop), "nothing left at the old place");
		assertEquals(FILL, image.getRGB(canvas.docToDevice(centre).x, canvas.docToDevice(centre).y));
		// Zooming changes only the view, so the dirty flag stays false.
		assertFalse(canvas.getDirty());
	}

	@Test
	void hoverHighlightsSymbolAndNeighboursThenRestores() throws Exception {
		Color taskPen = task.getPen().getColor();
		// Turns on highlighting of the hovered symbol together with its connected items.
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Highlight", "HighlightSymbolConnected"));
		Mouse mouse = new Mouse(canvas);
		mouse.move(task.getBounds().x + 5, task.getBounds().y + 5);
		// Hovering the task paints it blue, and paints green the start event's first outgoing
		// flow, which leads to the task.
		assertEquals(Color.BLUE, task.getPen().getColor());
		assertEquals(Color.GREEN, start.getOutgoingArrows().get(0).getPen().getColor());
		// Moving to a point far from any symbol must restore the pen colour read before
		// highlighting.
		mouse.move(3000, 3000);
		assertEquals(taskPen, task.getPen().getColor());
		assertFalse(canvas.getDirty());
	}

	/** The visible part of the canvas as it is painted. */
	private BufferedImage paint() throws Exception {
		// The image covers only the visible rectangle, so the graphics are translated by its
		// origin and clipped to it to put canvas coordinates inside the image.
		Rectangle v = canvas.getVisibleRect();
		BufferedImage image = new BufferedImage(v.width, v.height, BufferedImage.TYPE_INT_RGB);
		Harness.edt(() -> {
			Graphics2D g = image.createGraphics();
			g.translate(-v.x, -v.y);
			g.setClip(v);
			canvas.paint(g);
			g.dispose();
		});
		return image;
	}

	/** Whether the pixel at p or one beside it (the line may be anti-aliased) is dark. */
	private static boolean dark(BufferedImage image, Point p) {
		// Checks the pixel and the ones directly above and below it, so a line drawn one pixel off
		// still counts; a channel sum under 300 is dark, so a grey of 100,100,100, which sums to
		// 300, is not.
		for (int dy = -1; dy <= 1; dy++) {
			Color c = new Color(image.getRGB(p.x, p.y + dy));
			if (c.getRed() + c.getGreen() + c.getBlue() < 300)
				return true;
		}
		return false;
	}
}
