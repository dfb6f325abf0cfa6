package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.Connector;
import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;

import com.mindfusion.jdiagram.Item;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 14, 15, 17 and 18 on the BPMN diagram: align, select, zoom, highlight. */
class ArrangeTest {
	private Harness h;
	private SACanvas canvas;
	private Symbol start, task;

	@BeforeEach
	void open() throws Exception {
		h = Harness.open(1000);
		canvas = h.applet.getCanvas();
		start = canvas.findBox("103");
		task = canvas.findBox("104");
	}

	@AfterEach
	void close() {
		h.close();
	}

	@Test
	void alignsSelectionToTheLastSelectedSymbol() throws Exception {
		Harness.edt(() -> {
			task.setSelected(true);
			start.setSelected(true);
			Harness.click(SAPopupMenu.getSymbolMenu(start), "Align", "AlignTop");
		});
		assertEquals(start.getBounds().y, task.getBounds().y);
		assertSame(canvas.findBox("102"), task.getMasterGroup().getMainItem());
	}

	@Test
	void clickCyclesDownwardsAndSelectAllTakesSymbols() throws Exception {
		Point2D.Float centre = new Point2D.Float(task.getBounds().x + 5, task.getBounds().y + 5);
		Harness.edt(() -> {
			task.setSelected(true);
			canvas.getCanvasBehavior().changeSelectionAtPoint(centre);
		});
		assertEquals(canvas.findBox("102"), canvas.getSelection().getItems().get(0));
		Harness.edt(() -> canvas.getCanvasBehavior().changeSelectionAtPoint(centre));
		assertEquals(canvas.findBox("101"), canvas.getSelection().getItems().get(0));
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "SelectAll"));
		for (Item i : canvas.getItems())
			assertEquals(i instanceof Symbol || i instanceof Connector, i.getSelected(), String.valueOf(i));
	}

	@Test
	void zoomScalesTheViewWithoutDirtying() throws Exception {
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Zoom", "OriginalSize"));
		assertEquals(400, canvas.docToDevice(new Point2D.Float(400, 0)).x);
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Zoom", "ZoomIn"));
		assertEquals(500, canvas.docToDevice(new Point2D.Float(400, 0)).x);
		assertFalse(canvas.getDirty());
	}

	@Test
	void hoverHighlightsSymbolAndNeighboursThenRestores() throws Exception {
		Color taskPen = task.getPen().getColor();
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "Highlight", "HighlightSymbolConnected"));
		hover(new Point2D.Float(task.getBounds().x + 5, task.getBounds().y + 5));
		assertEquals(Color.BLUE, task.getPen().getColor());
		assertEquals(Color.GREEN, start.getOutgoingArrows().get(0).getPen().getColor());
		hover(new Point2D.Float(3000, 3000));
		assertEquals(taskPen, task.getPen().getColor());
		assertFalse(canvas.getDirty());
	}

	private void hover(Point2D.Float doc) throws Exception {
		Point p = canvas.docToDevice(doc);
		Harness.edt(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false)));
	}
}
