package com.cyteza.easytouchind.responseModels

data class Data(
    val PdfUrl: String
)
