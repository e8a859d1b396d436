/*
 * Declares an empty class with no fields or methods.
 */
package com.peldanex.asouti.widght;

public class ProgressBar {
}
