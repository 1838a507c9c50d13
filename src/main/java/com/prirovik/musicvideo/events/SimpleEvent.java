/*
 * A BusEvent with no payload that can post itself through the inherited post method.
 */
package com.prirovik.musicvideo.events;

public class SimpleEvent extends BaseBusEvent implements Event {

}
