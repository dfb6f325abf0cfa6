package app;

import app.Objects.SACanvas;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;

/** Drives the canvas through real mouse and key events on the event thread, in document units. */
class Mouse {
	private final SACanvas canvas;

	Mouse(SACanvas canvas) {
		this.canvas = canvas;
	}

	/** Press at from, drag in a few steps to to, release there. */
	void drag(float fromX, float fromY, float toX, float toY) throws Exception {
		drag(fromX, fromY, toX, toY, 5);
	}

	/** Press at from, drag in that many steps to to, release there. */
	void drag(float fromX, float fromY, float toX, float toY, int steps) throws Exception {
		// Both ends are converted to device pixels once, before any event is sent.
		Point a = device(fromX, fromY), b = device(toX, toY);
		Harness.edt(() -> {
			send(MouseEvent.MOUSE_PRESSED, a, InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1);
			// Intermediate points use integer division. With 5 steps from x 0 to 12 they are 2, 4,
			// 7, 9 and 12, and the last equals the end point.
			for (int i = 1; i <= steps; i++)
				send(MouseEvent.MOUSE_DRAGGED, new Point(a.x + (b.x - a.x) * i / steps, a.y + (b.y - a.y) * i / steps),
						InputEvent.BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON);
			// The release carries no button mask because the button is up by then. Drags carry
			// BUTTON1_DOWN_MASK and NOBUTTON.
			send(MouseEvent.MOUSE_RELEASED, b, 0, 1, MouseEvent.BUTTON1);
		});
	}

	/** A left click (press, release, click) at the point. */
	void click(float x, float y) throws Exception {
		click(x, y, 1);
	}

	/** The clicks of a single or double click at the point. */
	void click(float x, float y, int count) throws Exception {
		Point p = device(x, y);
		Harness.edt(() -> {
			for (int i = 1; i <= count; i++) {
				// The i-th press carries click count i, so two rounds make a double click.
				send(MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON1_DOWN_MASK, i, MouseEvent.BUTTON1);
				send(MouseEvent.MOUSE_RELEASED, p, 0, i, MouseEvent.BUTTON1);
				send(MouseEvent.MOUSE_CLICKED, p, 0, i, MouseEvent.BUTTON1);
			}
		});
	}

	/** The pointer moves to the point with no button down. */
	void move(float x, float y) throws Exception {
		Point p = device(x, y);
		Harness.edt(() -> send(MouseEvent.MOUSE_MOVED, p, 0, 0, MouseEvent.NOBUTTON));
	}

	void key(int code) throws Exception {
		// Sends a key press only; no release or typed event follows.
		Harness.edt(() -> canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
				KeyEvent.CHAR_UNDEFINED)));
	}

	/** Presses the symbol toolbar button whose tool tip is the type name, as the user picks a tool. */
	static void pickTool(SAApplet applet, String typeName) throws Exception {
		AbstractButton button = Harness.button(applet, typeName);
		// Harness.button gives null when no button has that tool tip.
		if (button == null)
			throw new AssertionError("no tool " + typeName);
		Harness.edt(button::doClick);
	}

	private Point device(float x, float y) {
		return canvas.docToDevice(new Point2D.Float(x, y));
	}

	private void send(int id, Point p, int modifiers, int clicks, int button) {
		// Events go straight to the canvas in device coordinates, not through the system event
		// queue.
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers, p.x, p.y, clicks, false, button));
	}
}
