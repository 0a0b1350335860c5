package com.normevan.kelu.model;

/**
 * One option of a question, or the answer given to a question.
 */
public class Questionselect extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String ans;

    public void setId(String id) {
        this.id = id;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
