/*
 * Score-summary holder with counts, accuracy, scores, rank and ids, plus a list of question
 * records kept in the nested StlistBean type.
 */
package com.gardetec.tc.bean.exam;

import java.util.List;

public class ExamScoreBoardBean {

    public int tid;

    public int AllCount;
    public int PJTestCount;
    public float Rightlv;
    public String createEndTime;
    public int yizuo;
    public int recid;
    public float score; //总分
    public float PJpoint;
    public float Allscore;
    public int mysort;
    public int cid;
    public int sid;
    public List<StlistBean> stlist;
    /**
     * One question record: ids, sort position, title, content, options, an int result, two
     * analysis texts, an answer and a pid.
     */
    public static class StlistBean {
        public int stid;
        public int sort;
        public String title;
        public String content;
        public String options;
        public int result;
        public String analyses;
        public String WYanalyses;
        public String answer;
        public int pid;
    }
}
