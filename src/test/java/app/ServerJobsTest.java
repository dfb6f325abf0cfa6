/*
 * Drives the applet as a user would, through toolbar buttons, popup menus, mouse clicks and the
 * window's close button, then checks both the live canvas and the XML the server object holds for
 * diagram 1000. Symbols are added with place, which arms a tool, queues the name answer on its own
 * thread, clicks, and joins that thread before going back to select mode. Each dialog answer here
 * is queued before the action that raises the dialog and joined after it, so the test resumes only
 * once the prompt has been answered. stored() gives the raw XML, and stored(id) parses it to find
 * one saved symbol.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;
import app.Util.Utility;

import com.mindfusion.jdiagram.Item;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import netscape.javascript.JSObject;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Jobs 2-5, 23 and 25: what the applet asks of the server stand-in, and what it gets back. */
class ServerJobsTest extends DiagramFixture {
	@Test
	void saveGivesNewObjectsTheirIdsAndLeavesTheDiagramClean() throws Exception {
		Symbol task = place("Process", 700, 300, "Ship order");
		assertTrue(button("Save").isEnabled());
		press("Save");
		// Save must have replaced the new symbol's object id with a positive number; parseInt
		// throws if the id is not numeric.
		int id = Integer.parseInt(task.getCommonInfo().getObjectID());
		assertTrue(id > 0);
		assertFalse(canvas.getDirty());
		assertFalse(button("Save").isEnabled());
		assertEquals("Ship order", stored(id).getAttribute("SAObjName"));
	}

	@Test
	void refreshLoadsTheSavedDiagram() throws Exception {
		Symbol task = place("Process", 700, 300, "Ship order");
		Rectangle2D bounds = task.getBounds();
		press("Save");
		String id = task.getCommonInfo().getObjectID();
		press("Refresh");
		SACanvas reloaded = h.applet.getCanvas();
		// Refresh builds a new canvas instead of reloading into the old one, so the old canvas is
		// still there for comparing bounds and item counts.
		assertNotSame(canvas, reloaded);
		Symbol again = reloaded.findBox(id);
		assertEquals("Ship order", again.getSAText());
		assertEquals(bounds, again.getBounds());
		assertEquals(canvas.getItems().size(), reloaded.getItems().size());
		assertFalse(reloaded.getDirty());
	}

	@Test
	void refreshSavesPendingChangesFirst() throws Exception {
		place("Process", 700, 300, "Ship order");
		press("Refresh");
		Symbol again = Harness.named(h.applet.getCanvas(), "Ship order");
		assertTrue(Integer.parseInt(again.getCommonInfo().getObjectID()) > 0);
	}

	@Test
	void closeUnchangedClosesTheWindow() throws Exception {
		press("Close");
		assertClosed();
	}

	@Test
	void closeAsksToSaveChanges() throws Exception {
		place("Process", 700, 300, "Ship order");
		// The answer is queued before the close so the confirmation dialog can take it; join waits
		// until it has been given.
		Thread cancel = Harness.answer(JOptionPane.CANCEL_OPTION);
		closeWindow();
		cancel.join();
		assertTrue(SwingUtilities.getWindowAncestor(h.applet).isDisplayable(), "Cancel keeps the window");
		// A substring search of the raw XML, so the name must not appear anywhere in the stored
		// diagram.
		assertFalse(stored().contains("Ship order"));
		Thread yes = Harness.answer(JOptionPane.YES_OPTION);
		closeWindow();
		yes.join();
		assertEquals(Utility.getLocalizedString("DiagramNotSaved"), Harness.lastMessage);
		assertClosed();
		assertTrue(stored().contains("\"Ship order\""));
	}

	@Test
	void closeWithoutSavingKeepsTheStoredDiagram() throws Exception {
		// The XML is captured before the change so the No answer can be shown to leave it
		// character for character the same.
		String before = stored();
		place("Process", 700, 300, "Ship order");
		Thread no = Harness.answer(JOptionPane.NO_OPTION);
		press("Close");
		no.join();
		assertClosed();
		assertEquals(before, stored());
	}

	@Test
	void helpOpensTheHelpPage() throws Exception {
		press("Help");
		assertEquals(h.site() + "help/ _blank", h.page.getShownDocument());
	}

