package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.responseModels.stateList.StateListResponse
import kotlinx.android.synthetic.main.activity_create_contact.*

/**
 * Takes one country's state list. isFrom "billing" or "delivery" replaces that address's list and
 * "" replaces both; a state field then opens its picker when its list has states and is typed into
 * when it has none. "save" looks the billing and delivery state texts up by name (null when none
 * matches) and then sends the save. A failed reply counts as an empty list.
 */
internal class GetStateListSuccess(
    private val isFrom: String,
    private val activity: CreateContactActivity
) : (StateListResponse) -> Unit {
    override fun invoke(response: StateListResponse) {
        val states = if (response.isSuccess) response.data else ArrayList()
        when (isFrom) {
            "billing" -> {
                activity.arrayState = states
                activity.setCountryData(states.isEmpty())
            }
            "delivery" -> {
                activity.arrayDeliveryState = states
                activity.tvDelStateValue.isFocusableInTouchMode = states.isEmpty()
            }
            "save" -> activity.callSaveContact(
                states.singleOrNull { it.text.equals(activity.tvStateValue.text.toString().trim(), true) }?.value,
                activity.arrayDeliveryState.singleOrNull {
                    it.text.equals(activity.tvDelStateValue.text.toString().trim(), true)
                }?.value
            )
            else -> {
                activity.arrayState = states
                activity.arrayDeliveryState = states
                activity.setCountryData(states.isEmpty())
                activity.tvDelStateValue.isFocusableInTouchMode = states.isEmpty()
            }
        }
    }
}
