/*
 * Chooses whether HttpLoader sends its parameters in the query string or in a form body.
 */
package com.zenvivik.ylb.common.net.okhttp;

public enum RequestMethod {

    GET, POST

}
