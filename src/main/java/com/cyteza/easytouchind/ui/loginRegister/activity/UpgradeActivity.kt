/*
 * Shows an upgrade prompt. Its update button opens the store listing, or falls back to the
 * download URL of an Update object that arrives as JSON in the "myjson" extra. The stored
 * "androidUpgrade" flag is read in onCreate and hides the skip button when it is true. Skipping
 * calls setLoadingScreen, which reads the "splash", "pin" and "is_login" preferences to pick the
 * sign-in, login or passcode screen, starts it as a fresh task and finishes this one.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.github.javiersantos.appupdater.objects.Update
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loadPreferencesBool

class UpgradeActivity : AppCompatActivity() {
    var isAndroidUpgrade: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        val gson = Gson()
        val mUpdate =
            gson.fromJson(intent.getStringExtra("myjson"), Update::class.java)
        // Only the stored text true, in any letter case, yields true; an empty or any other value
        // leaves the skip button visible.
        isAndroidUpgrade = loadPreferences(this, "androidUpgrade").toBoolean()
        findViewById<TextView>(R.id.txtUpdate).setOnClickListener {
            val intent = intentToUpdate()
            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                // No store app available; fall back to the download URL
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mUpdate.urlToDownload.toString())
                    )
                )
            }
        }
        // When the upgrade is required, hiding skip leaves the update button as the only way
        // forward.
        if (isAndroidUpgrade) {
            findViewById<TextView>(R.id.txtSkip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtSkip).visibility = View.VISIBLE
        }
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.txtSkip).setOnClickListener {

            setLoadingScreen()
        }
    }

    internal fun intentToUpdate(): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "market://details?id=" +
                        "com.cyteza.easytouchind.mindooindia"
            )
        )
    }

    /**
     * Each branch adds CLEAR_TASK with NEW_TASK, so the next screen starts a new task with the old
     * back stack dropped, and finish() also closes this screen. Example: with splash true, pin
     * empty and is_login "true", the first two branches are skipped and PassCodeActivity opens
     * with type "set".
     */
    private fun setLoadingScreen() {
        val context = this
        if (!loadPreferencesBool(context, "splash")) {
            val intent = Intent(context, SignInSignUpActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else if (loadPreferences(
                context,
                "pin"
            ) == "" && loadPreferences(context, "is_login") != "true"
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("type", "check")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else if (loadPreferences(
                context,
                "pin"
            ) == "" && loadPreferences(context, "is_login") == "true"
        ) {
            val intent = Intent(context, PassCodeActivity::class.java)
            intent.putExtra("type", "set")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            // Reached whenever a pin is stored, whatever is_login holds, so the existing passcode
            // is checked.
            val intent = Intent(context, PassCodeActivity::class.java)
            intent.putExtra("type", "check")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

}