	@Test
	void editDefinitionOfANewSymbolCreatesItOnTheServer() throws Exception {
		Symbol task = place("Process", 700, 300, "Ship & pack");
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(task), "EditDefinition"));
		String handle = task.getSymbolHandle();
		assertTrue(Long.parseLong(handle) > 0);
		// For the name "Ship & pack" the expected address URL-encodes the space as + and the & as
		// %26, carries diagram 1000, the new handle and type 777, and ends with the _blank target
		// after a space.
		assertEquals(h.site() + "editDef_lock.aspx?diagddid=1000&symddid=" + handle + "&name=Ship+%26+pack&type=777& _blank",
				h.page.getShownDocument());
		press("Save");
		// The definition reference is stored as the handle with a leading underscore, the same
		// form SAObjId uses.
		assertEquals("_" + handle, stored(task.getCommonInfo().getObjectID()).getAttribute("SASymIdDef"), "the saved symbol depicts the new definition");
	}

	@Test
	void syncWithDefinitionGivesANewSymbolTheDefinitionsProperties() throws Exception {
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "AllowDuplicates"));
		Harness.edt(() -> Harness.click(SAPopupMenu.getDiagramMenu(canvas), "SyncWithDefinition"));
		Symbol task = place("Process", 700, 300, "Check order");
		assertEquals("Checks stock and prices the order", task.getCommonInfo().getProperty("Description"));
		assertTrue(task.getCommonInfo().hasBeenDefined());
	}

	@Test
	void serverExceptionShowsItsMessageAndKeepsTheDiagram() throws Exception {
		place("Process", 700, 300, "Ship order");
		// With diagram 1000 removed from the server, the save that Refresh starts fails, and the
		// error dialog is answered OK.
		h.server.removeDiagram(1000);
		Thread ok = Harness.answer(JOptionPane.OK_OPTION);
		press("Refresh");
		ok.join();
		assertEquals("Diagram 1000 is not stored.", Harness.lastMessage);
		// The failed Refresh must keep the same canvas, the unsaved symbol and the dirty flag.
		assertSame(canvas, h.applet.getCanvas());
		assertNotNull(Harness.named(canvas, "Ship order"));
		assertTrue(canvas.getDirty());
	}

	/** Places a new symbol as the user does: its tool, a click where its bottom-right corner goes, its name. */
	private Symbol place(String type, float x, float y, String name) throws Exception {
		// The item list is copied first: the new symbol is the one Symbol that was not there
		// before the click.
		List<Item> before = new ArrayList<>(canvas.getItems());
		Mouse.pickTool(h.applet, type);
		Thread named = Harness.answer(name);
		new Mouse(canvas).click(x, y);
		named.join();
		press("SelectMode");
		for (Item item : canvas.getItems()) {
			if (item instanceof Symbol && !before.contains(item))
				return (Symbol) item;
		}
		// Reached when the click added no symbol.
		throw new AssertionError("no new " + type);
	}

	/** Clicks the toolbar button labelled with the text of that key. */
	private void press(String key) throws Exception {
		AbstractButton b = button(key);
		Harness.edt(b::doClick);
	}

	private AbstractButton button(String key) {
		// Buttons are found by their localized label, so key must name a localized string such as
		// Save.
		return Harness.button(h.applet, Utility.getLocalizedString(key));
	}

	/** Closes the window with its close button, as the user does. */
	private void closeWindow() throws Exception {
		Window frame = SwingUtilities.getWindowAncestor(h.applet);
		// Sending WINDOW_CLOSING on the event thread goes through the window's close handling
		// rather than the Close toolbar button.
		Harness.edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	private void assertClosed() {
		// A closed diagram must pass both checks: the page window's close flag and a frame that is
		// no longer displayable.
		assertTrue(JSObject.getWindow(h.applet).isCloseValid());
		assertFalse(SwingUtilities.getWindowAncestor(h.applet).isDisplayable(), "the window is closed");
	}

	private String stored() {
		return h.server.getDiagramXML(1000);
	}

	/** The stored symbol or connector of that id. */
	private Element stored(Object id) throws Exception {
		// The XML is parsed again on every call. For example, stored(42) matches SAObjId "_42"; if
		// nothing matches, the result is null.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(stored())));
		NodeList symbols = document.getElementsByTagName("SASymbol");
		for (int i = 0; i < symbols.getLength(); i++) {
			if (((Element) symbols.item(i)).getAttribute("SAObjId").equals("_" + id))
				return (Element) symbols.item(i);
		}
		return null;
	}
}
