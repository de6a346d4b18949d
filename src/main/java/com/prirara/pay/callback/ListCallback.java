/*
 * Callback whose result is a list of strings, such as the platform list.
 */
package com.prirara.pay.callback;

import java.util.ArrayList;

public interface ListCallback extends Callback<ArrayList<String>> {

}
