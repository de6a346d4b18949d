/*
 * Tags player text as a nickname or as a chat message for the sensitive-word check.
 */
package com.zeus.core.api.base;

/**
 * Kind of player text sent to the sensitive-word check (ServerApi.checkSensitiveWords).
 */
public enum ContentType {
    NICKNAME,
    CHAT
}
