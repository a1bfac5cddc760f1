/*
 * Callback contract for connection start and end, plus an activity query.
 */
package bluetooth.inhaler;

public interface ConnectionListener
{
	void onConnect();
	boolean isActive();
	void onDisconnect();
}
