/*
 * Single-field envelope holding a PurchesUser in its field user.
 */
package com.peldanex.asouti.bean;

public class PurchesUserWrapper {
    public PurchesUser user;
}
