// Stand-in for AdColony's availability listener interface, which no registry serves.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zone);
}
