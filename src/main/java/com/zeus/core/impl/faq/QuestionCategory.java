package com.zeus.core.impl.faq;

import java.util.List;

/**
 * The code is appended to the expand event name. A null questions list shows the group with no
 * children.
 */
public class QuestionCategory {
    public String code;
    public String title;
    public List<QuestionItem> questions;
}
