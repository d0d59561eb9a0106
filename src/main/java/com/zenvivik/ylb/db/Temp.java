/*
 * Declares an empty interface, with no members, in the database package.
 */
package com.zenvivik.ylb.db;

public interface Temp {
}
