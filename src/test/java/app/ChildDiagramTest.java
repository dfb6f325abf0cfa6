/*
 * Checks how child-diagram links on BPMN diagram 1000 are added by the page's callback and removed
 * by detach, called directly or from the symbol menu. Detach results are checked both in the
 * symbol's navigate list and in the server's stored XML, where the link appears as an SARelId
 * attribute.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.Connector;
import app.Objects.NavigableDiagram;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;

import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** Jobs 27 and 29: the page links a child diagram to a symbol or connector; the user detaches it. */
class ChildDiagramTest extends DiagramFixture {
	@Test
	void pageLinksChildDiagramToConnector() throws Exception {
		// The diagram is made dirty first, so the assertion shows that the page's callback leaves
		// the flag false and does not merely leave it unchanged.
		Harness.edt(() -> canvas.setDirty(true));
		Harness.edt(() -> canvas.updateChildDiagramCollection("3100", "142", "Payment", "107", "Business Process"));
		Connector flow = canvas.findArrow("107");
		assertEquals("3100", flow.getNavigateDiagrams().get(0).getDiagramDDID());
		assertFalse(canvas.getDirty());
	}

	@Test
	void detachRemovesLinkOnlyWhenServerConfirms() throws Exception {
		Symbol task = canvas.findBox("104");
		// The live list is held so its size shows what detach did to the symbol.
		List<NavigableDiagram> children = task.getNavigateDiagrams();
		// Detaching 3999, which the task has no link to, brings up a refusal that the watcher
		// answers; the link to 3000 must stay both in the list and on the server.
		Thread answer = Harness.answer(JOptionPane.OK_OPTION);
		Harness.edt(() -> task.detachChildDiagram("3999", h.applet));
		answer.join();
		assertEquals("Object 104 has no link to diagram 3999.", Harness.lastMessage);
		assertEquals(1, children.size(), "a refused detach keeps the link");
		assertTrue(h.server.getDiagramXML(1000).contains("SARelId=\"_3000\""));
		// Detaching from the menu, with the child picked by its name, removes the link to 3000
		// from the list and from the stored XML.
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(task), "DetachChildDiagram", "Check order details"));
		assertTrue(children.isEmpty());
		assertFalse(h.server.getDiagramXML(1000).contains("SARelId=\"_3000\""));
	}

	@Test
	void detachOneOfSeveralChildDiagrams() throws Exception {
		Symbol task = canvas.findBox("104");
		// A second child, 3100, is added first, so detaching 3000 must leave exactly that one.
		Harness.edt(() -> canvas.updateChildDiagramCollection("3100", "142", "Payment", "104", "Business Process"));
		Harness.edt(() -> task.detachChildDiagram("3000", h.applet));
		assertEquals(List.of("3100"), task.getNavigateDiagrams().stream().map(NavigableDiagram::getDiagramDDID).toList());
	}
}
