/*
 * The lists that every store and form of the stand-in shares, so that an id means one thing in
 * contacts, items, banks, documents and quotes: countries and India's states, currencies, GST
 * rates and the chart of accounts (the last two as item-masters.json gives them to the item form).
 */
package server

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

const val INDIA = 98

val countries = linkedMapOf(INDIA to "India", 230 to "United Kingdom", 231 to "United States")

/** India's states by id (a GSTIN starts with its state's id). */
val states = linkedMapOf(7 to "Delhi", 24 to "Gujarat", 27 to "Maharashtra", 29 to "Karnataka", 33 to "Tamil Nadu")

class Currency(val id: Int, val code: String, val symbol: String, val ratePerRupee: Double)

val currencies = listOf(
    Currency(1, "INR", "₹", 1.0), Currency(2, "USD", "$", 0.012),
    Currency(3, "EUR", "€", 0.011), Currency(4, "GBP", "£", 0.0095)
)

/** The item form's lists (units, accounts, GST rates, barcode types, ...). */
val itemMasters: JsonObject by lazy { JsonParser.parseString(File("stubs/server/item-masters.json").readText()).asJsonObject }

/** GST rates by TaxRateId. */
val gstRates: Map<Int, Double> by lazy {
    itemMasters["TaxRateList"].asJsonArray.map { it.asJsonObject }.associateTo(LinkedHashMap()) { it["Value"].asInt to it["Rate"].asDouble }
}

/** The sales and purchase accounts that items post to and document lines offer. */
val accounts: List<CommonModel> by lazy {
    listOf("SalesAccountList", "PurchaseAccountList").flatMap { list ->
        itemMasters[list].asJsonArray.map { it.asJsonObject }.map { CommonModel().apply { value = it["Value"].asString; text = it["Text"].asString } }
    }
}
