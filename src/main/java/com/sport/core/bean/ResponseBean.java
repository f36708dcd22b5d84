/*
 * Holds a reply's numeric status code and message text as public fields.
 */
package com.sport.core.bean;

public class ResponseBean {
    public int code;
    public String msg;
}
