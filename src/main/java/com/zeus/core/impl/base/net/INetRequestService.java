/*
 * Network plug-in contract that AuthListenerManager loads like any other IService. GET and POST
 * deliver the response text to a RequestCallback, and loadImage delivers a Bitmap to a
 * LoadImageListener.
 */
package com.zeus.core.impl.base.net;

import com.zeus.core.impl.base.IService;

import java.util.Map;

/**
 * The HTTP client plug-in, registered in zeus_service_config under net_request_service. A failed
 * request reports the HTTP status as the code (-1 when there is none); a message containing
 * "UnknownHostException" marks a DNS failure. Header values and the POST body may be null.
 */
public interface INetRequestService extends IService {

    void getRequest(String url, Map<String, String> headers, RequestCallback callback);

    void postRequest(String url, String body, Map<String, String> headers, RequestCallback callback);

    void loadImage(String url, LoadImageListener listener);
}
