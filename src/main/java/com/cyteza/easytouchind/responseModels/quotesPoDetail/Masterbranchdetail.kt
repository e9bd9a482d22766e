/*
 * Names a master branch by numeric id and name, which Gson reads from snake_case JSON keys;
 * clientid is typed Any.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Masterbranchdetail(
    @SerializedName("clientid")
    val clientid: Any,
    @SerializedName("master_branch_id")
    val masterBranchId: Int,
    @SerializedName("master_branch_name")
    val masterBranchName: String
) : Serializable
