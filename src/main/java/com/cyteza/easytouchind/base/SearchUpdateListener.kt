/*
 * One callback carrying a company name and a contact name as two strings.
 */
package com.cyteza.easytouchind.base

interface SearchUpdateListener {
    fun onSearchUpdate(companyName: String, contactName: String)
}
