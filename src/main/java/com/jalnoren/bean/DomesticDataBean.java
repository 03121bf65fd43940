package com.jalnoren.bean;

/**
 * The media of a domestic ad-list answer.
 */
public class DomesticDataBean extends ADMediaBean {
}
