/*
 * Static helpers for runtime permissions. verifyPermissions checks the results of a request, and
 * the hasSelfPermission overloads check what is already granted, skipping the check before Android
 * M.
 */
package gr.pelnovan.kidsplayint;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class PermissionUtil
{


	/**
	 * True only when every result is granted; an empty array (a cancelled request) gives false.
	 */
	public static boolean verifyPermissions (int[] grantResults)
	{
		if (grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}


	public static boolean hasSelfPermission (Activity activity, String[] permissions) {
		// Before API 23 permissions are granted at install time, so there is nothing to check at
		// runtime.
		if (!isMNC()) return true;
		// Returns false at the first permission not granted; an empty array gives true.
		for (String permission : permissions) {
			if (activity.checkSelfPermission (permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasSelfPermission (Activity activity, String permission) {
		if (!isMNC()) return true;
		return activity.checkSelfPermission (permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isMNC()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}
