/*
 * Fixes BaseBean's data type to DataBean, so a parser fills code, msg and the nested answer list
 * through the setters. Each list item carries one answer and its analysis.
 */
package com.peldanex.asouti.bean;

import java.util.List;

/**
 * Answer of the best-answer request: data.answerList; answer is AES text, analysis HTML.
 */
public class BestAnswerRequestBean extends BaseBean<BestAnswerRequestBean.DataBean> {

    public static class DataBean {

        /**
         * This is null when the reply has no answerList, and an empty JSON array gives an empty
         * list.
         */
        private List<AnswerListBean> answerList;

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        /**
         * Declared static so that a parser can create one instance per list item without an outer
         * object.
         */
        public static class AnswerListBean {

            private String answer;
            private String analysis;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }
        }
    }
}
