/*
 * Holds one question's id, its text and its list of Questionselect options behind getters only; no
 * setter is declared, and a list that was never filled comes back null.
 */
package com.normevan.kelu.model;

import java.util.ArrayList;

/**
 * One exam question with its options.
 */
public class QuestionBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String qid;
    private String question;
    private ArrayList<Questionselect> questionselect;

    public String getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<Questionselect> getQuestionselect() {
        return questionselect;
    }
}
