/*
 * Declares no methods; an empty interface in the native helpers package.
 */
package com.ixmedor.dep3.androidnative;

public interface ICommonInterface {
}
