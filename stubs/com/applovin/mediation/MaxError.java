package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): why an ad failed to load or
 * show. The stand-in never fails on its own.
 */
public interface MaxError {
}
