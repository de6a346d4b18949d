/*
 * HTTP verbs a request can use, matching the two request calls of INetRequestService.
 */
package com.zeus.core.impl.base.net;

public enum RequestMethod {
    GET,
    POST
}
