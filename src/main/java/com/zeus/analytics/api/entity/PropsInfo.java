package com.zeus.analytics.api.entity;

/**
 * A prop (game item) in a props consume/obtain event. The dispatcher only passes lists of these on
 * to the analytics channels unread.
 */
public class PropsInfo {
}
