/*
 * Shows a category picker built from a list of categories passed in through the fragment
 * arguments, where each category may hold a nested group of entries. getList flattens these into
 * rows and drops repeats, and the rows feed the RecyclerView adapter. Tapping a row copies its
 * value and text into the item request held by the activity-scoped ItemViewModel, saves it, and
 * pops the back stack. The view model must already hold an item request before the view is
 * created.
 */
package com.cyteza.easytouchind.ui.inventory.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.createItem.Data
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.ui.inventory.ItemViewModel
import com.cyteza.easytouchind.utils.loge

class CategoryListFragment : Fragment() {
    var arraylist: List<List<GroupListModelNew>>? = null
    private var arrayItemCategory: ArrayList<CategoryDataModel> = arrayListOf()
    var adapter: CategoryAdapter? = null

    lateinit var rootView: View
    private lateinit var model: ItemViewModel
    private var itemData: Data = Data()
    private var itemDetails: ItemDetails = ItemDetails()

    companion object {
        const val TAG = "CategoryListFragment"
        // The list is stored as a Serializable under "arrayCategoryList". onCreateView reads it
        // back with the same key, so the two must stay in step.
        fun newInstance(arrayItemCategory: ArrayList<CategoryDataModel>): CategoryListFragment {
            val args = Bundle()
            args.putSerializable("arrayCategoryList", arrayItemCategory)
            val fragment = CategoryListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.layout_category, container, false)
        rootView.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            activity!!.supportFragmentManager.popBackStack()
        }
        arguments?.let {
            arrayItemCategory = it.getSerializable("arrayCategoryList") as ArrayList<CategoryDataModel>
        }
        // With no arguments, the default empty list is kept, so the "no data" label shows.
        if (arrayItemCategory.isEmpty()) {
            rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
        } else rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.GONE

        // Scoping the view model to the activity makes this fragment share the same item request
        // with other fragments of that activity.
        activity?.let {
            model = ViewModelProvider(it)[ItemViewModel::class.java]
        }

        // This throws if the activity is null (model is never assigned) or if no item request was
        // stored beforehand.
        itemDetails = model.getItemRequest()!!;
        val llm = LinearLayoutManager(activity!!)
        adapter = CategoryAdapter(activity!!, getList(), object : CategoryAdapter.ClickListener {
            override fun onClick(pos: Int, aView: View, string: String, data: GroupListModelNew) {
                // Both branches do the same thing. The row value must parse as an Int, or toInt
                // throws NumberFormatException.
                if (string == "itemHeaderClick") {
                    loge(activity!!, "itemHeaderClick", data.value)
                    itemDetails.categoryTypeId = data.value.toInt()
                    itemDetails.categoryName = data.text
                } else {
                    loge(activity!!, "onClick", data.value)
                    itemDetails.categoryTypeId = data.value.toInt()
                    itemDetails.categoryName = data.text
                }
                // The save happens before the pop, so the updated request is already in the view
                // model when this fragment leaves.
                model.saveItemData(itemDetails)
                activity!!.supportFragmentManager!!.popBackStack();
            }
        });

        loge(activity!!, "list", Gson().toJson(getList()))
        rootView.findViewById<RecyclerView>(R.id.rvCategory).layoutManager = llm
        rootView.findViewById<RecyclerView>(R.id.rvCategory).adapter = adapter;
        return rootView
    }

    /**
     * Example: category A (value "5") with group [B (value "7")] yields the rows (A, "5", false),
     * (A, "5", true) and (B, "7", false). A category with an empty group yields one row, and a
     * null group throws.
     */
    private fun getList(): List<GroupListModelNew> {
        val list = ArrayList<GroupListModelNew>()
        for (i in arrayItemCategory.indices) {
            val model = GroupListModelNew()
            model.text = arrayItemCategory[i].text
            model.value = arrayItemCategory[i].value
            model.isCategory = false
            list.add(model)

            // The extra copy flagged isCategory = true acts as the header row for a non-empty
            // group.
            if (arrayItemCategory[i].group!!.isNotEmpty()) {
                val model1 = GroupListModelNew()
                model1.text = arrayItemCategory[i].text
                model1.value = arrayItemCategory[i].value
                model1.isCategory = arrayItemCategory[i].group!!.isNotEmpty()
                list.add(model1)
            }
            if (arrayItemCategory[i].group!!.isNotEmpty()) {
                for (item in arrayItemCategory[i].group!!) {
                    val model2 = GroupListModelNew()
                    model2.text = item.text
                    model2.value = item.value
                    model2.isCategory = false
                    list.add(model2)
                }
            }

        }
        // Step 1: Store unique pairs in a Set
        val uniquePairs = HashSet<Pair<String, Boolean>>()
        val uniqueList = ArrayList<GroupListModelNew>()

        // Step 2: Filter out duplicates
        for (item in list) {
            // Only the first row for each (value, isCategory) pair is kept, and order is
            // preserved. A category's plain row and its header row both survive, but a later row
            // repeating the same pair is dropped.
            if (uniquePairs.add(Pair(item.value, item.isCategory))) {
                uniqueList.add(item)
            }
        }
        return uniqueList
    }
}
