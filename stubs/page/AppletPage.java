/*
 * Stand-in for the web page that hosted the applet: it starts the DiagramServer.aspx stand-in on
 * this machine, gives the applet its parameters and code base as the page did, "opens" the
 * pages the applet asks for by printing their address and target, and calls onAppletExiting()
 * when the window is closed, as the page's unload handler did. This is the program's start.
 */
package page;

import app.SAApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import server.DiagramServer;

public class AppletPage implements AppletStub, AppletContext {
	private final Map<String, String> parameters = new HashMap<>();
	private final URL codeBase;
	private String shownDocument;

	/**
	 * Behavior: The page of one diagram: its parameters and the code base under the server.
	 * Requires: diagramData as the server stores it.
	 * Throws:   Exception for a bad code base.
	 */
	public AppletPage(DiagramServer server, String diagramData) throws Exception {
		codeBase = new URL(server.getCodeBase());
		parameters.put("diagramData", diagramData);
		parameters.put("sessionID", "local");
		parameters.put("trace", "false");
		parameters.put("defaultFont", "Arial,10");
	}

	/**
	 * Behavior: Creates the applet in a frame titled as the page, then init() and start().
	 * Requires: A display.
	 * Throws:   Nothing.
	 */
	public SAApplet open(String title) {
		final SAApplet applet = new SAApplet();
		applet.setStub(this);
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.onAppletExiting();
			}
		});
		frame.getContentPane().add(applet);
		frame.setSize(1000, 700);
		// The page lays the applet out before init(), which fits the zoom to its size.
		frame.addNotify();
		frame.validate();
		applet.init();
		applet.start();
		frame.setVisible(true);
		return applet;
	}

	public static void main(String[] args) throws Exception {
		long ddid = args.length > 0 ? Long.parseLong(args[0]) : 1000;
		DiagramServer server = new DiagramServer();
		server.start();
		String diagramData = server.getDiagramXML(ddid);
		if (diagramData == null) {
			System.err.println("No diagram " + ddid + " in the store");
			System.exit(1);
		}
		AppletPage page = new AppletPage(server, diagramData);
		SwingUtilities.invokeAndWait(() -> {
			// the site goes away with its last page, so that the program ends
			SwingUtilities.getWindowAncestor(page.open("Diagram " + ddid)).addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					server.stop();
				}
			});
		});
	}

	// AppletStub
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		// Here this is the same address as the code base, whereas in a browser it is the address
		// of the page that holds the applet.
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext: the browser opens the pages the applet shows.
	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		shownDocument = url + " " + target;
		System.out.println("showDocument " + shownDocument);
	}

	/**
	 * Behavior: Returns the address and target of the last page the applet opened, null if none.
	 * Requires: Nothing.
	 * Throws:   Nothing.
	 */
	public String getShownDocument() {
		return shownDocument;
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	/**
	 * This always gives null, whereas a browser's context returns the image at that address.
	 */
	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	/**
	 * The text is dropped, whereas a browser shows it in its status bar.
	 */
	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
