/*
 * Drives the item screens end to end against the server object that AppTest provides. Each test
 * seeds items through ItemRoutes for the company with clientId 101. It then opens Inventory from
 * the More menu as a user would, and works the list, the item form and the classification screen
 * by tapping views. Afterwards it checks both the screens and what the server stored or received.
 * A click only queues work and answers arrive later, so each step that triggers loading is
 * followed by idleUntil or a main-looper idle; asserting before that wait would read stale views.
 * The private helpers at the bottom wrap the recurring steps (opening the list, finding the form,
 * picking from bottom sheets, reading rows) so that every test waits in the same order.
 */
package com.cyteza.easytouchind.ui

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.ListOfItemClassificationRequest
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.ui.inventory.AddClassificationFragment
import com.cyteza.easytouchind.ui.inventory.CreateItemActivity
import com.cyteza.easytouchind.ui.inventory.InventoryListFragment
import com.cyteza.easytouchind.utils.getDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_create_item.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_add_classification.*
import kotlinx.android.synthetic.main.fragment_inventory_list.view.*
import kotlinx.android.synthetic.main.row_classification_list.view.*
import kotlinx.android.synthetic.main.row_inventory_list.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import server.ItemRoutes

class ItemsTest : AppTest() {
    /**
     * A getter, not a stored value. Each access searches the server's store again for the company
     * whose clientId is 101, and first throws if none exists.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * Built on first use. routes.add seeds an item for a company, optionally set up by the lambda,
     * before any screen opens.
     */
    private val routes by lazy { ItemRoutes(server) }
    /**
     * Re-read on each access and copied with toList, so an assertion sees the stored items as they
     * are at that moment.
     */
    private val saved: List<ItemDetails> get() = ItemRoutes.items(company).toList()

    @Test
    fun listsTheItemsNewestFirstAndSearchesThemByName() {
        // The three items are seeded in this order and are expected to show in reverse, with the
        // last one added first.
        val inventory = inventory("Laptop 14 inch", "Wireless Mouse", "Laser Printer")
        assertEquals(listOf("Laser Printer", "Wireless Mouse", "Laptop 14 inch"), shownNames(inventory))
        // Waits until a second ItemList request has been sent and fmBottom is GONE. The row count
        // then stays at 3, so that second page added no rows.
        idleUntil("the next page, past the last item") { server.bodies("ItemList").size == 2 && inventory.rootView.fmBottom.visibility == View.GONE }
        // The second request asks for page 2.
        assertEquals(2, field(server.bodies("ItemList")[1], "PageNumber").toInt())
        assertEquals(3, shownNames(inventory).size)

        inventory.rootView.ivSearch.performClick()
        val search = ShadowDialog.getLatestDialog()
        // Typed in upper case, while the request check below expects "mouse", so the search text
        // is lowered before it is sent.
        search.findViewById<EditText>(R.id.edtSearchName).setText("MOUSE")
        search.findViewById<View>(R.id.btnSearch).performClick()
        // Waits on the row count rather than on the request, because the rows change only after
        // the answer has been applied.
        idleUntil("the search's answer") { shownNames(inventory).size == 1 }

        assertEquals(listOf("Wireless Mouse"), shownNames(inventory))
        assertEquals("mouse", field(server.bodies("ItemList").last(), "Search"))
    }

    @Test
    fun createsAGoodsItemWithUnitCategoryPriceAndGstRate() {
        val inventory = inventory("Laptop 14 inch")
        inventory.rootView.fabCreateInventory.performClick()
        val form = itemForm(inventory)
        // Choosing goods is what makes the stored typeId "2".
        form.rbGoods.performClick()
        form.edtItemName.setText("Office Chair")
        // The unit is chosen by its shown label "Numbers" and is stored as "NOS". The category and
        // the tax rate are also picked by their shown text.
        pick(form.supportFragmentManager, form.edtUnitOfMeasure, "Numbers")
        form.edtItemCategory.performClick()
        // The category list is a fragment tagged CategoryListFragment. Its view exists only after
        // it has been created, so the tap waits for it.
        idleUntil("the categories") { form.supportFragmentManager.findFragmentByTag("CategoryListFragment")?.view != null }
        tapText(form.supportFragmentManager.findFragmentByTag("CategoryListFragment")!!.requireView(), "Stationery")
        form.edtSalesPrice.setText("4500")
        pick(form.supportFragmentManager, form.edtSalesGstRate, "GST 18%")
        // imgOptionMenu is the save action in these tests, and the form finishing is taken as the
        // sign that the save went through.
        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }

