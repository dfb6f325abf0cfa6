/*
 * Opens stored diagrams through Harness and checks what the editor built. BPMN diagram 1000 must
 * give typed symbols nested as pool, lane and members, three sequence flows and the BPMN toolbar.
 * Org chart 2000 must give units under Head Office joined by hierarchy connectors, along with the
 * org-chart toolbar. Each test opens its own Harness, which the after-each hook closes when it is
 * set, and a freshly opened diagram is not dirty.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.HierarchyConnector;
import app.Connectors.SequenceFlow;
import app.Objects.SACanvas;
import app.Symbols.Event;
import app.Symbols.Gateway;
import app.Symbols.Lane;
import app.Symbols.OrganizationalUnit;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.UI.BPMNToolBar;
import app.UI.OrgChartToolBar;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 1: the page opens the editor on a stored diagram. */
class OpenDiagramTest {
	private Harness h;

	@AfterEach
	void close() {
		if (h != null)
			h.close();
	}

	@Test
	void opensBpmnDiagram() throws Exception {
		h = Harness.open(1000);
		SACanvas canvas = h.applet.getCanvas();
		// The casts fail the test if these symbols do not load as Pool and Lane.
		Pool pool = (Pool) Harness.named(canvas, "Shop");
		Lane lane = (Lane) Harness.named(canvas, "Sales Desk");
		Symbol start = Harness.named(canvas, "Order received"), task = Harness.named(canvas, "Check order");
		assertInstanceOf(Event.class, start);
		assertInstanceOf(app.Symbols.Process.class, task);
		assertInstanceOf(Gateway.class, Harness.named(canvas, "Order OK?"));
		assertInstanceOf(Event.class, Harness.named(canvas, "Order handled"));
		// SASymLocX/Y is the bottom-right corner in the XML
		assertEquals(new Rectangle2D.Float(260, 120, 120, 80), task.getBounds());
		// Containment is checked at each level: the lane is in the pool, and the task and the
		// start event are in the lane.
		assertSame(pool, lane.getMasterGroup().getMainItem());
		assertSame(lane, task.getMasterGroup().getMainItem());
		assertSame(lane, start.getMasterGroup().getMainItem());
		long flows = canvas.getArrows().stream().filter(a -> a instanceof SequenceFlow).count();
		// Exactly three arrows must be SequenceFlow; arrows of other types are not counted.
		assertEquals(3, flows);
		SequenceFlow first = (SequenceFlow) start.getOutgoingArrows().get(0);
		assertSame(task, first.getDestination());
		assertNotNull(Harness.find(h.applet, BPMNToolBar.class));
		assertFalse(canvas.getDirty());
	}

	@Test
	void opensIndentedSymbolTypes() throws Exception {
		// The stored XML is edited to put MenuImage and the closing MetaListItem tag on new,
		// indented lines, and the gateway must still load with its type.
		h = Harness.open(1000, xml -> xml.replace("<MenuImage", "\n\t<MenuImage").replace("</MetaListItem>", "\n</MetaListItem>"));
		assertInstanceOf(Gateway.class, Harness.named(h.applet.getCanvas(), "Order OK?"));
	}

	@Test
	void opensOrgChart() throws Exception {
		h = Harness.open(2000);
		SACanvas canvas = h.applet.getCanvas();
		Symbol head = Harness.named(canvas, "Head Office");
		// Each unit must hang under Head Office both in the hierarchy and as its master group,
		// with an incoming HierarchyConnector from it.
		for (String name : new String[] {"Sales", "Engineering"}) {
			Symbol unit = Harness.named(canvas, name);
			assertInstanceOf(OrganizationalUnit.class, unit);
			assertSame(head, unit.getHierarchyInfo().getGroup());
			assertSame(head, unit.getMasterGroup().getMainItem());
			assertInstanceOf(HierarchyConnector.class, unit.getIncomingArrows().get(0));
			assertSame(head, unit.getIncomingArrows().get(0).getOrigin());
		}
		assertNotNull(Harness.find(h.applet, OrgChartToolBar.class));
		assertFalse(canvas.getDirty());
	}
}
