// Stand-in for Umeng push's message entity com.umeng.message.entity.UMessage; not the real SDK.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
}
