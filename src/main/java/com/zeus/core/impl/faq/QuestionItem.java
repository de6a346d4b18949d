package com.zeus.core.impl.faq;

/**
 * title and content fill the two text views of a question row.
 */
public class QuestionItem {
    public String title;
    public String content;
}
