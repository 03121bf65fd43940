package com.jalnoren.plugin.startupview.ad

import com.jalnoren.bean.ADMediaBean
import com.google.gson.reflect.TypeToken

/**
 * 解析广告数据
 */
internal class AdMediaListToken : TypeToken<List<ADMediaBean>>()
