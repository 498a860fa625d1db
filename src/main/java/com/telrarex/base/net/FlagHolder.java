/*
 * Carries a single on/off flag that is read through isEnabled.
 */
package com.telrarex.base.net;

public class FlagHolder
{
	/**
	 * Package-private, so only classes in this package can set it; it defaults to false.
	 */
	boolean enabled;


	public boolean isEnabled()
	{
		return enabled;
	}
}
