package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.MessageFlow;
import app.Objects.SACanvas;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 9: a message flow never joins two symbols of the same pool. */
class MessageFlowRuleTest {
	private Harness h;
	private SACanvas canvas;

	@BeforeEach
	void open() throws Exception {
		h = Harness.open(1000);
		canvas = h.applet.getCanvas();
	}

	@AfterEach
	void close() {
		h.close();
	}

	@Test
	void refusesEndsInOnePoolWhateverTheCurrentOrigin() throws Exception {
		MessageFlow flow = new MessageFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
		assertFalse(flow.fitsInRules(canvas.findBox("104"), canvas.findBox("102")));
	}
}
