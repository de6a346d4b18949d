// Stand-in for Alibaba fusion auth's com.alicom.fusion.auth.token.AlicomFusionAuthToken; not the real SDK.
package com.alicom.fusion.auth.token;

public class AlicomFusionAuthToken {
    private String authToken;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }
}
