package com.cyteza.easytouchind.requestModels

class MultipleThemeInvoice {
    var Id = ""
    var AuthenticationCode = ""
}
