package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.UI.ColorChooser;
import app.UI.DrawToolBar;
import app.UI.SAPopupMenu;
import app.Util.Utility;

import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 19 to 22: the draw toolbar recolours, re-letters and re-strokes the selection; a symbol is
 * shown as its picture or as a plain symbol.
 */
class AppearanceTest {
	private Harness h;
	private SACanvas canvas;
	private Symbol task;

	@BeforeEach
	void open() throws Exception {
		h = Harness.open(1000);
		canvas = h.applet.getCanvas();
		task = canvas.findBox("104");
		Harness.edt(() -> task.setSelected(true));
	}

	@AfterEach
	void close() {
		h.close();
	}

	@Test
	void fillColourFromTheColourChooser() throws Exception {
		Thread answer = Harness.onDialog(d -> {
			((ColorChooser) d).colorChooser.setColor(Color.ORANGE);
			press(d, "Ok");
		});
		Harness.edt(() -> h.applet.showFillColorChooser());
		answer.join();
		assertEquals(Color.ORANGE, ((SolidBrush) task.getBrush()).getColor());
		assertTrue(canvas.getDirty());
	}

	@Test
	void fontStyleAndSizeFromTheFontChooser() throws Exception {
		String family = task.getFont().getFamily();
		Thread answer = Harness.onDialog(d -> {
			Harness.find(d.getContentPane(), JCheckBox.class).doClick();
			for (JComboBox<?> box : new JComboBox<?>[] {combo(d, 1)})
				box.setSelectedItem("24");
			press(d, "Ok");
		});
		Harness.edt(() -> h.applet.showFontNameChooser());
		answer.join();
		Font font = task.getFont();
		assertTrue(font.isItalic() || font.isBold());
		assertEquals(24, font.getSize());
	}

	@Test
	void penStyleFromTheCombo() throws Exception {
		JComboBox<?> styles = Harness.find(Harness.find(h.applet, DrawToolBar.class), JComboBox.class);
		Harness.edt(() -> styles.setSelectedIndex(3));
		assertEquals(3f, task.getPen().getWidth());
		Harness.edt(() -> styles.setSelectedIndex(0));
		assertEquals(0, task.getPen().getColor().getAlpha());
	}

	@Test
	void gatewayShownAsItsPictureOrAsPlainSymbol() throws Exception {
		Symbol gateway = canvas.findBox("105");
		assertTrue(gateway.isDisplayedAsDepiction());
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(gateway), "DisplayAs"));
		assertFalse(gateway.isDisplayedAsDepiction());
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(gateway), "DisplayAccordingTo"));
		assertTrue(gateway.isDisplayedAsDepiction());
	}

	private static JComboBox<?> combo(JDialog d, int index) {
		java.util.List<JComboBox<?>> boxes = new java.util.ArrayList<>();
		collect(d.getContentPane(), boxes);
		return boxes.get(index);
	}

	private static void collect(java.awt.Container c, java.util.List<JComboBox<?>> boxes) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JComboBox)
				boxes.add((JComboBox<?>) child);
			else if (child instanceof java.awt.Container)
				collect((java.awt.Container) child, boxes);
		}
	}

	private static void press(JDialog d, String key) {
		for (java.awt.Component c : d.getContentPane().getComponents())
			if (c instanceof AbstractButton && Utility.getLocalizedString(key).equals(((AbstractButton) c).getText()))
				((AbstractButton) c).doClick();
	}
}
