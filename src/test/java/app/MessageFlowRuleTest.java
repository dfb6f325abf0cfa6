package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.MessageFlow;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/** Job 9: a message flow never joins two symbols of the same pool. */
class MessageFlowRuleTest extends DiagramFixture {
	@Test
	void refusesEndsInOnePoolWhateverTheCurrentOrigin() throws Exception {
		// Both end points of the flow itself are (0, 0), so only the two symbols passed can decide
		// the rule.
		MessageFlow flow = new MessageFlow(canvas, new Point2D.Float(0, 0), new Point2D.Float(0, 0));
		assertFalse(flow.fitsInRules(canvas.findBox("104"), canvas.findBox("102")));
	}
}
