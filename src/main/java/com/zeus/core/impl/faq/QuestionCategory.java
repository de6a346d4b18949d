package com.zeus.core.impl.faq;

import java.util.List;

/**
 * The categoryId is appended to the expand event name. A null questions list shows the group with no
 * children.
 */
public class QuestionCategory {
    public String categoryId;
    public String categoryName;
    public List<QuestionItem> questions;
}
