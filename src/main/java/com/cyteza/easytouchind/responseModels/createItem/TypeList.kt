/*
 * Serializable class with no fields, so it carries no data.
 */
package com.cyteza.easytouchind.responseModels.createItem

import java.io.Serializable

class TypeList : Serializable
