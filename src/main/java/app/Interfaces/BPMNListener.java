/*
 * Event listener notified through two callbacks about whether pools exist.
 */
package app.Interfaces;

import java.util.EventListener;

public interface BPMNListener extends EventListener{
	public void noMorePools();
	public void poolPresent();
}
