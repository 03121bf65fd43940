package com.jalnoren.bean;

/**
 * The media of an international ad-list answer.
 */
public class GoogleDataBean extends ADMediaBean {
}
