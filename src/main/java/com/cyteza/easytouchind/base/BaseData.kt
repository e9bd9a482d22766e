/*
 * Empty marker interface; types implement it to share one common supertype.
 */
package com.cyteza.easytouchind.base

interface BaseData
