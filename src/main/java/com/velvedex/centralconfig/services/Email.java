package com.velvedex.centralconfig.services;

public class Email
	implements Service
{
	/**
	 * Static, so every Email instance shares one installed flag.
	 */
	static boolean	installed = false;

	public Email()
	{}

	public String getServiceName()
	{
		return "Email service";
	}

	public boolean install()
	{
		try
		{
			setInstalled( true );
		}
		catch ( Exception e )
		{
			setInstalled( false );
		}
		return isInstalled();
	}

	public boolean isInstalled()
	{
		return installed;
	}

	public void setInstalled( boolean i )
	{
		installed = i;
	}
}
