/*
 * Stands in for GDI2State of the WMF viewer library WMF2Viewer.Gdi: where and how
 * WMF2Object.drawWMF draws a metafile.
 */
package WMF2Viewer.Gdi;

import java.awt.Color;

public class GDI2State {
	int screenDpi;
	Color overridenFill;
	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;
	int windowWidth;
	int windowHeight;

	public GDI2State(int screenDpi) {
		this.screenDpi = screenDpi;
	}

	/**
	 * Behavior: Keeps the colour meant to replace the metafile's own fills; drawWMF does not apply
	 *           it (HwmfPicture.draw takes no fill colour).
	 */
	public void setOverridenFill(Color fill) {
		overridenFill = fill;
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
	 * Behavior: Keeps the logical size mapped onto the viewport; drawWMF scales the metafile's own
	 *           bounds into the viewport instead.
	 */
	public void setWindowExt(int width, int height) {
		windowWidth = width;
		windowHeight = height;
	}
}
