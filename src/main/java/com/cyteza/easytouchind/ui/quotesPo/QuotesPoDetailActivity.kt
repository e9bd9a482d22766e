package com.cyteza.easytouchind.ui.quotesPo

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.quotesPoList.Permission
import com.cyteza.easytouchind.utils.replaceFragment

/**
 * Shows QuotesPoDetailFragment for the quote or purchase order tapped in QuotesPoListingFragment
 * ("Data" id, "isSaleQuote", "quoteType", "permission"). The fragment closes itself by popping
 * the back stack, so the screen finishes once the back stack is empty. Like MainActivity, it passes
 * the results of the screens the fragment starts through it on to the fragment.
 */
class QuotesPoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes_po_detail)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        if (savedInstanceState == null) {
            replaceFragment(
                QuotesPoDetailFragment.newInstance(
                    intent.getStringExtra("Data").toString(),
                    "",
                    intent.getStringExtra("quoteType").toString(),
                    intent.getBooleanExtra("isSaleQuote", false),
                    intent.getSerializableExtra("permission") as Permission?
                ),
                QuotesPoDetailFragment.TAG,
                R.id.fragment_container,
                supportFragmentManager
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
