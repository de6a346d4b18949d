/*
 * An empty interface implemented by ByteDanceEventWrapper; it declares no methods.
 */
package com.ixmedor.dep3;

public interface IByteDance {
}
