package com.zeus.core.impl.service.login.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login reply is cached as JSON and read back on the next start; the refresh reply needs a
 * token; the login request keeps its auth type.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEntitiesTest {

    @Test
    public void loginResultSurvivesTheCache() {
        JSONObject data = JSON.parseObject("{\"loginUserId\":7,\"userId\":7,\"token\":\"t1\",\"refreshToken\":\"r1\","
                + "\"userName\":\"guest7\",\"account\":{\"userId\":70,\"channelUserId\":\"c70\",\"headImageUrl\":\"h\"}}");
        LoginResult result = LoginResult.parse(data);
        result.setPhone("13800000000");
        result.setToken("t2");

        LoginResult cached = LoginResult.fromJson(JSON.parseObject(result.toJsonString()));
        assertEquals(Long.valueOf(7), cached.getLoginUserId());
        assertEquals(Long.valueOf(7), cached.getUserId());
        assertEquals("t2", cached.getToken());
        assertEquals("r1", cached.getRefreshToken());
        assertEquals("guest7", cached.getUserName());
        assertEquals("13800000000", cached.getPhoneNumber());
        assertEquals(Long.valueOf(70), cached.getAccount().getUserId());
        assertEquals("c70", cached.getAccount().getChannelUserId());
        assertEquals(data.toJSONString(), cached.getDetail());
    }

    @Test
    public void refreshResultNeedsAToken() {
        assertNull(RefreshResult.parse(null));
        assertNull(RefreshResult.parse(JSON.parseObject("{\"refreshToken\":\"r\"}")));
        RefreshResult result = RefreshResult.parse(JSON.parseObject("{\"token\":\"t\",\"refreshToken\":\"r\"}"));
        assertEquals("t", result.getToken());
        assertEquals("r", result.getRefreshToken());
    }

    @Test
    public void loginDataKeepsItsAuthType() {
        LoginData data = new LoginData(AuthType.THIRD, "key", "dev", "wx1", "name", "chaos", null);
        LoginData read = LoginData.fromJson(JSON.parseObject(data.toJsonString()));
        assertEquals(AuthType.THIRD, read.getAuthType());
        assertEquals("dev", read.getDeviceId());
        assertEquals("chaos", read.getThirdPlat());
    }
}
