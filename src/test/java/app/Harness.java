package app;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import page.AppletPage;
import server.DiagramServer;

/** Opens diagrams through the page and server stand-ins, and answers the applet's dialogs. */
public class Harness {
	public final DiagramServer server;
	public final SAApplet applet;

	private Harness(long ddid) throws Exception {
		server = new DiagramServer();
		server.start();
		AppletPage page = new AppletPage(server, server.getDiagramXML(ddid));
		SAApplet[] opened = new SAApplet[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = page.open("Diagram " + ddid));
		applet = opened[0];
	}

	/** The stored diagram opened in a new applet beside a new server. */
	public static Harness open(long ddid) throws Exception {
		return new Harness(ddid);
	}

	/** Closes the frame and stops the server, without asking the applet. */
	public void close() {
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
	 * to join after the call that shows the box; its message is left in the thread's name.
	 */
	public static Thread answer(Object value) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 5000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find((JDialog) w);
						if (pane != null) {
							Thread.currentThread().setName(String.valueOf(pane.getMessage()));
							SwingUtilities.invokeLater(() -> {
								if (pane.getWantsInput()) {
									pane.setInputValue(value);
									pane.setValue(JOptionPane.OK_OPTION);
								} else {
									pane.setValue(value);
								}
							});
							return;
						}
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static JOptionPane find(JDialog d) {
		for (java.awt.Component c : d.getContentPane().getComponents())
			if (c instanceof JOptionPane)
				return (JOptionPane) c;
		return null;
	}
}
