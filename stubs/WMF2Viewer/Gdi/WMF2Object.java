/*
 * Stands in for WMF2Object of the WMF viewer library WMF2Viewer.Gdi: a Windows metafile, drawn by
 * Apache POI's HWMF renderer (poi-scratchpad).
 */
package WMF2Viewer.Gdi;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;

import org.apache.poi.hwmf.usermodel.HwmfPicture;

public class WMF2Object {
	private HwmfPicture picture;

	/**
	 * Behavior: Reads the metafile from the stream. A stream that is not a readable metafile is
	 *           reported and leaves nothing to draw.
	 */
	public WMF2Object(InputStream in) {
		try {
			picture = new HwmfPicture(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Behavior: Draws the metafile scaled into the state's viewport (origin and extent), on a copy
	 *           of g so that g's transform and clip are left as they were, then tells the listener
	 *           hasDrawn; drawingFinished is called in every case. The last argument is not used.
	 */
	public void drawWMF(Graphics2D g, GDI2State state, WMF2DrawListener listener, int unused) {
		try {
			if (picture != null && !listener.isDrawingInterrupted()) {
				Graphics2D copy = (Graphics2D) g.create();
				try {
					picture.draw(copy, new Rectangle2D.Double(state.viewportX, state.viewportY,
						state.viewportWidth, state.viewportHeight));
				} finally {
					copy.dispose();
				}
				listener.hasDrawn();
			}
		} finally {
			listener.drawingFinished();
		}
	}
}
