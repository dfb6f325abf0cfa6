/*
 * Stands in for WMF2DrawListener of the WMF viewer library WMF2Viewer.Gdi: told by
 * WMF2Object.drawWMF how a drawing went.
 */
package WMF2Viewer.Gdi;

public interface WMF2DrawListener {
	/** Behavior: Called once at the end of every drawWMF call. */
	void drawingFinished();

	/** Behavior: Called after the metafile has been drawn. */
	void hasDrawn();

	/** Behavior: Asked before drawing; true skips the drawing. */
	boolean isDrawingInterrupted();
}
