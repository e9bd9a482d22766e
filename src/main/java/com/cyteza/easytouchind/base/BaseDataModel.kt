/*
 * Open Serializable base implementing BaseData, so subclasses can travel in bundles.
 */
package com.cyteza.easytouchind.base

import java.io.Serializable

open class BaseDataModel : Serializable, BaseData
