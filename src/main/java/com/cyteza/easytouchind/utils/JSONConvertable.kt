package com.cyteza.easytouchind.utils

/**
 * A model that String.toObject() may parse from JSON.
 */
interface JSONConvertable
