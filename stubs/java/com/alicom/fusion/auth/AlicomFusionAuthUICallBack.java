// Stand-in for Alibaba fusion auth's page callback type com.alicom.fusion.auth.AlicomFusionAuthUICallBack (the
// third argument of startSceneWithTemplateId); not the real SDK.
package com.alicom.fusion.auth;

public interface AlicomFusionAuthUICallBack {
}
