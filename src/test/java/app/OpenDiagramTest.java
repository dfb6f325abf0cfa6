package app;

import static org.junit.jupiter.api.Assertions.*;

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
		assertNotNull(h.applet.getCanvas());
		System.out.println(h.applet.getCanvas().getItems().size());
	}
}
