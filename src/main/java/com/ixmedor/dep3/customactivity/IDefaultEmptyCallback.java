/*
 * Marker interface with no members, so it declares nothing to implement.
 */
package com.ixmedor.dep3.customactivity;

public interface IDefaultEmptyCallback {
}
