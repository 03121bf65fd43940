package com.jalnoren.bean;

/**
 * The result of a third-party sign-in.
 */
public class ThirdLoginDataBean {
}
