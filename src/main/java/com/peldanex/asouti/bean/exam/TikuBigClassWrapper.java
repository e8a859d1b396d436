/*
 * Wraps a list of TiKuBigClass under a field named Class.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class TikuBigClassWrapper {
    public List<TiKuBigClass> Class;
}
