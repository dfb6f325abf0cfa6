/*
 * Checks tools against the fixture's diagram: the picture combo arms a default symbol that Escape
 * clears, and a menu icon scaled from a transparent image keeps its alpha. Pools and lanes are
 * drawn by dragging and named through a queued prompt answer, deleting box 101 drops the lane
 * tool, and a double-click names a connector. One Mouse, rebuilt before each test, sends every
 * pointer and key event to the canvas.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Connectors.Connector;
import app.Objects.MetaItem;
import app.Symbols.Gateway;
import app.Symbols.Lane;
import app.Symbols.Pool;
import app.Symbols.Symbol;
import app.UI.SAPopupMenu;
import app.UI.SymbolToolBar;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6, 8 and 10: pick a tool or picture, add pools and lanes, name a connector. */
class ToolTest extends DiagramFixture {
	private Mouse mouse;

	@BeforeEach
	void open() throws Exception {
		mouse = new Mouse(canvas);
	}

	@Test
	void pictureComboArmsItsTypeAndEscapeGoesBackToSelect() throws Exception {
		JComboBox<?> pictures = Harness.find(Harness.find(h.applet, SymbolToolBar.class), JComboBox.class);
		// The last combo entry is expected to arm a Gateway whose Stereotype is xor.
		Harness.edt(() -> pictures.setSelectedIndex(pictures.getItemCount() - 1));
		Symbol armed = canvas.getDefaultSymbol();
		assertInstanceOf(Gateway.class, armed);
		assertEquals("xor", armed.getCommonInfo().getProperty("Stereotype"));
		mouse.key(KeyEvent.VK_ESCAPE);
		assertNull(canvas.getDefaultSymbol());
	}

	@Test
	void scaledMenuIconKeepsItsTransparency() throws Exception {
		MetaItem process = h.applet.getMetaItem(777);
		process.getMetaImage().setMenuImage(new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)));
		BufferedImage icon = (BufferedImage) ((ImageIcon) process.getMenuIcon()).getImage();
		// Shifting the pixel right by 24 leaves only its alpha; 0 means the fully transparent
		// corner of the blank 32 by 32 ARGB image survived scaling.
		assertEquals(0, icon.getRGB(0, 0) >>> 24);
	}

	@Test
	void poolAndLaneArePlacedAndNamed() throws Exception {
		Mouse.pickTool(h.applet, "Pool");
		Thread answer = Harness.answer("Warehouse");
		// The drag starts at x 200, yet the pool is expected at x 0.
		mouse.drag(200, 450, 220, 470);
		answer.join();
		Pool pool = (Pool) Harness.named(canvas, "Warehouse");
		assertEquals(0, pool.getBounds().x);
		mouse.key(KeyEvent.VK_ESCAPE);
		Mouse.pickTool(h.applet, "Lane");
		answer = Harness.answer("Packing");
		// The lane drag starts 50 units below the pool's top so that it falls inside the pool it
		// must join.
		float y = pool.getBounds().y + 50;
		mouse.drag(300, y, 320, y + 20);
		answer.join();
		Lane lane = (Lane) Harness.named(canvas, "Packing");
		assertSame(pool, lane.getPool());
	}

	@Test
	void laneToolIsDroppedWithTheLastPool() throws Exception {
		Mouse.pickTool(h.applet, "Lane");
		Thread answer = Harness.answer(JOptionPane.YES_OPTION);
		// Deleting box 101 asks for confirmation, answered Yes; afterwards no default symbol may
		// stay armed.
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(canvas.findBox("101")), "Delete"));
		answer.join();
		assertNull(canvas.getDefaultSymbol());
	}

	@Test
	void doubleClickNamesAnUnnamedConnector() throws Exception {
		Mouse.pickTool(h.applet, "Sequence Flow");
		mouse.drag(190, 160, 465, 175);
		mouse.key(KeyEvent.VK_ESCAPE);
		// Of the arrows leaving "Order received", the one ending at box 105 is the flow just
		// drawn.
		Connector flow = (Connector) Harness.named(canvas, "Order received").getOutgoingArrows().stream()
				.filter(a -> a.getDestination() == canvas.findBox("105")).findFirst().orElseThrow();
		// Halfway between control points 1 and 2, which needs at least three points; for example,
		// (300,160) and (300,175) give (300,167.5).
		float[] middle = {(flow.getControlPoints().get(1).x + flow.getControlPoints().get(2).x) / 2,
				(flow.getControlPoints().get(1).y + flow.getControlPoints().get(2).y) / 2};
		Thread answer = Harness.answer("Shortcut");
		// A click count of 2 makes this a double-click.
		mouse.click(middle[0], middle[1], 2);
		answer.join();
		assertEquals("Shortcut", flow.getText());
	}
}
