package com.valdano.app.ui.screens.home

import com.valdano.app.data.repo.CategoryRepository

/** 从分类内存缓存读取已加载的分类。 */
internal fun cachedCategories() = CategoryRepository.getCached()
