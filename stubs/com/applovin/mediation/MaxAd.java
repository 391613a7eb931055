package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): an ad that the stand-in
 * serves. It has nothing to show.
 */
public interface MaxAd {
}
