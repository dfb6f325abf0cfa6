/*
 * Stands in for GDI2State of the WMF viewer library WMF2Viewer.Gdi: where and how
 * WMF2Object.drawWMF draws a metafile.
 */
package WMF2Viewer.Gdi;

import java.awt.Color;

public class GDI2State {
	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;

	/** Behavior: The metafile is scaled to the viewport, so the screen resolution is not needed. */
	public GDI2State(int screenDpi) {
	}

	/**
	 * Behavior: The colour meant to replace the metafile's own fills is not applied: the picture is
	 *           drawn by HwmfPicture.draw, which takes no fill colour.
	 */
	public void setOverridenFill(Color fill) {
	}

	/** Behavior: Sets the top left corner, in pixels, of the area the metafile is drawn into. */
	public void setViewportOrg(int x, int y) {
		viewportX = x;
		viewportY = y;
	}

	/** Behavior: Sets the size, in device pixels, of the area the metafile is drawn into. */
	public void setViewportExt(int width, int height) {
		viewportWidth = width;
		viewportHeight = height;
	}

	/**
	 * Behavior: The logical size mapped onto the viewport is not needed: drawWMF scales the
	 *           metafile's own bounds into the viewport.
	 */
	public void setWindowExt(int width, int height) {
	}
}
