/*
 * Response with a RotationFigure list of Advertisement, the exam and ask strings, and a pushCount.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.Advertisement;

import java.util.List;

public class FaceInfoResp {
    public List<Advertisement> RotationFigure;
    public String exam, ask;
    public int pushCount;
}
