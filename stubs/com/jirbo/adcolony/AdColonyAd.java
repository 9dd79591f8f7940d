// Stand-in for an AdColony ad, which no registry serves.
package com.jirbo.adcolony;

public class AdColonyAd {
}
