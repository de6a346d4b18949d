/*
 * Callback whose result is a single string, such as a raw response body.
 */
package com.prirara.pay.callback;

public interface StringCallback extends Callback<String> {

}