        val item = saved.single { it.itemName == "Office Chair" }
        // Expected stored values: typeId "2" for goods, "NOS" for "Numbers", the category name,
        // the price string as typed, and tax rate id 4 for "GST 18%". The next line ties id 4 to
        // 18 percent through ItemRoutes.gstRate.
        assertEquals(listOf("2", "NOS", "Stationery", "4500", 4), listOf(item.typeId, item.unit, item.categoryName, item.saleUnitPrice, item.saleTaxRateId))
        assertEquals(18.0, ItemRoutes.gstRate(item.saleTaxRateId), 0.0)
        assertEquals("Item saved successfully.", ShadowToast.getTextOfLatestToast())
        // Robolectric does not deliver the form's result to the list by itself. returnResult hands
        // it over, and only then does the list reload with the new item first.
        returnResult(inventory, form)
        idleUntil("the list to reload") { shownNames(inventory).size == 2 }
        assertEquals(listOf("Office Chair", "Laptop 14 inch"), shownNames(inventory))
    }

    @Test
    fun blankItemNameShowsItsMessageAndSendsNothing() {
        val inventory = inventory("Laptop 14 inch")
        inventory.rootView.fabCreateInventory.performClick()
        val form = itemForm(inventory)
        // The name is whitespace only, so it counts as blank.
        form.edtItemName.setText("  ")
        form.imgOptionMenu.performClick()
        // No request is expected here, so one idle pass is enough before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(form.getString(R.string.val_item_name), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveItem").isEmpty())
        // Only the item seeded by inventory() is stored.
        assertEquals(1, saved.size)
    }

    @Test
    fun editsAnItemsPriceAndKeepsTheRest() {
        // The lambda sets the stored fields directly: typeId "2" for goods, tax id 4, which the
        // form shows as "GST 18%", and unit "NOS", which it shows as "Numbers".
        routes.add(company, "Laser Printer") { typeId = "2"; saleUnitPrice = "12000"; saleTaxRateId = 4; unit = "NOS" }
        val inventory = inventory()
        chooseRowOption(inventory, 0, inventory.getString(R.string.str_edit))
        val form = itemForm(inventory)
        assertEquals(form.getString(R.string.str_edit_item), form.txtAddItemDetails.text.toString())
        // The form is filled from the stored item, with ids and codes mapped back to their labels.
        assertEquals(listOf("Laser Printer", "12000", "GST 18%", "Numbers"), listOf(form.edtItemName, form.edtSalesPrice, form.edtSalesGstRate, form.edtUnitOfMeasure).map { it.text.toString() })
        form.edtSalesPrice.setText("11500")
        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }

        val item = saved.single()
        // Only the price changed; the name, the tax id and the unit keep their stored values.
        assertEquals(listOf("Laser Printer", "11500", 4, "NOS"), listOf(item.itemName, item.saleUnitPrice, item.saleTaxRateId, item.unit))
        assertEquals("Item updated successfully.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deletesAnItemAfterConfirming() {
        val inventory = inventory("Laptop 14 inch", "Wireless Mouse")
        // Rows are newest first, so row 1 is "Laptop 14 inch", the first item added. Deleting it
        // leaves "Wireless Mouse".
        chooseRowOption(inventory, 1, inventory.getString(R.string.str_delete))
        assertEquals(inventory.getString(R.string.do_you_want_to_delete_this_item), dialogMessage())
        // Confirms through the dialog's positive button. The row's removal is waited for, because
        // it follows the delete request.
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the row to go") { shownNames(inventory) == listOf("Wireless Mouse") }

        assertEquals("Item deleted successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Wireless Mouse"), saved.map { it.itemName })
    }

    @Test
    fun looksUpAnHsnCodeAndFillsItIn() {
        val inventory = inventory("Laptop 14 inch")
        inventory.rootView.fabCreateInventory.performClick()
        val form = itemForm(inventory)
        // Tapping the HSN/SAC field opens a bottom-sheet search in the form's fragment manager.
        form.edtHsnSacCode.performClick()
        val sheet = sheet(form.supportFragmentManager)
        sheet.requireView().findViewById<EditText>(R.id.edtSearch).setText("8471")
        // Typing 8471 is expected to bring exactly two matches. The wait counts the RecyclerView's
        // attached children.
        idleUntil("the codes found") { sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).childCount == 2 }
        // The row's text spans two lines, and tapText matches it exactly, newline included.
        tapText(sheet.requireView(), "8471\n84716060")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("8471", field(server.bodies("HsnCodeDetail").single(), "HSNCode"))
        // The detail request carries only "8471" as HSNCode. The field ends up with the tapped
        // row's two lines joined by a hyphen.
        assertEquals("8471-84716060", form.edtHsnSacCode.text.toString())
    }

    @Test
    fun addsClassificationsWithNewAttributesThenEditsAndDeletesOne() {
        val form = newItemForm()
        form.rbGoods.performClick()
        form.edtItemName.setText("Cotton T-shirt")
        // newClassification creates "Colour" through the add-attribute dialog and then picks it,
        // so the classification points at a newly stored attribute.
        var classification = newClassification(form, "Colour")
        addOptions(classification, "Red", "Blue")
        classification.btnSave.performClick()
        // classifications() renders each row as the attribute, a colon, then the options joined by
        // commas.
        assertEquals(listOf("Colour: Red, Blue"), classifications(form))

        // The edit button reopens the screen with the row's attribute and chips. Removing Blue by
        // its close icon and adding Green leaves Red, Green.
        classification = addClassification(form, form.rvItemClassification.getChildAt(0).imgColourEdit)
        assertEquals("Colour", classification.edtSelectAttribute.text.toString())
        addOptions(classification, "Green")
        classification.chipGroupOption.children.map { it as Chip }.first { it.text == "Blue" }.performCloseIconClick()
        classification.btnSave.performClick()
        assertEquals(listOf("Colour: Red, Green"), classifications(form))

        classification = newClassification(form, "Size")
        addOptions(classification, "M")
        classification.btnSave.performClick()
        assertEquals(listOf("Colour: Red, Green", "Size: M"), classifications(form))
        // Deleting row 1 (Size) works. Deleting the only row left is refused with a toast, and
        // that row stays.
        form.rvItemClassification.getChildAt(1).imgColourDelete.performClick()
        assertEquals(listOf("Colour: Red, Green"), classifications(form))
        form.rvItemClassification.getChildAt(0).imgColourDelete.performClick()
        assertEquals(form.getString(R.string.str_cannot_delete_record), ShadowToast.getTextOfLatestToast())
        assertEquals(1, form.rvItemClassification.childCount)

        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }
        // The attribute created during the test is found in the store by its text, so its value
        // can be compared with the attributeId that was sent.
        val colour = ItemRoutes.attributes(company).single { it.text == "Colour" }
        val sent = saved.single { it.itemName == "Cotton T-shirt" }.listOfItemClassification.single()
        // Options are stored as one string of attribute:option pairs joined by commas without
        // spaces, unlike the row display.
        assertEquals(listOf(colour.value, "Colour:Red,Colour:Green"), listOf(sent.attributeId, sent.multipleOptionstr))
    }

    @Test
    fun optionsAddedBeforeTheAttributeTakeItsNameAndACancelledEditChangesNothing() {
        val form = newItemForm()
        form.rbGoods.performClick()
        form.edtItemName.setText("Cotton T-shirt")
        // The screen is opened with no attribute. Red is added first, then the attribute is
        // created and picked, and the result still shows Red under Colour.
        val classification = addClassification(form, form.tvAddItemClassification)
        addOptions(classification, "Red")
        classification.clAddAttribute.performClick()
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.edtAttribute).setText("Colour"); findViewById<View>(R.id.btnSave).performClick() }
        // The attribute has to be stored before it can be picked, so the test waits for the
        // SaveItemAttribute answer.
        idleUntilAnswered("SaveItemAttribute")
        pick(classification.childFragmentManager, classification.edtSelectAttribute, "Colour")
        classification.btnSave.performClick()
        assertEquals(listOf("Colour: Red"), classifications(form))

        val edit = addClassification(form, form.rvItemClassification.getChildAt(0).imgColourEdit)
        addOptions(edit, "Green")
        // Cancel drops the Green option added during the edit, so both the row and the saved
        // string keep only Red.
        edit.btnCancel.performClick()
        assertEquals(listOf("Colour: Red"), classifications(form))
        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }
        assertEquals("Colour:Red", saved.single { it.itemName == "Cotton T-shirt" }.listOfItemClassification.single().multipleOptionstr)
    }

    @Test
    fun classificationWithoutAnAttributeOrWithANamelessOneIsRefused() {
        val form = newItemForm()
        form.rbGoods.performClick()
        val classification = addClassification(form, form.tvAddItemClassification)
        // Saving with no attribute chosen is refused with str_attribute_validation.
        classification.btnSave.performClick()
        assertEquals(form.getString(R.string.str_attribute_validation), ShadowToast.getTextOfLatestToast())
        classification.clAddAttribute.performClick()
        // The add-attribute dialog is saved with an empty name. It is refused before any
        // SaveItemAttribute request, and no row is added.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSave).performClick()

        assertEquals(form.getString(R.string.str_attribute_name), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveItemAttribute").isEmpty())
        assertEquals(0, form.rvItemClassification.childCount)
    }

    @Test
    fun anItemListThatCannotLoadShowsAMessage() {
        // Navigates inline instead of through inventory(), whose wait for rows would never end
        // when the list cannot load.
        loggedInWithCompany()
        val main = mainActivity()
        // Replaces the ItemList route with one that throws, so the list request fails.
        server.route("ItemList") { throw IllegalStateException("the connection drops") }
        main.bottomNavigation.findViewById<View>(R.id.more).performClick()
        val more = ShadowPopupMenu.getLatestPopupMenu().menu
        more.performIdentifierAction(more.children.first { it.title == main.getString(R.string.str_inventory) }.itemId, 0)
        idleUntil("the failure's message") { dialogMessage() != null }

        assertEquals(main.getString(R.string.generic_failure), dialogMessage())
    }

    @Test
    fun savingAgainAfterARefusedSaveSendsEachClassificationOnce() {
        val form = newItemForm()
        form.rbGoods.performClick()
        // This name repeats the item that newItemForm seeds, so the first save is refused with the
        // server's duplicate-name message.
        form.edtItemName.setText("Laptop 14 inch")
        val classification = newClassification(form, "Colour")
        addOptions(classification, "Red")
        classification.btnSave.performClick()
        form.imgOptionMenu.performClick()
        idleUntil("the refusal") { dialogMessage() == "An item named Laptop 14 inch already exists." }
        // After the refusal is dismissed, the item is renamed and saved again. The stored item
        // must hold a single Colour:Red, not a copy from each attempt.
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        form.edtItemName.setText("Cotton T-shirt")
        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }

        assertEquals(listOf("Colour:Red"), saved.single { it.itemName == "Cotton T-shirt" }.listOfItemClassification.map { it.multipleOptionstr })
    }

    @Test
    fun editingAnItemKeepsItsClassifications() {
        // The classification is put straight into the stored item, so the edit form has to load it
        // and send it back unchanged.
        routes.add(company, "Cotton T-shirt") {
            typeId = "2"; listOfItemClassification.add(ListOfItemClassificationRequest().apply { attributeId = "7"; multipleOptionstr = "Colour:Red" })
        }
        val inventory = inventory()
        chooseRowOption(inventory, 0, inventory.getString(R.string.str_edit))
        val form = itemForm(inventory)
        form.edtSalesPrice.setText("450")
        form.imgOptionMenu.performClick()
        idleUntil("the form to close") { form.isFinishing }

        assertEquals(listOf("450", "Colour:Red"), saved.single().let { listOf(it.saleUnitPrice) + it.listOfItemClassification.map { c -> c.multipleOptionstr } })
    }

    /**
     * Reads one top-level member of a JSON body as a string. A missing member gives null from the
     * lookup and fails on asString.
     */
    private fun field(body: String, name: String) = JsonParser.parseString(body).asJsonObject[name].asString

    /** Saves items named names, then opens Inventory the way a user does (More, Inventory) and waits for its first page. */
    private fun inventory(vararg names: String): InventoryListFragment {
        names.forEach { routes.add(company, it) }
        loggedInWithCompany()
        val main = mainActivity()
        main.bottomNavigation.findViewById<View>(R.id.more).performClick()
        val more = ShadowPopupMenu.getLatestPopupMenu().menu
        more.performIdentifierAction(more.children.first { it.title == main.getString(R.string.str_inventory) }.itemId, 0)
        // The expected count is taken after seeding. The wait ends only when fragment_container
        // holds an InventoryListFragment showing that many names; the safe cast keeps it waiting
        // while another fragment is there.
        val count = saved.size
        idleUntil("the first page of items") { (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? InventoryListFragment)?.let { shownNames(it).size == count } == true }
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as InventoryListFragment
    }

    /** The item names the list's rows show (the page-end marker rows show none). */
    private fun shownNames(inventory: InventoryListFragment): List<String> {
        val list = inventory.rootView.rvInventoryList
        // A list that is not VISIBLE yields no names, so size-based waits treat it as empty.
        if (list.visibility != View.VISIBLE) return emptyList()
        // Only attached row views are read, so rows outside the laid-out area are not counted.
        return list.children.map { it.tvItemName.text.toString() }.filter { it.isNotEmpty() }.toList()
    }

    private fun newItemForm(): CreateItemActivity {
        // Always seeds "Laptop 14 inch" first, which the duplicate-name test depends on.
        val inventory = inventory("Laptop 14 inch")
        inventory.rootView.fabCreateInventory.performClick()
        return itemForm(inventory)
    }

    /** Taps button (add, or a row's edit) and waits for the classification screen it opens. */
    private fun addClassification(form: CreateItemActivity, button: View): AddClassificationFragment {
        button.performClick()
        // The fragment may be added before its view exists, so the lookup by tag waits for the
        // view.
        idleUntil("the classification screen") { form.supportFragmentManager.findFragmentByTag("AddClassificationFragment")?.view != null }
        return form.supportFragmentManager.findFragmentByTag("AddClassificationFragment") as AddClassificationFragment
    }

    /** The classification screen from the add button, with attribute name made in its add-attribute dialog and picked. */
    private fun newClassification(form: CreateItemActivity, name: String): AddClassificationFragment {
        val classification = addClassification(form, form.tvAddItemClassification)
        classification.clAddAttribute.performClick()
        // The add-attribute dialog is the latest one shown. Its name is typed and saved, then the
        // request's answer is awaited.
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.edtAttribute).setText(name); findViewById<View>(R.id.btnSave).performClick() }
        idleUntilAnswered("SaveItemAttribute")
        // Picks through the classification fragment's child fragment manager, where its attribute
        // sheet opens.
        pick(classification.childFragmentManager, classification.edtSelectAttribute, name)
        return classification
    }

    /**
     * Adds the options in the given order, each through its own add-options dialog.
     */
    private fun addOptions(classification: AddClassificationFragment, vararg options: String) = options.forEach { option ->
        classification.btnAddOptions.performClick()
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.edtOptions).setText(option); findViewById<View>(R.id.btnSave).performClick() }
    }

    /** The classification rows the item form shows, as "attribute: option, option". */
    private fun classifications(form: CreateItemActivity): List<String> {
        // Idles first, so row changes from the last click are laid out. Options come from
        // fbl_color's children, each read through txt_title and joined with ", ".
        shadowOf(Looper.getMainLooper()).idle()
        return form.rvItemClassification.children.map { row ->
            row.tvColour.text.toString() + ": " + row.fbl_color.children.joinToString { it.findViewById<TextView>(R.id.txt_title).text }
        }.toList()
    }

    /** Waits until the app has handled the answer to its request to endpoint (its progress dialog closed). */
    private fun idleUntilAnswered(endpoint: String) = idleUntil("the answer to $endpoint") {
        // Both conditions must hold: a body has been recorded for the endpoint, and the latest
        // dialog is a ProgressDialog that is no longer showing. If the latest dialog is some other
        // kind, the cast gives null and the wait goes on.
        server.bodies(endpoint).isNotEmpty() && (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == false
    }

    /** The item form that the list started, once its data has come. */
    private fun itemForm(inventory: InventoryListFragment): CreateItemActivity {
        val form = next(inventory.requireActivity(), CreateItemActivity::class.java)
        // The sales account field only fills once the form's data has loaded, so non-empty text
        // there is taken as the sign the form is ready, for new and edited items alike.
        idleUntil("the item form's data") { form.edtSalesAccount.text.toString() != "" }
        return form
    }

    /**
     * Passes the form's original intent, result code and result intent to the list's activity as a
     * received result.
     */
    private fun returnResult(inventory: InventoryListFragment, form: Activity) =
        shadowOf(inventory.requireActivity()).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)

    /** Taps the row's options button, then the option in the popup menu it opens. */
    private fun chooseRowOption(inventory: InventoryListFragment, row: Int, option: String) {
        inventory.rootView.rvInventoryList.findViewHolderForAdapterPosition(row)!!.itemView.imgOption.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup entry is searched in the last window that WindowManagerGlobal holds. The first
        // view whose text contains option is taken.
        val text = ArrayList<View>().also { WindowManagerGlobal.getInstance().windowViews.last().findViewsWithText(it, option, View.FIND_VIEWS_WITH_TEXT) }.first()
        // Walks up the parents to the ListView that holds the entry.
        val list = generateSequence(text.parent) { it.parent }.filterIsInstance<ListView>().first()
        val position = list.getPositionForView(text)
        // getChildAt needs an index among the visible children, so firstVisiblePosition is
        // subtracted from the adapter position.
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sheet(fragments: FragmentManager): BottomSheetDialogFragment {
        // Waits for any bottom sheet whose view exists, then returns the last one in the list,
        // taken to be the one just opened.
        idleUntil("a picker to open") { fragments.fragments.any { it is BottomSheetDialogFragment && it.view != null } }
        return fragments.fragments.filterIsInstance<BottomSheetDialogFragment>().last()
    }

    /** Taps field, then the row of the picker sheet it opens that shows text. */
    private fun pick(fragments: FragmentManager, field: View, text: String) {
        field.performClick()
        tapText(sheet(fragments).requireView(), text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view under root that shows text (the nearest one of it and its parents that takes clicks). */
    private fun tapText(root: View, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // findViewsWithText matches text contained in a view, ignoring case. The exact comparison
        // keeps only a view whose whole text equals text, and first throws if there is none.
        val found = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text.toString() == text }
        // Clicks the nearest view that has a click listener, starting with the match itself,
        // because the listener may sit on a row container rather than on the text.
        generateSequence(found) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
