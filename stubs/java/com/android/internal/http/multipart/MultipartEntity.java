// Stand-in: replaces the hidden Android platform class
// com.android.internal.http.multipart.MultipartEntity (not in the SDK). A multipart/form-data
// request entity of the given parts; the encoding is done by Apache httpmime.
package com.android.internal.http.multipart;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class MultipartEntity extends HttpEntityWrapper {

    public MultipartEntity(Part[] parts) {
        super(build(parts));
    }

    private static HttpEntity build(Part[] parts) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        if (parts != null) {
            for (Part part : parts) {
                part.addTo(builder);
            }
        }
        return builder.build();
    }
}
