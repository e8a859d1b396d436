/*
 * Holds ExamEntryNotice entries under the Announcement field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamEntryNotice;

import java.util.List;

public class ExamEntryNoticeWrapper {
    public List<ExamEntryNotice> Announcement;
}
