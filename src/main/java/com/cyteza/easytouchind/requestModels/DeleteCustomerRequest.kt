package com.cyteza.easytouchind.requestModels

class DeleteCustomerRequest{
    var CustomersId: String = ""
    var AuthenticationCode:String=""
}
