// Stand-in for Alibaba fusion auth's com.alicom.fusion.auth.HalfWayVerifyResult; not the real SDK.
package com.alicom.fusion.auth;

public class HalfWayVerifyResult {
}
