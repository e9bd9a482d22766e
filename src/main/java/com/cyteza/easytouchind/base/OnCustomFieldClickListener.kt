/*
 * Empty marker interface; implementing it adds no methods to the implementer.
 */
package com.cyteza.easytouchind.base

interface OnCustomFieldClickListener
