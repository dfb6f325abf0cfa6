package app;

import app.Objects.SACanvas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Opens the BPMN diagram 1000 through the page before each test, and closes it after. */
abstract class DiagramFixture {
	Harness h;
	SACanvas canvas;

	@BeforeEach
	void openDiagram() throws Exception {
		// Each test gets a new server and applet, so no test sees another test's changes.
		h = Harness.open(1000);
		canvas = h.applet.getCanvas();
	}

	@AfterEach
	void closeDiagram() {
		h.close();
	}
}
