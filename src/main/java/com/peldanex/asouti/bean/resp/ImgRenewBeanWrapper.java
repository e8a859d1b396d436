/*
 * Holds ImgRenewBean entries under the PhotoNumber field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.ImgRenewBean;

import java.util.List;

public class ImgRenewBeanWrapper {
    public List<ImgRenewBean> PhotoNumber;

}
