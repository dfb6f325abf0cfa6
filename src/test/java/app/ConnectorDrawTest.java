/*
 * Draws connectors on BPMN diagram 1000 by picking a toolbar tool and dragging between symbols
 * found by their text, then checks what the canvas created or refused. assertRouted is also used
 * by MouseEditTest. It checks that a flow's control points form only horizontal and vertical
 * segments whose two ends lie on the borders of the origin and destination bounds.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.SequenceFlow;
import app.Symbols.Symbol;

import com.mindfusion.jdiagram.Arrow;
import com.mindfusion.jdiagram.PointList;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 9 by mouse. */
class ConnectorDrawTest extends DiagramFixture {
	private Mouse mouse;
	private Symbol start, task, gateway;

	@BeforeEach
	void open() throws Exception {
		mouse = new Mouse(canvas);
		start = Harness.named(canvas, "Order received");
		task = Harness.named(canvas, "Check order");
		gateway = Harness.named(canvas, "Order OK?");
	}

	@Test
	void drawnSequenceFlowJoinsTwoSymbolsOrthogonally() throws Exception {
		// The tool is picked through the tool tip of its toolbar button.
		Mouse.pickTool(h.applet, "Sequence Flow");
		int arrows = canvas.getArrows().size();
		// The drag must begin on the start event and end on the gateway, because the new flow is
		// then looked up among the gateway's incoming arrows by its origin.
		mouse.drag(190, 160, 465, 175);
		assertEquals(arrows + 1, canvas.getArrows().size());
		Arrow flow = gateway.getIncomingArrows().stream().filter(a -> a.getOrigin() == start).findFirst().orElseThrow();
		assertInstanceOf(SequenceFlow.class, flow);
		assertTrue(start.getOutgoingArrows().contains(flow));
		assertEquals(2, flow.getArrowHead());
		assertRouted(flow);
		assertTrue(canvas.getDirty());
	}

	@Test
	void messageFlowWithinOnePoolIsRefused() throws Exception {
		Mouse.pickTool(h.applet, "Message Flow");
		int arrows = canvas.getArrows().size();
		// A message flow dragged between two symbols of the same pool must add no arrow, and the
		// task keeps its single outgoing flow.
		mouse.drag(320, 160, 700, 280);
		assertEquals(arrows, canvas.getArrows().size());
		assertEquals(1, task.getOutgoingArrows().size());
	}

	/** Fails unless every segment is horizontal or vertical and the ends lie on their nodes' borders. */
	static void assertRouted(Arrow flow) {
		PointList points = flow.getControlPoints();
		// Each pair of consecutive points must share x or y within 0.01, which allows for float
		// rounding.
		for (int i = 0; i + 1 < points.size(); i++) {
			Point2D.Float a = points.get(i), b = points.get(i + 1);
			assertTrue(Math.abs(a.x - b.x) < 0.01 || Math.abs(a.y - b.y) < 0.01, "segment " + i + " " + a + " " + b);
		}
		assertOnBorder(points.get(0), flow.getOrigin().getBounds());
		assertOnBorder(points.get(points.size() - 1), flow.getDestination().getBounds());
	}

	/** Fails unless p lies on an edge of r. */
	private static void assertOnBorder(Point2D.Float p, Rectangle2D.Float r) {
		// p must lie inside r widened by 0.01 and on one of its edge lines; for r at (0,0) sized
		// 10x10, (10,4) passes and (5,5) fails because it is on no edge.
		boolean inX = p.x >= r.x - 0.01 && p.x <= r.x + r.width + 0.01, inY = p.y >= r.y - 0.01 && p.y <= r.y + r.height + 0.01;
		boolean onX = Math.abs(p.x - r.x) < 0.01 || Math.abs(p.x - r.x - r.width) < 0.01;
		boolean onY = Math.abs(p.y - r.y) < 0.01 || Math.abs(p.y - r.y - r.height) < 0.01;
		assertTrue(inX && inY && (onX || onY), p + " not on " + r);
	}
}
