package com.cyteza.easytouchind.utils

/**
 * Row types of marker entries in a paged list: APPEND ends a page, LOADMORE starts the next one.
 */
const val APPEND = 1
const val LOADMORE = 2
