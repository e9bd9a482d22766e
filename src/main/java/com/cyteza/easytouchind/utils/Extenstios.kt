/*
 * Kotlin extension helpers and top-level wrappers for the app's screens, covering toasts, logging,
 * string and boolean preferences, progress and alert dialogs, fragment transactions, keyboard
 * control, date and number formatting, input validation and currency text. Each plain function
 * annotated with @JvmName forwards to the extension of the same name, so callers get both forms
 * with identical behaviour. All preference helpers open the same private preferences file named by
 * the app_name string, so a value saved by one helper is visible to every other helper and to
 * getSharedPref. The progress dialog and the last alert dialog live in file-level variables, so
 * show calls should come before the matching hide calls. The suppression lets the file use the
 * internal LowPriorityInOverloadResolution annotation, which resolves the competing showDialog,
 * positiveButton and negativeButton overloads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyteza.easytouchind.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.DialogAction
import com.cyteza.easytouchind.ui.loginRegister.activity.LoginActivity

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

import java.io.File
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.internal.LowPriorityInOverloadResolution

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Shows a plain text toast for this context; the duration defaults to the short length.
 */
fun Context.toast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, duration).show()
}
/**
 * Same text toast as toast, but always with the long duration.
 */
fun alertToast(context: Context, msg: CharSequence) = context.toast(msg, Toast.LENGTH_LONG)

/**
 * A toast that shows the given layout instead of a text.
 */
fun customToast(context: Context, layoutId: Int) {
    // The layout is inflated with no parent and becomes the whole toast body, shown for the long
    // duration.
    val customToast = Toast(context)
    customToast.view = LayoutInflater.from(context).inflate(layoutId, null)
    customToast.duration = Toast.LENGTH_LONG
    customToast.show()
}
@JvmName("toastOf")
fun toast(context: Context, msg: CharSequence, duration: Int = Toast.LENGTH_SHORT) = context.toast(msg, duration)

/**
 * The tag defaults to the app_name string; a null message makes the non-null assertion throw
 * before anything is logged.
 */
fun Context.loge(tag: String = resources.getString(R.string.app_name), msg: String?) {
    Log.e(tag, msg!!)
}
@JvmName("logeOf")
fun loge(context: Context, tag: String = context.resources.getString(R.string.app_name), msg: String?) = context.loge(tag, msg)

/**
 * Writes at error level like loge, under the same default tag.
 */
fun Context.logd(tag: String = resources.getString(R.string.app_name), msg: String) {
    Log.e(tag, msg)
}

/**
 * Replaces the content of the container view with id `frameId` by `fragment`, using the
 * `supportFragmentManager`.
 */
fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    // Commits a single replace, so the fragment before it is removed and no back-stack entry is
    // added.
    supportFragmentManager.transact {
        replace(frameId, fragment)
    }
}

/**
 * Runs the caller's block on a fresh transaction and commits it, so each call makes exactly one
 * transaction.
 */
private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commit()
}

