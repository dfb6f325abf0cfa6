/*
 * Draws a WMF2Object into a rectangle of a Graphics2D, overriding fills with one color, and serves
 * as its own draw listener, whose callbacks do nothing and never interrupt drawing.
 */
package app.Util;

import WMF2Viewer.Gdi.GDI2State;
import WMF2Viewer.Gdi.WMF2DrawListener;
import WMF2Viewer.Gdi.WMF2Object;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

public class WMFRenderer implements WMF2DrawListener{
	private WMF2Object wmfObject;

	public WMFRenderer(WMF2Object wmfObject) {
		this.wmfObject = wmfObject;
	}

	public void RenderWmf(Rectangle2D rect, Graphics2D g2d, Color color) {
		try {
			int x = (int) rect.getX();
			int y = (int) rect.getY();
			int width = (int) rect.getWidth();
			int height = (int) rect.getHeight();
			g2d.setColor(color);
			GDI2State state = new GDI2State(Toolkit.getDefaultToolkit().getScreenResolution());
			state.setOverridenFill(color);
			state.setViewportOrg(x, y);
			// Window extent equals viewport extent, giving a scale of one, so the picture is only
			// shifted to the rectangle's corner.
			state.setViewportExt(width, height);
			state.setWindowExt(width, height);
			// A null object draws nothing, and the message appears only in debug mode.
			if (wmfObject != null) {
				wmfObject.drawWMF(g2d, state, this, 250);
			} else {
				if (Utility.debugIsOn) {
					System.out.println("Something wrong here: WMF Object is null");
				}
			}
		} catch (Exception ex) {
			Utility.handleException(ex);
		}
	}

	public void drawingFinished() {
	}

	public void hasDrawn() {
	}

	public boolean isDrawingInterrupted() {
		return false;
	}
}
