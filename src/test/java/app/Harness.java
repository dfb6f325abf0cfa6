package app;

import app.Interfaces.SACommon;
import app.Objects.SACanvas;
import app.Symbols.Symbol;
import app.Util.Utility;

import com.mindfusion.jdiagram.Item;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import page.AppletPage;
import server.DiagramServer;

/** Opens diagrams through the page and server stand-ins, and answers the applet's dialogs. */
public class Harness {
	public final DiagramServer server;
	public final SAApplet applet;
	public final AppletPage page;
	/** The message of the last option pane that answer() answered. */
	public static volatile String lastMessage;

	private Harness(long ddid, UnaryOperator<String> edit) throws Exception {
		server = new DiagramServer();
		server.start();
		// The page is built on the stored XML after edit, so a test can alter the text the applet
		// opens.
		page = new AppletPage(server, edit.apply(server.getDiagramXML(ddid)));
		// The lambda cannot assign a local, so the applet comes back through a one-element array.
		// It is opened on the event thread, as Swing requires.
		SAApplet[] opened = new SAApplet[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = page.open("Diagram " + ddid));
		applet = opened[0];
	}

	/** The stored diagram opened in a new applet beside a new server. */
	public static Harness open(long ddid) throws Exception {
		return open(ddid, xml -> xml);
	}

	/** The stored diagram, its page text changed by edit, opened as by open(ddid). */
	public static Harness open(long ddid, UnaryOperator<String> edit) throws Exception {
		return new Harness(ddid, edit);
	}

	/** Closes the frame and stops the server, without asking the applet. */
	public void close() {
		// getWindowAncestor gives null for a component that is in no window.
		Window frame = SwingUtilities.getWindowAncestor(applet);
		if (frame != null)
			frame.dispose();
		server.stop();
	}

	/** Runs on the event thread and waits for it. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Answers the next option pane that opens within five seconds: value is the input text for
	 * an input box, or the option (JOptionPane.YES_OPTION, ...) for the others. Returns the thread,
	 * to join after the call that shows the box; the box's message is left in lastMessage.
	 */
	public static Thread answer(Object value) {
		// Cleared first, so a box that never shows leaves null rather than an earlier message.
		lastMessage = null;
		return onDialog(d -> {
			JOptionPane pane = find(d.getContentPane(), JOptionPane.class);
			lastMessage = String.valueOf(pane.getMessage());
			// An input box takes its text as the input value and is then confirmed with OK. Other
			// boxes take the option itself as their value.
			if (pane.getWantsInput()) {
				pane.setInputValue(value);
				pane.setValue(JOptionPane.OK_OPTION);
			} else {
				pane.setValue(value);
			}
		});
	}

	/** Runs the action on the event thread with the next dialog that shows within five seconds. */
	public static Thread onDialog(Consumer<JDialog> action) {
		Thread t = new Thread(() -> {
			// Polls every 20 ms for up to 5000 ms. If no dialog shows, the thread ends and join
			// returns with nothing answered.
			long end = System.currentTimeMillis() + 5000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					// The first showing dialog of any kind is taken, so only the expected dialog
					// may be open when the call shows it.
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
						return;
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// The thread is a daemon, so one still waiting never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Clicks the menu item labelled with the text of the last key (or with the label itself, when
	 * it is no key), through the submenus of the others.
	 */
	public static void click(MenuElement menu, String... keys) {
		for (MenuElement e : menu.getSubElements()) {
			// A menu's sub-element is its popup, so the search recurses into it with the same
			// keys.
			if (e instanceof JPopupMenu) {
				click(e, keys);
				return;
			}
			JMenuItem item = (JMenuItem) e;
			// A key with no localized text is expected back unchanged, so plain labels such as a
			// diagram name also match.
			String label = Utility.getLocalizedString(keys[0]);
			// This is a prefix match, and the first item that starts with the label wins. Order
			// matters when one label begins another.
			if (item.getText().startsWith(label)) {
				if (keys.length == 1)
					item.doClick();
				else
					click(item, Arrays.copyOfRange(keys, 1, keys.length));
				return;
			}
		}
		// Reached when no item at this level matches the first key.
		throw new IllegalArgumentException("no menu item " + keys[0]);
	}

	/** The first component inside the container, at any depth, that passes the test. */
	public static Component find(Container c, Predicate<Component> test) {
		for (Component child : c.getComponents()) {
			if (test.test(child))
				return child;
			// Depth-first: a child's subtree is searched before its later siblings.
			Component inner = child instanceof Container ? find((Container) child, test) : null;
			if (inner != null)
				return inner;
		}
		// Null when nothing matches.
		return null;
	}

	/** The first component of that type inside the container. */
	public static <T> T find(Container c, Class<T> type) {
		// Null when no component has that type.
		return type.cast(find(c, type::isInstance));
	}

	/** The button inside the container whose tool tip is that text. */
	public static AbstractButton button(Container c, String tip) {
		return (AbstractButton) find(c, b -> b instanceof AbstractButton && tip.equals(((AbstractButton) b).getToolTipText()));
	}

	/** The symbol of that name. */
	public static Symbol named(SACanvas canvas, String name) {
		// The first symbol with that text wins, so names must be unique among the symbols a test
		// looks up.
		for (Item i : canvas.getItems())
			if (i instanceof Symbol && name.equals(((SACommon) i).getText()))
				return (Symbol) i;
		throw new AssertionError("no symbol " + name);
	}

	public String site() {
		return server.getSite();
	}
}