// Save String Preferences
fun Context.savePreferences(key: String, value: String) {
    // Any failure while opening or writing the preferences is printed and swallowed, so callers
    // never see an exception.
    try {
        val sharedPreferences = this.getSharedPreferences(
            resources.getString(R.string.app_name), Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // commit writes the value synchronously before returning, so a loadPreferences call right
        // after this one reads the new value.
        editor.commit()
        editor.apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("savePreferencesOf")
fun savePreferences(context: Context, key: String, value: String) = context.savePreferences(key, value)

// Save Boolean Preferences

fun Context.savePreferencesBool(key: String, value: Boolean) {
    // Same flow as savePreferences, but stores a Boolean that loadPreferencesBool reads back.
    try {
        val sharedPreferences = this.getSharedPreferences(
            resources.getString(R.string.app_name), Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
        editor.apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Load String Preferences
 fun Context.loadPreferences(key: String?): String {
    // Stays empty when the key is missing or reading fails, so callers cannot tell an absent key
    // from a stored empty string.
    var pref = ""
    try {
        // The default is a non-null empty string, so the non-null assertion holds whenever the key
        // is missing.
        pref = this.getSharedPreferences(
            resources.getString(R.string.app_name), Context.MODE_PRIVATE
        ).getString(key, "")!!
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return pref
}
@JvmName("loadPreferencesOf")
fun loadPreferences(context: Context, key: String?): String = context.loadPreferences(key)

// Load Boolean Preferences
 fun Context.loadPreferencesBool(key: String?): Boolean {
    // Returns false both for a missing key and for a read error.
    var pref: Boolean = false
    try {
        pref = this.getSharedPreferences(
            resources.getString(R.string.app_name), Context.MODE_PRIVATE
        ).getBoolean(key, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return pref
}
@JvmName("loadPreferencesBoolOf")
fun loadPreferencesBool(context: Context, key: String?): Boolean = context.loadPreferencesBool(key)

// Clear complete Preferences
 fun Context.clearAllPreference() {
    // Removes every key in the app's preferences file, including those written through the generic
    // put helper and getSharedPref.
    this.getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE).edit().clear().apply()
}

// Remove keys Preferences
 fun Context.removePreferences(key: String) {
    // Removing a key that does not exist is harmless; apply writes the removal asynchronously.
    try {
        val sharedPreferences = this.getSharedPreferences(
            resources.getString(R.string.app_name), Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("removePreferencesOf")
fun removePreferences(context: Context, key: String) = context.removePreferences(key)

// is Connected to the Internet
 fun Context.isConnectedToInternet(): Boolean {
    // Counts a connection only when the active network is Wi-Fi or mobile; no active network, or
    // any other network type, gives false.
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
}

 fun Context.getStatusBarHeight(): Int {
    // Looks up the platform's status bar height dimension by name; a result of 0 means it was not
    // found, and the function then returns 0.
    val statusBarHeightID: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (statusBarHeightID > 0) {
        return this.resources.getDimensionPixelSize(statusBarHeightID)
    }
    return 0
}

/**
 * Opens the activity of type T; clearTop removes any activities above an existing instance of T,
 * and finish closes the current activity once the start request is sent.
 */
inline fun <reified T : Activity> Activity.startActivity(finish: Boolean = false, clearTop: Boolean = false) {
    val intent = Intent(this, T::class.java)
    if (clearTop) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    startActivity(intent)
    if (finish) {
        this.finish()
    }
}

 /**
  * With the default attachToRoot of false the view only takes its layout params from this group
  * and must be added by the caller.
  */
 fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this.context).inflate(layoutId, this, attachToRoot)
}

 fun CardView.setCornerRadius() {
    try {
        // The radius needs the measured height, which exists only once layout has run, so it is
        // set in a pre-draw listener.
        this.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (this@setCornerRadius.viewTreeObserver.isAlive) {
                    // The listener removes itself on its first call, so the radius is set only
                    // once; a later change in height does not update it.
                    this@setCornerRadius.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Half the height gives fully rounded ends; for example, a height of 48 px gives a
                // radius of 24 px.
                this@setCornerRadius.radius = (this@setCornerRadius.height / 2).toFloat()
                // Returning false cancels this draw pass, so the next frame is drawn with the new
                // radius.
                return false
            }
        })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * This is a single slot. A second showProgress first dismisses the earlier dialog, so hideProgress
 * dismisses the only one left.
 */
private var progressDialog: ProgressDialog? = null
// show loading
 fun Context.showProgress(name: String = "Loading") {
    // Showing or creating the dialog can fail on a context without a window; the error is printed
    // and the call returns.
    try {
        // A failure to dismiss the earlier dialog is contained by runCatching, so the new dialog
        // is still created.
        progressDialog?.let { runCatching { if (it.isShowing) it.dismiss() } }
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage(name)
        // Not cancelable, so the dialog stays up until hideProgress runs.
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("showProgressOf")
fun showProgress(context: Context, name: String = "Loading") = context.showProgress(name)
 fun Context.hideProgress() {
    try {
        // The field is not cleared after dismissing, so a second hideProgress dismisses the same
        // dialog again.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("hideProgressOf")
fun hideProgress(context: Context) = context.hideProgress()

// alert dialog
var dialog: AlertDialog? = null

/**
 * The builder block returns a value: a DialogueModel or DialogAction is applied to the builder,
 * and any other value is ignored, so a block that only calls builder methods also works.
 */
inline fun Context.showDialog(

    cancelable: Boolean = false, cancelableTouchOutside: Boolean = false, builderFunction: (AlertDialog.Builder.() -> Any)
) {
    try {
        val builder = AlertDialog.Builder(this)
        when (val model = builder.builderFunction()) {
            is DialogueModel -> model.applyTo(builder)
            is DialogAction -> model.applyTo(builder)
        }
        // Overwrites the shared dialog field before showing, so hideDialog afterwards dismisses
        // this dialog.
        dialog = builder.create()
        dialog!!.setCancelable(cancelable)
        dialog!!.setCanceledOnTouchOutside(cancelableTouchOutside)
        dialog!!.show()
        // Button colours are set after show because the dialog creates its buttons when it is
        // shown.
        dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Plain-function form of the receiver-block showDialog that takes the context explicitly.
 */
@JvmName("showDialogOf")
inline fun showDialog(
    context: Context,
    cancelable: Boolean = false, cancelableTouchOutside: Boolean = false, builderFunction: (AlertDialog.Builder.() -> Any)
) = context.showDialog(cancelable, cancelableTouchOutside, builderFunction)

/**
 * The form whose block takes the builder as its parameter: `showDialog(action = { builder -> })`.
 */
@LowPriorityInOverloadResolution
@JvmName("showDialogWithAction")
inline fun Context.showDialog(
    cancelable: Boolean = false, cancelableTouchOutside: Boolean = false, action: (AlertDialog.Builder) -> Unit
) = showDialog(cancelable, cancelableTouchOutside) { action(this) }

/**
 * Shows the custom dialog layout (tvTitle, tvMsgTitle, tvYes, tvCancel) after block has filled it.
 */
@LowPriorityInOverloadResolution
fun showDialog(context: Context, block: (Dialog?) -> Unit) {
    // Unlike the AlertDialog forms, this dialog is not stored in the dialog field, so hideDialog
    // does not affect it and the block must wire its own dismissal.
    try {
        val customDialog = Dialog(context)
        customDialog.setContentView(R.layout.dialog_custom)
        // The block runs before show, so it can fill the layout's views and set listeners before
        // the dialog appears.
        block(customDialog)
        customDialog.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns the dialog from the most recent builder-block showDialog call, or null if none has been
 * shown yet.
 */
@JvmName("lastDialog")
fun getDialog(): AlertDialog? = dialog

fun AlertDialog.Builder.positiveButton(text: String = "Ok", handleClick: (Int) -> Unit = {}) {
    // The handler runs first and then the dialog is dismissed, so the handler can still read the
    // dialog's state.
    this.setPositiveButton(text) { dialog, which ->
        handleClick(which)
        dialog.dismiss()
    }
}
@JvmName("positiveButtonOf")
fun positiveButton(builder: AlertDialog.Builder, text: String = "Ok", handleClick: (Int) -> Unit = {}) =
    builder.positiveButton(text, handleClick)

/**
 * The form whose block also takes the dialog: `positiveButton(text) { dialog, which -> }`.
 */
@LowPriorityInOverloadResolution
fun AlertDialog.Builder.positiveButton(text: String = "Ok", onDialogButtonClick: (AlertDialog, Int) -> Unit) {
    // This form does not dismiss the dialog; the block must do it. The cast holds because the
    // androidx builder always hands an androidx AlertDialog to the listener.
    this.setPositiveButton(text) { dialog, which -> onDialogButtonClick(dialog as AlertDialog, which) }
}

fun AlertDialog.Builder.negativeButton(text: String = "Cancel", handleClick: (Int) -> Unit = {}) {
    // Same order as positiveButton: the handler runs first and the dialog is dismissed after it.
    this.setNegativeButton(text) { dialog, which ->
        handleClick(which)
        dialog.dismiss()
    }
}
@JvmName("negativeButtonOf")
fun negativeButton(builder: AlertDialog.Builder, text: String = "Cancel", handleClick: (Int) -> Unit = {}) =
    builder.negativeButton(text, handleClick)

/**
 * The form whose block also takes the dialog: `negativeButton(text) { dialog, which -> }`.
 */
@LowPriorityInOverloadResolution
fun AlertDialog.Builder.negativeButton(text: String = "Cancel", onDialogButtonClick: (AlertDialog, Int) -> Unit) {
    // Like the two-argument positiveButton, this form leaves dismissal to the block.
    this.setNegativeButton(text) { dialog, which -> onDialogButtonClick(dialog as AlertDialog, which) }
}

public fun hideDialog() {
    try {
        // When no dialog has been shown yet, the non-null assertion throws, and the catch makes
        // the call do nothing.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Turns a byte count held as a string into text with a 1024-based unit; non-numeric input gives "0
 * KB".
 */
fun getFileSIZE(paramString: String): String {
    var readableByteCount = ""
    try {
        val size: Long = paramString.toLong()
        // Zero and negative counts return "0" with no unit.
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // The unit index is the floor of log base 1024 of the size; for example, 1536 gives 1.06,
        // so index 1, then 1536 / 1024 = 1.5 and the result is "1.5 kB".
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        readableByteCount = DecimalFormat("#,##0.#").format(
            size / Math.pow(1024.0, digitGroups.toDouble())
        ) + " " + units[digitGroups]
        return readableByteCount
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return "0 KB"
}

fun Context.getFormattedDateToSend(
    inputFormat: String = "yyyy-MM-dd",
    outputFormat: String = "MM-dd-yyyy",
    inputDate: String
): String {
    var parsedDate = ""
    // An empty output pattern selects a long weekday, day, month and year pattern with quoted
    // literal words.
    val outputPattern = if (outputFormat == "") "EEEE d 'de' MMMM 'del' yyyy" else outputFormat
    // Patterns use an English locale, so month and weekday names are parsed and printed in English
    // whatever the device language is.
    val inputFormat = SimpleDateFormat(inputFormat, Locale("en"))
    val outputFormat = SimpleDateFormat(outputPattern, Locale("en"))

    try {
        val date: Date? = inputFormat.parse(inputDate)
        // With the defaults, year-month-day input comes back as month-day-year; on a parse failure
        // the empty string is returned.
        parsedDate = outputFormat.format(date)
        return parsedDate
    } catch (e: Exception) {
        Log.e("formattedDateFromString", "Exception in formate Date From string(): " + e.message)
        e.printStackTrace()
    }

    return parsedDate
}
/**
 * Same conversion as getFormattedDateToSend, but the locale can be chosen and the text comes back
 * as an Editable, ready to be set on an EditText.
 */
fun Context.getFormattedDate(
    inputFormat: String = "yyyy-MM-dd",
    outputFormat: String,
    inputDate: String,
    locale: Locale = Locale.US
): Editable {
    var parsedDate = ""
    val outputPattern = if (outputFormat == "") "EEEE d 'de' MMMM 'del' yyyy" else outputFormat
    val inputFormat = SimpleDateFormat(inputFormat, locale)
    val outputFormat = SimpleDateFormat(outputPattern, locale)

    try {
        val date: Date? = inputFormat.parse(inputDate)
        parsedDate = outputFormat.format(date)
        return parsedDate.toEditable()
    } catch (e: Exception) {
        Log.e("formattedDateFromString", "Exception in formate Date From string(): " + e.message)
        e.printStackTrace()
    }

    // Reached only after a parse or format failure, so it always returns an empty Editable.
    return parsedDate.toEditable()
}
@JvmName("getFormattedDateOf")
fun getFormattedDate(
    context: Context,
    inputFormat: String = "yyyy-MM-dd",
    outputFormat: String,
    inputDate: String,
    locale: Locale = Locale.US
): Editable = context.getFormattedDate(inputFormat, outputFormat, inputDate, locale)

/**
 * SNAP_TO_START scrolls until the item's start edge lines up with the list's start; the same mode
 * is used for both axes.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    // Does nothing when no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}

 fun Context.showKeyBoard(edt: EditText) {
    try {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard as an implicit request, and the system may decline
        // it; the view normally needs focus for the keyboard to appear.
        imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("showKeyBoardOf")
fun showKeyBoard(context: Context, edt: EditText) = context.showKeyBoard(edt)

public fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for the window that holds the view, whichever field has focus.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

/**
 * Only the after-change callback is forwarded; the other two are empty.
 */
inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable becomes the text "null" through toString.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

 /**
  * string() reads the whole body, and OkHttp bodies can be read only once, so the body cannot be
  * read again after this call.
  */
 fun ResponseBody.returnJsonObject():JSONObject {
    var filterList      = this.string()
    // Throws a JSONException when the body is not a JSON object, for example a top-level array.
    var json = JSONObject(filterList)
    return json
}
@JvmName("returnJsonObjectOf")
fun returnJsonObject(body: ResponseBody): JSONObject = body.returnJsonObject()

fun EditText.validEmail(email: String): Boolean {
    // Validates only the email argument: empty text fails, and otherwise the platform email
    // pattern must match the whole string.
    return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches())
}
@JvmName("validEmailOf")
fun validEmail(editText: EditText, email: String): Boolean = editText.validEmail(email)

fun EditText.togglePassWord(imageView: ImageView) {
    // The view's tag holds the visible state as a Boolean; a missing tag counts as hidden, so the
    // first call shows the password.
    this.tag = !(this.tag as Boolean? ?: false)

    if (this.tag as Boolean) {
        imageView.setImageResource(R.drawable.ic_eye_open)
        this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    } else {
        imageView.setImageResource(R.drawable.ic_eye_close)
        this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    // Moves the cursor back to the end of the text after the input type changes.
    this.setSelection(this.length())
}

/**
 * Chooses the typed getter from the reified type; for example, prefs["count", 0] reads with
 * getInt.
 */
inline operator fun <reified T> SharedPreferences.get(key: String, defaultValue: T): T =
    when (T::class) {
        Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
        Float::class -> getFloat(key, defaultValue as Float) as T
        Int::class -> getInt(key, defaultValue as Int) as T
        Long::class -> getLong(key, defaultValue as Long) as T
        String::class -> getString(key, defaultValue as String) as T
        else -> if (defaultValue is Set<*>)
            @Suppress("UNCHECKED_CAST")
            getStringSet(key, defaultValue as Set<String>) as T
        else defaultValue
    }

/**
 * Rounding goes through a string. For example, 3.14159 becomes "3.14" and then 3.14, formatted in
 * a locale that uses a dot decimal separator.
 */
fun Double.round(decimals: Int = 2): Double = "%.${decimals}f".format(Locale.US, this).toDouble()
@JvmName("roundOf")
fun round(value: Double, decimals: Int = 2): Double = value.round(decimals)

/**
 * Chooses the typed setter from the reified type; a value of an unsupported type that is not a Set
 * is skipped, and apply still runs with nothing to write.
 */
inline fun <reified T> SharedPreferences.put(key: String, value: T){
    val editor = edit()
    when (T::class){
        Boolean::class -> editor.putBoolean(key, value as Boolean)
        Float::class -> editor.putFloat(key, value as Float)
        Int::class -> editor.putInt(key, value as Int)
        Long::class -> editor.putLong(key, value as Long)
        String::class -> editor.putString(key, value as String)
        else -> if (value is Set<*>)
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>)
    }
    editor.apply()
}


/**
 * Returns a fresh editor after committing and applying its empty change set, or null when opening
 * the editor fails.
 */
fun SharedPreferences.getEditor(): SharedPreferences.Editor? {
    try {
        val editor =this.edit()
        editor.commit()
        editor.apply()
        return editor
    }
    catch (e: Exception){
        e.printStackTrace()
    }
    return null
}

inline fun Context.getSharedPref():SharedPreferences
{
    // The same file the preference helpers above use, so keys read here match those written by
    // savePreferences and savePreferencesBool.
    return this.getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE)
}

fun BottomNavigationView.removePaddingFromNavigationItem() {
    try {
        //iterate through the navigationItems
        for (i in 0 until (this.getChildAt(0) as BottomNavigationMenuView).childCount) {
            //get child from BottomNavigationMenuView
            val iconView: View = (this.getChildAt(0) as BottomNavigationMenuView).getChildAt(i)
            //set padding to 0 for the largeLabel text view of the BottomNavigationItemView
            val textView: View? =
                (iconView as BottomNavigationItemView).findViewById(com.google.android.material.R.id.largeLabel)
            // Only the large label, the text shown for the selected item, loses its padding.
            if (textView is TextView) {
                textView.setPadding(0, 0, 0, 0)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Replaces whatever is in the container and adds a back-stack entry named by the tag, so Back
 * restores the previous fragment.
 */
fun Fragment.replaceFragment(tag: String?, id: Int, fragmentManager: FragmentManager) {
    try {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.fragment_tab_change_in,
            R.anim.fragment_tab_change_out
        )

        // The tag also identifies the fragment for findFragmentByTag.
        fragmentTransaction.replace(id, this, tag)
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
@JvmName("replaceFragmentOf")
fun replaceFragment(fragment: Fragment, tag: String?, id: Int, fragmentManager: FragmentManager) =
    fragment.replaceFragment(tag, id, fragmentManager)

/**
 * Despite the name, this uses add, so the earlier fragment stays under the new one while it slides
 * up, and Back removes only the new one.
 */
fun Fragment.replaceAnimFragment(tag: String?, id: Int, fragmentManager: FragmentManager) {
    try {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )

        fragmentTransaction.add(id, this, tag)
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
@JvmName("replaceAnimFragmentOf")
fun replaceAnimFragment(fragment: Fragment, tag: String?, id: Int, fragmentManager: FragmentManager) =
    fragment.replaceAnimFragment(tag, id, fragmentManager)

/**
 * Behaves like replaceFragment, but the back-stack entry has no name, so it cannot be popped by
 * the tag.
 */
fun Fragment.addFragment(tag: String?, id: Int, fragmentManager: FragmentManager) {
    try {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.fragment_tab_change_in,
            R.anim.fragment_tab_change_out
        )

        fragmentTransaction.replace(id, this, tag)

        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
@JvmName("addFragmentOf")
fun addFragment(fragment: Fragment, tag: String?, id: Int, fragmentManager: FragmentManager) =
    fragment.addFragment(tag, id, fragmentManager)

fun <T : Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T =
    this.apply {
        // Replaces any existing arguments with a new Bundle filled by the builder, then returns
        // the same fragment so calls can be chained.
        arguments = Bundle().apply(argsBuilder)
    }

fun AppCompatActivity.showAuthCodeDialog() {
    try {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.str_auth_code_expired))
        builder.setMessage(resources.getString(R.string.str_you_need_to_login))
        // Not cancelable, so the only way out is the OK button, which logs the user out.
        builder.setCancelable(false)
        builder.setPositiveButton(
            resources.getString(R.string.str_ok)
        ) { dialog, which ->
            dialog.dismiss()
            // Removes the stored client id, login flag and pin before the login screen opens.
            this.removePreferences("client_id")
            this.removePreferences("is_login")
            this.removePreferences("pin")
            val i = Intent(this, LoginActivity::class.java)
            // CLEAR_TASK with NEW_TASK starts the login screen in a fresh task, so Back cannot
            // return to the screens of the logged-out session.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(i)
            this.finish()
        }
        builder.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same flow as the activity version; the context must be an Activity, because the OK handler casts
 * it to one to finish it.
 */
fun Context.showAuthCodeDialog() {
    try {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.str_auth_code_expired))
        builder.setMessage(resources.getString(R.string.str_you_need_to_login))
        builder.setCancelable(false)
        builder.setPositiveButton(
            resources.getString(R.string.str_ok)
        ) { dialog, which ->
            dialog.dismiss()
            this.removePreferences("client_id")
            this.removePreferences("is_login")
            this.removePreferences("pin")
            val i = Intent(this, LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(i)
            (this as Activity).finish()
        }
        builder.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds the dialog on the host activity, so the fragment must be attached when this is called and
 * when OK is pressed.
 */
fun Fragment.showAuthCodeDialog() {
    try {
        val builder = AlertDialog.Builder(this.activity!!)
        builder.setTitle(resources.getString(R.string.str_auth_code_expired))
        builder.setMessage(resources.getString(R.string.str_you_need_to_login))
        builder.setCancelable(false)
        builder.setPositiveButton(
            resources.getString(R.string.str_ok)
        ) { dialog, which ->
            dialog.dismiss()
            // Removes only the client id and login flag, and leaves the stored pin in place.
            this.activity!!.removePreferences("client_id")
            this.activity!!.removePreferences("is_login")
            val i = Intent(this.activity!!, LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.startActivity(i)
            this.activity!!.finish()
        }
        builder.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Three same-named JVM wrappers differ by parameter type, so Java callers pick by argument type.
 */
@JvmName("showAuthCodeDialogOf")
fun showAuthCodeDialog(activity: AppCompatActivity) = activity.showAuthCodeDialog()
@JvmName("showAuthCodeDialogOf")
fun showAuthCodeDialog(context: Context) = context.showAuthCodeDialog()
@JvmName("showAuthCodeDialogOf")
fun showAuthCodeDialog(fragment: Fragment) = fragment.showAuthCodeDialog()

/**
 * Gives the same epoch milliseconds as the date itself, read through a Calendar in the default
 * time zone.
 */
fun Date.toMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.time = this

    return calendar.timeInMillis
}
/**
 * Parses this string with the given pattern, adds the days through Calendar, and formats the
 * result with the same pattern.
 */
fun String.addDaysToDate(format: String="MM-dd-yyyy", days: Int): String {
    var dateAsStr = ""
    try{

        val formatter = SimpleDateFormat(format)
        val calendar = Calendar.getInstance()
        try {
            // If parsing fails, an empty string is returned.
            // Both parse and format use the default locale.
            calendar.time = formatter.parse(this)
        } catch (e: ParseException) {
            e.printStackTrace()
            return dateAsStr
        }

        // Calendar carries over month and year boundaries, and a negative count moves the date
        // back.
        calendar.add(Calendar.DATE, days)
        dateAsStr = SimpleDateFormat(format).format(calendar.time)

        return dateAsStr
    }catch (e: Exception)
    {
        e.printStackTrace()
    }

    return dateAsStr
}
@JvmName("addDaysToDateOf")
fun addDaysToDate(date: String, format: String = "MM-dd-yyyy", days: Int): String = date.addDaysToDate(format, days)
/**
 * Uses the default locale; an unparseable string throws a ParseException instead of returning a
 * value.
 */
fun String.toDate(dateFormat: String): Date {
    return SimpleDateFormat(dateFormat).parse(this)
}
fun String.getMonth(): String {
    val date =  SimpleDateFormat("MM").format(this)

    return date
}
/**
 * Accepts an optional BE prefix followed by a 0 and nine more digits; for example, BE0123456789
 * and 0123456789 both match.
 */
fun String.isValidVatNumber(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    val patternStr = "(BE)?0[0-9]{9}"
    return this.matches(patternStr.toRegex())
}
fun ImageView.loadFromUrl(url: String, context: Context) {
    // Shows the bank placeholder while the image loads and fits the image inside the view.
    Glide.with(context).load(url).apply(RequestOptions().placeholder(R.drawable.ic_bank).fitCenter())
        .into(this)
}
fun Context.setWithCurrencySymbol(value:String):String
{

    // Uses the symbol saved under currency_symbol; if none is stored, the result starts with a
    // space.
    return "${loadPreferences("currency_symbol")} $value"
}
@JvmName("setWithCurrencySymbolOf")
fun setWithCurrencySymbol(context: Context, value: String): String = context.setWithCurrencySymbol(value)
fun Context.setWithMultiCurrencySymbol(symbol:String,value:String):String
{

    // Joins the given symbol and value with one space and ignores the context.
    return "$symbol $value"
}
@JvmName("setWithMultiCurrencySymbolOf")
fun setWithMultiCurrencySymbol(context: Context, symbol: String, value: String): String =
    context.setWithMultiCurrencySymbol(symbol, value)
fun Context.setWithCurrencySymbolNeg(value:String):String
{

    // Puts the minus sign between the symbol and the value, for example "symbol -5.00".
    return "${loadPreferences("currency_symbol")} -$value"
}
fun String.decode(): String {

    // DEFAULT decoding accepts line breaks and padding; input that is not valid Base64 throws an
    // IllegalArgumentException.
    val decodeValue: ByteArray = Base64.decode(this, Base64.DEFAULT)
    return String(decodeValue, Charset.forName("UTF-8"))

}
fun tintButton(
    btn: Button,
    background: Int,
    backgroundcolor: Int
) {
    // Reads the colour state list resource and tints a wrapped copy of the current background, so
    // each pressed or enabled state gets its own colour.
    val colors: ColorStateList = btn.getResources().getColorStateList(backgroundcolor)
    val wrappedDrawable = DrawableCompat.wrap(btn.getBackground())
    DrawableCompat.setTintList(wrappedDrawable, colors)
    btn.setBackground(wrappedDrawable)
}
/**
 * Copies the string into a new Editable, the type that getFormattedDate returns for EditText
 * fields.
 */
fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
@JvmName("toEditableOf")
fun toEditable(text: String): Editable = text.toEditable()

fun TextView.toMultiCurrency(companyValue: String="0.0", companySymbol: String="",currentValue:String="",currentSymbol:String="",isChanged:Boolean=false,
    isNegativeValueInBracket: Boolean = false, separator: Boolean = false, showSymbol: Boolean = true) {
    // The company amount is always shown; when isChanged is true, the current amount is shown on
    // the line above it.
    val company = multiCurrencyText(companyValue, companySymbol, isNegativeValueInBracket, separator, showSymbol)
    if(isChanged)
    { this.text = "${multiCurrencyText(currentValue, currentSymbol, isNegativeValueInBracket, separator, showSymbol)}\n$company" }
    else
    {
        this.text =   company
    }
}

fun EditText.toMultiCurrency(companyValue: String="0.0", companySymbol: String="",currentValue:String="",currentSymbol:String="",isChanged:Boolean=false,
    isNegativeValueInBracket: Boolean = false, separator: Boolean = false, showSymbol: Boolean = true) {
    // Same layout as the TextView version, written through setText.
    val company = multiCurrencyText(companyValue, companySymbol, isNegativeValueInBracket, separator, showSymbol)
    if(isChanged)
    { this.setText( "${multiCurrencyText(currentValue, currentSymbol, isNegativeValueInBracket, separator, showSymbol)}\n$company") }
    else
    {
        this.setText( company )
    }
}

/**
 * "symbol value" for toMultiCurrency: separator groups the whole part in thousands ("1,234.50"),
 * isNegativeValueInBracket shows "-5.00" as "(5.00)", and showSymbol = false leaves the symbol out.
 */
private fun multiCurrencyText(value: String, symbol: String, isNegativeValueInBracket: Boolean, separator: Boolean, showSymbol: Boolean): String {
    // The sign is removed first so grouping and brackets work on the digits alone.
    val digits = value.removePrefix("-")
    val whole = digits.substringBefore('.')
    // For example, "-1234.5" with separator on becomes "1,234" plus ".5"; a whole part that is not
    // a valid Long is kept unchanged, and grouping uses the default locale's separator.
    val number = if (separator) (whole.toLongOrNull()?.let { "%,d".format(it) } ?: whole) + digits.removePrefix(whole) else digits
    // With the bracket option, "-1234.5" becomes "(1,234.5)"; otherwise it becomes "-1,234.5".
    val signed = if (!value.startsWith("-")) number else if (isNegativeValueInBracket) "($number)" else "-$number"
    return if (showSymbol) "$symbol $signed" else signed
}
/**
 * Sets the same listener on every view the group references, looked up from the root view, since a
 * Group does not pass its own clicks on.
 */
public fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

fun View.fadeIn(duration: Long): Completable {
    // The subject completes only when the animation's end action runs.
    val subject = CompletableSubject.create()
    // The animation starts on subscribe, not when this function is called, so nothing happens
    // until the Completable is subscribed.
    return subject.doOnSubscribe { disposable ->
        ViewCompat.animate(this@fadeIn)
            .setDuration(duration)
            .alpha(1f)
            .withEndAction { subject.onComplete() }
    }
}
/**
 * Gson fills a new T from this JSON text; the bound limits T to JSONConvertable types.
 */
inline fun <reified T : JSONConvertable> String.toObject(): T{
    val gson = Gson()
    return gson.fromJson(this, T::class.java)
}

/**
 * True only when the view is an EditText and the touch falls outside its bounds; null or any other
 * view gives false.
 */
private fun View?.isShouldHideKeyboard(event: MotionEvent): Boolean {
    if (this != null && this is EditText) {
        val location = intArrayOf(0, 0)
        this.getLocationInWindow(location)
        // x and y are the view's top-left corner in window coordinates.
        val x = location[0]
        val y = location[1]
        // w holds the bottom edge (y plus height) and h holds the right edge (x plus width),
        // despite the names.
        val w = this.height + y
        val h = this.width + x
        // The comparisons are strict, so a touch exactly on an edge counts as outside.
        return !(event.x > x && event.x < h &&
                event.y > y && event.y <w

                )
    }
    return false
}




/**
 * Expects two digits, five capital letters, four digits, one capital letter, then two letters or
 * digits and an optional third, so only 14 or 15 characters can match.
 */
fun String.isValidGSTIN():Boolean
    {
        // An empty string fails before the pattern is checked.
        if(TextUtils.isEmpty(this))
        {
            return false
        }
        else
        {

            val REGEX_GSTIN = "^" +
                    "([0-9]){2}" +
                    "([A-Z]){5}" +
                    "([0-9]){4}" +
                    "([A-Z]){1}" +
                    "([0-9A-Z]){1}" +
                    "([0-9A-Z]){1}" +
                    "([0-9A-Z]){1}?" +
                    "$"


            return this.matches(REGEX_GSTIN.toRegex())
        }
    }
@JvmName("isValidGSTINOf")
fun isValidGSTIN(gstin: String): Boolean = gstin.isValidGSTIN()

/**
 * Same test as the private View form: true when the touch lies outside the given EditText.
 */
fun Context.isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
    if (v != null && v is EditText) {
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        val w = v.height + y
        val h = v.width + x
        return !(event.x > x && event.x < h &&
                event.y > y && event.y <w

                )
    }
    return false
}
@JvmName("isShouldHideKeyboardOf")
fun isShouldHideKeyboard(context: Context, v: View?, event: MotionEvent): Boolean = context.isShouldHideKeyboard(v, event)


@SuppressLint("Range")
fun Context.uriToImageFile(uri: Uri):File?{
    // Asks the resolver for the file path column of the image that the URI points to.
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    contentResolver.query(uri, projection, null, null, null)?.run {
        // An empty cursor or a null query result gives null.
        if (moveToFirst()) {
            val columnIndex = getColumnIndex(projection[0])
            val path = getString(columnIndex)
            // The cursor is closed before returning so it does not stay open.
            close()
            return File(path)
        }
        close()
    }
    return null
}
 /**
  * Requires a digit, a lowercase letter, an uppercase letter, one of @#$%^&+= and no whitespace,
  * with at least 4 characters; for example, "Ab1@" passes and "ab1@" fails.
  */
 inline fun String.checkStrongPassword(): Boolean {

    val pattern: Pattern
    val passwordRegex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#\$%^&+=])(?=\\S+\$).{4,}\$"
    pattern = Pattern.compile(passwordRegex)
    val matcher: Matcher = pattern.matcher(this)
    return matcher.find()
}

 fun getCurrentDate(format:String):String
{
    // Formats the current time with the default locale and time zone.
    val date = SimpleDateFormat(format).format(Date())

    return date
}
public fun Context.setViewEnableDisable(isEnable: Boolean, view: View) {
    // Only clickability changes, so the view keeps its enabled look, and a toast explains why it
    // does nothing.
    view.isClickable = isEnable
    if (!isEnable) {
        toast(getString(R.string.str_permission_to_perform_action))
    }
}

public fun Spinner.disable() {
    // Clears both enabled and clickable so the spinner cannot be opened; enable sets both back.
    isEnabled = false
    isClickable = false
}
@JvmName("disableOf")
fun disable(spinner: Spinner) = spinner.disable()

public fun Spinner.enable() {
    isEnabled = true
    isClickable = true
}
fun Context.isInRange(a: Double, b: Double, c: Double): Boolean {
    // The order of a and b does not matter and both ends count; for example, a 5.0, b 1.0 and c
    // 3.0 checks 3.0 in 1.0..5.0 and returns true.
    return if (b > a) c in a..b else c in b..a
}
