package com.jalnoren.plugin.bannermanager.core

/** The name the AdMob adapter gives the banner view interface. */
typealias BannerWrapper = BannerView
