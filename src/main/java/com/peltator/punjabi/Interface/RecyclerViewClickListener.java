/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.peltator.punjabi.Interface;

public interface RecyclerViewClickListener {
}
