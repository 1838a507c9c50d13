package com.prirovik.musicvideo.events;

/**
 * Event that posts itself to the shared bus
 *
 */
public class BaseBusEvent implements BusEvent {

	/**
	 * Posts on the shared bus, creating that bus on first use.
	 */
	public void post() {
		Bus.getSharedInstance().post(this);
	}
}
