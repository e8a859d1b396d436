/*
 * Six heading levels, H1 to H6, with ordinals 0 to 5 in that order.
 */
package com.telvanex.richeditor;

public enum TitleType {
    H1, H2, H3, H4, H5, H6
}
