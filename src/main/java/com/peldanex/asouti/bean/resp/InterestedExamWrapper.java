/*
 * Holds InterestedExam entries under the MyList field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.personal.InterestedExam;

import java.util.List;

public class InterestedExamWrapper {
    public List<InterestedExam> MyList;
}
