/*
 * Carries a list of ExamBean search results together with a separate total_size value.
 */
package com.peldanex.asouti.bean.exam.search;

import java.util.List;

public class ExamBeanWrapper {
    public int total_size;
    public List<ExamBean> plist;
}
