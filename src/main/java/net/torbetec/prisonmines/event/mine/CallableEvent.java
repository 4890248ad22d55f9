/*
 * An event base that dispatches itself through the plugin manager and remembers that it has been
 * dispatched.
 */
package net.torbetec.prisonmines.event.mine;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event that can fire itself and records
 * whether it has been called.
 */
public class CallableEvent extends Event {
	
	private static final HandlerList handlers = new HandlerList();
	private boolean isCalled = false;
	
	/**
	 * The flag is set only after callEvent returns, so listeners running during dispatch still see
	 * isCalled as false.
	 */
	public void call() {
		Bukkit.getPluginManager().callEvent(this);
		this.setCalled(true);
	}
	
	public static HandlerList getHandlerList() {
		return CallableEvent.handlers;
	}
	
	@Override
	public HandlerList getHandlers() {
		return CallableEvent.getHandlerList();
	}
	
	public boolean isCalled() {
		return this.isCalled;
	}
	
	public void setCalled(boolean value) {
		this.isCalled = value;
	}

}
