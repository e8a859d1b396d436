/*
 * Envelope holding a list of ExamRoomSubject in its field plist.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class ExamRoomSubjectWrapper {
    public List<ExamRoomSubject> plist;
}
