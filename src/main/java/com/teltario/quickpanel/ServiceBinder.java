/*
 * Binder returned by StartService.onBind; it carries a reference to the service.
 */
package com.teltario.quickpanel;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final StartService service;
	public ServiceBinder(StartService service) {
		this.service = service;
	}
}
