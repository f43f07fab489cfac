/*
 * Binds to the market billing service when created and, once the connection arrives, passes the
 * resulting interface with the base context to BillingHelper. It is started rather than bound, so
 * onBind returns null.
 */
package de.prinomex.wallpaperChanger;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

/**
 * Service for the in-app purchases
 */
public class BillingService extends Service implements ServiceConnection {

	private IMarketBillingService marketService;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		try {
			// A SecurityException here is ignored; onServiceConnected then never runs and
			// BillingHelper gets no service.
			bindService(
					new Intent(
							"com.android.vending.billing.MarketBillingService.BIND"),
					this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			// ignored
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		marketService = IMarketBillingService.Stub.asInterface(service);
		BillingHelper.setService(getBaseContext(), marketService);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// ignored
	}
}
