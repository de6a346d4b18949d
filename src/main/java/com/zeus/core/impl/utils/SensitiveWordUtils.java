/*
 * Builds a character tree (trie) from a word list and uses it to find or mask those words in text.
 * Each node is a map from the next character to the child node, and an "isEnd" entry marks where a
 * word ends. checkSensitiveWord walks the tree from one start position, and the two public methods
 * call it for each position in the text.
 */
package com.zeus.core.impl.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Finds words of a word list in a text (DFA over the characters of the words).
 * minMatchType stops at the shortest word found at a position, maxMatchType goes on to the
 * longest.
 */
public class SensitiveWordUtils {

    /**
     * Passed as matchType to stop at the shortest word found; any value other than this one
     * behaves as the longest match.
     */
    public static int minMatchType = 1;
    public static int maxMatchType = 2;

    /**
     * A String key, so it never collides with the Character keys of child nodes in the same map.
     */
    private static final String END = "isEnd";

    /**
     * Root of the tree; it is built only in the constructor and only read afterwards.
     */
    private final Map<Object, Object> wordMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    public SensitiveWordUtils(Set<String> words) {
        if (words == null) {
            return;
        }
        for (String word : words) {
            // Null and empty words are skipped, so the root never gets an end mark and a match
            // always has length at least 1.
            if (word == null || word.length() == 0) {
                continue;
            }
            Map<Object, Object> node = wordMap;
            for (int i = 0; i < word.length(); i++) {
                Character c = word.charAt(i);
                // Existing nodes are reused, so "ab" and "abc" share the a→b path; duplicate words
                // only set the same end mark again.
                Map<Object, Object> next = (Map<Object, Object>) node.get(c);
                if (next == null) {
                    next = new HashMap<>();
                    // New nodes start as non-ending; the line after the loop marks only the last
                    // node of each word.
                    next.put(END, Boolean.FALSE);
                    node.put(c, next);
                }
                node = next;
            }
            node.put(END, Boolean.TRUE);
        }
    }

    public boolean isContainsSensitiveWord(String text, int matchType) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Any match length above 0 is enough, so the match type only changes how far each walk
            // goes, not the answer.
            if (checkSensitiveWord(text, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each character of every word found with replaceChar.
     */
    public String replaceSensitiveWord(String text, int matchType, String replaceChar) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // With words {"ab","abc"} and text "xabcd": at index 1 the shortest match gives 2 and
            // "x**cd", the longest gives 3 and "x***d".
            int length = checkSensitiveWord(text, i, matchType);
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    // replaceChar is added once per masked character; a longer replaceChar makes
                    // the output longer than the input.
                    sb.append(replaceChar);
                }
                // Jumps past the whole match, so overlapping words inside it are not checked
                // again.
                i += length;
            } else {
                sb.append(text.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Length of the word that starts at beginIndex, 0 when none does.
     */
    @SuppressWarnings("unchecked")
    private int checkSensitiveWord(String text, int beginIndex, int matchType) {
        Map<Object, Object> node = wordMap;
        int matched = 0;
        for (int i = beginIndex; i < text.length(); i++) {
            // The char is boxed to a Character, which matches the Character keys stored when the
            // tree was built.
            node = (Map<Object, Object>) node.get(text.charAt(i));
            if (node == null) {
                break;
            }
            // A match found here is remembered, but the walk goes on in longest mode; a later miss
            // still returns this shorter length.
            if (Boolean.TRUE.equals(node.get(END))) {
                matched = i - beginIndex + 1;
                if (matchType == minMatchType) {
                    break;
                }
            }
        }
        // 0 when no word ends along the walk, even if a longer prefix of some word was followed.
        return matched;
    }
}
