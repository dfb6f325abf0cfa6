/*
 * Edits diagrams with dispatched mouse and key events: it places, moves, resizes and deletes on
 * BPMN diagram 1000, and adds or re-parents organizational units on org chart 2000. Each test
 * opens its own diagram through open, which also creates the Mouse, and the after-each hook closes
 * the Harness only when open ran. All coordinates are in document units.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.HierarchyConnector;
import app.Objects.SACanvas;
import app.Symbols.Symbol;

import com.mindfusion.jdiagram.Arrow;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 7, 11, 12, 13 and 16 by mouse and keyboard: place, add to the hierarchy, move, resize, delete, re-parent. */
class MouseEditTest {
	private Harness h;
	private SACanvas canvas;
	private Mouse mouse;

	@AfterEach
	void close() {
		if (h != null)
			h.close();
	}

	/**
	 * Must be called first in each test; canvas and mouse stay null until it runs.
	 */
	private void open(long ddid) throws Exception {
		h = Harness.open(ddid);
		canvas = h.applet.getCanvas();
		mouse = new Mouse(canvas);
	}

	@Test
	void placesANamedProcessInTheLane() throws Exception {
		open(1000);
		Symbol lane = Harness.named(canvas, "Sales Desk");
		Mouse.pickTool(h.applet, "Process");
		// The watcher types the name into the input box that placing the symbol asks for, and it
		// is joined after the drag that brings that box up.
		Thread answer = Harness.answer("Ship goods");
		// the preview's bottom-right corner follows the pointer
		mouse.drag(650, 100, 700, 150);
		answer.join();
		Symbol task = Harness.named(canvas, "Ship goods");
		assertInstanceOf(app.Symbols.Process.class, task);
		// The 120x80 process ends at the pointer (700,150), so its top-left corner is (700-120,
		// 150-80) = (580,70).
		assertEquals(new Rectangle2D.Float(580, 70, 120, 80), task.getBounds());
		// Dropped inside the lane, the new task must become a member of it.
		assertSame(lane, task.getMasterGroup().getMainItem());
		assertTrue(canvas.getDirty());
	}

	@Test
	void movedTaskStaysInItsGrowingLane() throws Exception {
		open(1000);
		Symbol lane = Harness.named(canvas, "Sales Desk"), task = Harness.named(canvas, "Check order");
		// Dragging by (150,150) moves the task from (260,120) to (410,270); the lane must grow so
		// that it still contains the task.
		mouse.drag(320, 160, 470, 310);
		assertEquals(new Rectangle2D.Float(410, 270, 120, 80), task.getBounds());
		assertSame(lane, task.getMasterGroup().getMainItem());
		assertTrue(lane.getBounds().contains(task.getBounds()));
		// Both attached flows must be re-routed orthogonally after the move.
		for (Arrow flow : List.of(task.getIncomingArrows().get(0), task.getOutgoingArrows().get(0)))
			ConnectorDrawTest.assertRouted(flow);
		assertTrue(canvas.getDirty());
	}

	@Test
	void cornerHandleResizesTheSelectedTask() throws Exception {
		open(1000);
		Symbol task = Harness.named(canvas, "Check order");
		// Selecting the task first shows its handles; the bottom-right handle sits at (260+120,
		// 120+80) = (380,200).
		mouse.click(320, 160);
		assertTrue(task.getSelected());
		mouse.drag(380, 200, 420, 230);
		// The corner moves by (40,30), so the 120x80 task becomes 160x110 and its top-left corner
		// stays where it was.
		assertEquals(new Rectangle2D.Float(260, 120, 160, 110), task.getBounds());
	}

	@Test
	void resizingATaskThatHoldsAnEventResumesItsPool() throws Exception {
		open(1000);
		Symbol task = Harness.named(canvas, "Check order"), start = Harness.named(canvas, "Order received");
		mouse.click(320, 160);
		// the bottom-left handle takes the task over the start event, then a second resize re-attaches it
		mouse.drag(260, 200, 160, 200);
		assertSame(task, start.getMasterGroup().getMainItem());
		mouse.drag(160, 200, 150, 210);
		// The private field sizeUpSuspended of the pool Shop is read by reflection; after the
		// second resize it must be false again, so the pool grows with its content once more.
		Field suspended = Symbol.class.getDeclaredField("sizeUpSuspended");
		suspended.setAccessible(true);
		assertFalse((boolean) suspended.get(Harness.named(canvas, "Shop")));
	}

	@Test
	void deleteKeyRemovesTheSelectedTaskAndItsFlows() throws Exception {
		open(1000);
		Symbol task = Harness.named(canvas, "Check order");
		Arrow in = task.getIncomingArrows().get(0);
		mouse.click(320, 160);
		// Delete reaches the canvas as a key press; removing the task must also remove its
		// incoming flow.
		mouse.key(KeyEvent.VK_DELETE);
		assertFalse(canvas.getItems().contains(task));
		assertFalse(canvas.getItems().contains(in));
	}

	@Test
	void newUnitPlacedBelowHeadOfficeJoinsItsTree() throws Exception {
		open(2000);
		Symbol head = Harness.named(canvas, "Head Office");
		Mouse.pickTool(h.applet, "Organizational Unit");
		// Answers the prompt that asks for the new unit's name.
		Thread answer = Harness.answer("Finance");
		// the preview ends with its top-centre at (450, 130), between Head Office and its children
		mouse.drag(505, 185, 510, 190);
		answer.join();
		Symbol unit = Harness.named(canvas, "Finance");
		// The unit must join Head Office's hierarchy and receive an incoming hierarchy connector
		// from it.
		assertSame(head, unit.getHierarchyInfo().getGroup());
		Arrow link = unit.getIncomingArrows().get(0);
		assertInstanceOf(HierarchyConnector.class, link);
		assertSame(head, link.getOrigin());
	}

	@Test
	void unitDraggedUnderAnotherIsReparentedAndLaidOut() throws Exception {
		open(2000);
		Symbol sales = Harness.named(canvas, "Sales"), engineering = Harness.named(canvas, "Engineering");
		Rectangle2D.Float s = sales.getBounds(), e = engineering.getBounds();
		// drop its top-centre below Sales
		float dx = s.x - e.x, dy = s.y + s.height + 60 - e.y;
		mouse.drag(e.x + 10, e.y + 10, e.x + 10 + dx, e.y + 10 + dy);
		assertSame(sales, engineering.getHierarchyInfo().getGroup());
		Arrow link = engineering.getIncomingArrows().get(0);
		assertInstanceOf(HierarchyConnector.class, link);
		assertSame(sales, link.getOrigin());
		// After layout, Engineering must be centred under Sales within half a unit and lie fully
		// below it.
		assertEquals(sales.getBounds().getCenterX(), engineering.getBounds().getCenterX(), 0.5);
		assertTrue(engineering.getBounds().y > sales.getBounds().y + sales.getBounds().height);
	}

	@Test
	void unitDraggedStraightUnderItsSiblingIsReparented() throws Exception {
		open(2000);
		Symbol sales = Harness.named(canvas, "Sales"), engineering = Harness.named(canvas, "Engineering");
		// one drag step puts its top-centre below Sales, without passing through empty space
		mouse.drag(390, 170, 230, 240, 1);
		assertSame(sales, engineering.getHierarchyInfo().getGroup());
		assertSame(sales, engineering.getIncomingArrows().get(0).getOrigin());
	}
}
