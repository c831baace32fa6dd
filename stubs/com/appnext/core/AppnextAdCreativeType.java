// Stand-in for the AppNext SDK (no registry serves it): there is no ad server here, so no ad ever loads.
package com.appnext.core;

/**
 * No ad ever loads here, so no creative type is ever reported.
 */
public enum AppnextAdCreativeType {
}
