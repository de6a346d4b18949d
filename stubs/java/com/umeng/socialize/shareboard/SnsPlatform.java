// Stand-in for Umeng share's board entry com.umeng.socialize.shareboard.SnsPlatform; not the real SDK.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
