/*
 * Registers a receiver that takes all its behavior from the library's MeizuPushReceiver, adding
 * none.
 */
package com.ixmedor.dep3.umeng.activity;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver{

}
