package app.Interfaces;

import java.util.EventListener;

/**
* <p> Listener for events happening at <code><b>SACanvas</b></code> level ie. listening
* at that level that the flowChart has been modified.
*
*/

public interface CanvasListener extends EventListener{
	/**
	 * <p> Called when the canvas has been modified.
	 * </p>
	 */
	public void canvasDirty();
	/**
	 * <p> Called when the canvas no longer has unsaved modifications.
	 * </p>
	 */
	public void canvasDirtFree();
	/**
	 * <p> Called when a costly UI process has started.
	 * @param process the costly UI process started  
	 */
	public void busyProcessing(String process);
	/**
	 * <p> Called to let the listeners know that there is no longer a busy process
	 * taking place.
	 */
	public void finishedProcessing(boolean hadErrors);
	/**
	 * <p> Called when the creation of a symbol has been cancelled.
	 * </p>
	 */
	public void symbolCreationCancelled();


}
