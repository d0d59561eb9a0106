/*
 * Declares an empty public class that has no fields or methods.
 */
package com.zenvivik.ylb.module.dialog.fragment;

public class Temp {
}
