/*
 * Receives ByteDanceGB's login, logout and payment results as JSON strings.
 */
package com.ixmedor.dep3;

public interface IByteDanceGB {

    void realNameVerifyCallback(String json);

    void payCallback(String json);

    void logOutCallback(String json);

    void loginCallback(String json);
}
