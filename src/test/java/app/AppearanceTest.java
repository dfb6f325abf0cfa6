/*
 * Checks, on the BPMN diagram that DiagramFixture opens, that the colour chooser, the font chooser
 * and the pen-style combo change the selected symbol 104, and that the symbol menu switches
 * gateway 105 between its picture and plain form. Tests that go through a dialog start a
 * Harness.onDialog watcher before the call that shows the dialog and join it afterwards. That
 * order lets the watcher find and answer the dialog while the showing call runs on the event
 * thread, and joining means the answer has been posted before the assertions.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import app.Symbols.Symbol;
import app.UI.ColorChooser;
import app.UI.DrawToolBar;
import app.UI.SAPopupMenu;
import app.Util.Utility;

import com.mindfusion.jdiagram.SolidBrush;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 19 to 22: the draw toolbar recolours, re-letters and re-strokes the selection; a symbol is
 * shown as its picture or as a plain symbol.
 */
class AppearanceTest extends DiagramFixture {
	private Symbol task;

	@BeforeEach
	void open() throws Exception {
		// Symbol 104 is selected before each test because the toolbar and chooser actions apply to
		// the selection.
		task = canvas.findBox("104");
		Harness.edt(() -> task.setSelected(true));
	}

	@Test
	void fillColourFromTheColourChooser() throws Exception {
		// The watcher sets orange in the chooser and presses the button whose label is the
		// localized text of the key Ok.
		Thread answer = Harness.onDialog(d -> {
			((ColorChooser) d).colorChooser.setColor(Color.ORANGE);
			button(d, "Ok").doClick();
		});
		Harness.edt(() -> h.applet.showFillColorChooser());
		answer.join();
		assertEquals(Color.ORANGE, ((SolidBrush) task.getBrush()).getColor());
		assertTrue(canvas.getDirty());
	}

	@Test
	void fontStyleAndSizeFromTheFontChooser() throws Exception {
		// Italic state and family are read first so the test holds for whatever font the task
		// starts with: italic must be toggled, and the family must stay the same.
		boolean italic = task.getFont().isItalic();
		String family = task.getFont().getFamily();
		Thread answer = Harness.onDialog(d -> {
			// The size combo is told apart from the other combos by its model containing the item
			// "24", and the first combo box that has it is chosen.
			button(d, "FontItalic").doClick();
			((JComboBox<?>) Harness.find(d, c -> c instanceof JComboBox
					&& ((DefaultComboBoxModel<?>) ((JComboBox<?>) c).getModel()).getIndexOf("24") >= 0)).setSelectedItem("24");
			button(d, "Ok").doClick();
		});
		Harness.edt(() -> h.applet.showFontNameChooser());
		answer.join();
		assertEquals(!italic, task.getFont().isItalic());
		assertEquals(24, task.getFont().getSize());
		assertEquals(family, task.getFont().getFamily());
	}

	@Test
	void penStyleFromTheCombo() throws Exception {
		// The pen-style combo is found as the first combo box inside the draw toolbar.
		JComboBox<?> styles = Harness.find(Harness.find(h.applet, DrawToolBar.class), JComboBox.class);
		Harness.edt(() -> styles.setSelectedIndex(3));
		// Index 3 must give a pen 3 units wide, and index 0 a pen colour with alpha 0.
		assertEquals(3f, task.getPen().getWidth());
		Harness.edt(() -> styles.setSelectedIndex(0));
		assertEquals(0, task.getPen().getColor().getAlpha());
	}

	@Test
	void gatewayShownAsItsPictureOrAsPlainSymbol() throws Exception {
		Symbol gateway = canvas.findBox("105");
		// Gateway 105 opens shown as its picture; DisplayAs switches it to the plain symbol and
		// DisplayAccordingTo switches it back.
		assertTrue(gateway.isDisplayedAsDepiction());
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(gateway), "DisplayAs"));
		assertFalse(gateway.isDisplayedAsDepiction());
		Harness.edt(() -> Harness.click(SAPopupMenu.getSymbolMenu(gateway), "DisplayAccordingTo"));
		assertTrue(gateway.isDisplayedAsDepiction());
	}

	/** The dialog's button or check box labelled with the text of that key. */
	private static AbstractButton button(JDialog d, String key) {
		// The key is localized first so the comparison uses the label text the dialog actually
		// shows.
		String text = Utility.getLocalizedString(key);
		return (AbstractButton) Harness.find(d, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}
}
