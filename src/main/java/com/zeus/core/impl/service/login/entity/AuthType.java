/*
 * The three login modes. LoginData stores one of them and writes it out by name().
 */
package com.zeus.core.impl.service.login.entity;

/**
 * 登录方式：手机号码登录、游客（自动）登录、第三方（渠道）账号登录
 */
public enum AuthType {
    PHONE,
    AUTO,
    THIRD
}
