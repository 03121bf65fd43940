package com.jalnoren.plugin.googleupdate.bean

/**
 * The server's force-update answer for this app.
 */
class UpdateDataBean(val isUpdate: Boolean = false, val isForce: Boolean = false)
