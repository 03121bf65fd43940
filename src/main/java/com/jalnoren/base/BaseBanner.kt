package com.jalnoren.base

import android.content.Context

/**
 * Banner base for banners the ad manager loads itself.
 */
abstract class BaseBanner(context: Context) : BaseBaseBanner(context)
