/*
 * Stands in for the browser's netscape.javascript.JSObject (JDK 17's module jdk.jsobject, left out
 * with --limit-modules, has no getWindow): the page window that holds the applet, and its
 * document, whose title is the title of the frame around the applet.
 */
package netscape.javascript;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Window;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

public class JSObject {
	private static final Map<Applet, JSObject> windows = new WeakHashMap<Applet, JSObject>();
	private WeakReference<Applet> applet;
	private JSObject document;
	private String title = "";
	private boolean closeValid;

	private JSObject(Applet applet, JSObject document) {
		// Held weakly, so the map entry does not keep the applet alive.
		this.applet = new WeakReference<Applet>(applet);
		this.document = document;
	}

	/**
	 * Behavior: Returns the window of the applet, the same object on every call; never null.
	 */
	public static synchronized JSObject getWindow(Applet applet) {
		JSObject window = windows.get(applet);
		if (window == null) {
			window = new JSObject(applet, new JSObject(applet, null));
			windows.put(applet, window);
		}
		return window;
	}

	/**
	 * Behavior: On the window, "document" gives the document; on the document, "title" gives the
	 *           frame's title (without a frame, the last title set, at first ""). Anything else
	 *           gives null.
	 */
	public Object getMember(String name) {
		if (document != null) {
			return name.equals("document") ? document : null;
		}
		if (name.equals("title")) {
			Frame frame = getFrame();
			return frame != null ? frame.getTitle() : title;
		}
		return null;
	}

	/**
	 * Behavior: On the document, "title" sets the frame's title (and is kept for when there is
	 *           no frame). Anything else is ignored.
	 */
	public void setMember(String name, Object value) {
		if (document == null && name.equals("title")) {
			title = String.valueOf(value);
			Frame frame = getFrame();
			if (frame != null) {
				frame.setTitle(title);
			}
		}
	}

	/**
	 * Behavior: On the window, "setCloseValid" is remembered (see isCloseValid) and "close"
	 *           disposes of the frame. Anything else does nothing. Always returns null.
	 */
	public Object call(String name, Object[] args) {
		// Any call of setCloseValid sets the flag to true and ignores the arguments, whereas the
		// browser's call passes them to the page's function.
		if (name.equals("setCloseValid")) {
			closeValid = true;
		} else if (name.equals("close")) {
			Frame frame = getFrame();
			if (frame != null) {
				frame.dispose();
			}
		}
		return null;
	}

	/**
	 * Behavior: Tells whether the page's setCloseValid was called, as the page's unload handler
	 *           would check before asking the user.
	 */
	public boolean isCloseValid() {
		return closeValid;
	}

	private Frame getFrame() {
		Applet holder = applet.get();
		Window window = holder != null ? SwingUtilities.getWindowAncestor(holder) : null;
		return window instanceof Frame ? (Frame) window : null;
	}
}
