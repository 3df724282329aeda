package com.alrevel.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

/**
 * Classe para encapsular a recuperação de localização via GPS ou network.
 */
public class MapUtility
{
	Context ctx;

	public MapUtility(Context ctx)
	{
		this.ctx = ctx;
	}

	private Location getBestLocation()
	{
		Location gpslocation = getLocationByProvider(LocationManager.GPS_PROVIDER);
		Location networkLocation = getLocationByProvider(LocationManager.NETWORK_PROVIDER);
		// if we have only one location available, the choice is easy
		if (gpslocation == null && networkLocation != null)
		{
			return networkLocation;
		}
		if (networkLocation == null && gpslocation != null)
		{
			return gpslocation;
		}

		// When GPS and network both have a fix, or neither does, the passive provider's last fix
		// is used, and accuracy and age are never compared.
		Location passiveLocation = null;
		try
		{
			passiveLocation = getLocationByProvider(LocationManager.PASSIVE_PROVIDER);
		}
		catch (Exception e)
		{
			// passive provider may be unavailable
		}
		if (passiveLocation != null)
			return passiveLocation;
		// As a last resort, ask for the best provider with empty criteria. Because of false,
		// disabled providers count too, so the fix may be old or null.
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		String bestAvailableProvider = locationManager.getBestProvider(criteria, false);
		Location location = locationManager.getLastKnownLocation(bestAvailableProvider);
		return location;
	}

	private Location getLocationByProvider(String provider)
	{
		Location location = null;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		try
		{
			// A disabled provider gives null. An unknown provider name throws
			// IllegalArgumentException, which also ends as null.
			if (locationManager.isProviderEnabled(provider))
			{
				location = locationManager.getLastKnownLocation(provider);
			}
		}
		catch (IllegalArgumentException e)
		{

		}
		return location;
	}

	/**
	 * Metodo api usado para obter a localização.
	 * 
	 * @return a última localização conhecida, ou null
	 */
	public Location getMyLocation()
	{
		return getBestLocation();
	}
}
