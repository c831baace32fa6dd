/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.peltator.punjabi.Adapters;

public interface CallBackForAdapter {
}
