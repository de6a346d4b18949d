package com.zeus.core.impl.faq;

/**
 * question and answer fill the two text views of a question row.
 */
public class QuestionItem {
    public String question;
    public String answer;
}
