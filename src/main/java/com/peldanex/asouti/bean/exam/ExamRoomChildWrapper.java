/*
 * Envelope holding a list of ExamRoomTopChild in its field typelist.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class ExamRoomChildWrapper {
    public List<ExamRoomTopChild> typelist;
}
