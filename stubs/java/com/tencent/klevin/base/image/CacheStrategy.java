// Stand-in for the Klevin SDK's image cache policy; not the real SDK.
package com.tencent.klevin.base.image;

public enum CacheStrategy {
    NO_CACHE, NO_STORE
}
