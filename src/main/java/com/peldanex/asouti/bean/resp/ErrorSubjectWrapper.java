/*
 * Holds ErrorSubject entries under the stjiexilist field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.personal.ErrorSubject;

import java.util.List;

public class ErrorSubjectWrapper {
    public List<ErrorSubject> stjiexilist;
}
