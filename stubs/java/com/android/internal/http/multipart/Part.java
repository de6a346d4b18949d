// Stand-in: replaces the hidden Android platform class com.android.internal.http.multipart.Part
// (not in the SDK). One named part of a multipart/form-data body; MultipartEntity hands the parts
// to Apache httpmime.
package com.android.internal.http.multipart;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public abstract class Part {

    /** Adds this part to the httpmime body that MultipartEntity builds. */
    abstract void addTo(MultipartEntityBuilder builder);
}
