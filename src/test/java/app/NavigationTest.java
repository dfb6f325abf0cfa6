/*
 * Checks the pages that the diagram and symbol menus ask the page to show, each compared as a URL
 * under the server's site followed by the target. It also checks the page's callback that updates
 * a symbol's display properties. Each action runs on the event thread, and the page then reports
 * the last document it was asked to show.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Symbols.Symbol;
import app.UI.SAPopupMenu;
import app.Util.Utility;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 24, 26, 28 and 29: the pages the applet opens, and the page's calls back into it. */
class NavigationTest extends DiagramFixture {
	private Symbol task;

	@BeforeEach
	void open() throws Exception {
		task = canvas.findBox("104");
	}

	@Test
	void diagramPropertiesOpenTheDefinitionEditor() throws Exception {
		String shown = shown(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "DiagramProperties"));
		// Opening the definition editor also marks the diagram dirty.
		assertEquals(h.site() + "editDef_lock.aspx?ddid=1000&isDiag=y _blank", shown);
		assertTrue(canvas.getDirty());
	}

	@Test
	void createAndAttachChildDiagramPages() throws Exception {
		// Only the start of the new-diagram URL is checked, not the value of its type parameter.
		assertTrue(shown(() -> Harness.click(SAPopupMenu.getSymbolMenu(task), "CreateChildDiagram"))
				.startsWith(h.site() + "newdiag.aspx?type="));
		assertTrue(canvas.getDirty());
		// With the diagram now dirty, attaching shows the not-saved box; it is answered Yes, and
		// then the attach page for symbol 104 opens.
		Thread save = Harness.answer(JOptionPane.YES_OPTION);
		assertEquals(h.site() + "attachdiagram.aspx?symddid=104 _blank",
				shown(() -> Harness.click(SAPopupMenu.getSymbolMenu(task), "AttachChildDiagram")));
		save.join();
		assertEquals(Utility.getLocalizedString("DiagramNotSaved"), Harness.lastMessage);
	}

	@Test
	void openChildAndParentDiagrams() throws Exception {
		// The child 3000 is picked by name from the symbol menu's submenu, and the parent 900 from
		// the diagram menu.
		assertEquals(h.site() + "applet/DiagrammingLock.aspx?ddid=3000 _blank",
				shown(() -> Harness.click(SAPopupMenu.getSymbolMenu(task), "OpenChildDiagram", "Check order details")));
		assertEquals(h.site() + "applet/DiagrammingLock.aspx?ddid=900 _blank",
				shown(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "OpenParentDiagram", "Sales Overview")));
	}

	@Test
	void pageUpdatesDisplayPropertiesOfASymbol() throws Exception {
		// The XML sets Description on symbol 104, and that must also mark its info as defined.
		Harness.edt(() -> canvas.updateDisplayProperties(
				"<SASymbol ddid=\"104\"><SAProperty SAPrpName=\"Description\" SAPrpValue=\"Prices the order\"/></SASymbol>"));
		assertEquals("Prices the order", task.getCommonInfo().getProperty("Description"));
		assertTrue(task.getCommonInfo().hasBeenDefined());
	}

	/** The page and target that the action opened. */
	private String shown(Runnable action) throws Exception {
		// Waits for the action to finish on the event thread before reading what the page was
		// asked to show.
		Harness.edt(action);
		return h.page.getShownDocument();
	}
}
