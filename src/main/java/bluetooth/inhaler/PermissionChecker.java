/*
 * Reports whether the app holds a runtime permission; location counts as granted if either the
 * coarse or the fine permission is held.
 */
package bluetooth.inhaler;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker
{
	public Context context;

	public PermissionChecker(Context context)
	{
		this.context = context;
	}

	public boolean hasLocationPermission()
	{
		return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public final boolean hasPermission(String permission)
	{
		// Context.checkSelfPermission requires API level 23 or later.
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
