/*
 * Lists installed apps in a RecyclerView for choosing per-app tunnelling, with a search box that
 * filters the list. Selections go through a VpnTunnelingInterface callback that edits the
 * package-name list stored in MyPrefs. The callback reads that list fresh on every call and writes
 * it back whole.
 */
package com.al.monkvpn.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.al.monkvpn.R
import com.al.monkvpn.adapter.VpnTunnelingAdapter
import com.al.monkvpn.adapter.VpnTunnelingInterface
import com.al.monkvpn.utils.ApkInfoExtractor
import com.al.monkvpn.utils.MyPrefs

class VpnTunnelingActivity : AppCompatActivity() {
    private lateinit var tunnelingRv: RecyclerView
    private lateinit var vpnTunnelingAdapter: VpnTunnelingAdapter
    private lateinit var searchEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn_tunneling)
        supportActionBar?.hide()

        tunnelingRv=findViewById(R.id.tunnenling_rv)
        searchEt=findViewById(R.id.editText2)

        // The extractor is called once for each list argument, so the adapter's two lists come
        // from separate calls.
        val applist = ApkInfoExtractor(this).GetAllInstalledApkInfo()
        val tempList = ApkInfoExtractor(this).GetAllInstalledApkInfo()
        vpnTunnelingAdapter = VpnTunnelingAdapter(applist,tempList, object : VpnTunnelingInterface {
            // Toggles one package. A package already present is removed whatever removeOnly is,
            // and an absent one is added only when removeOnly is false. With stored [a]: ("a",
            // true) gives [], ("b", true) leaves [a], and ("b", false) gives [a, b]. The contains
            // check keeps duplicates out.
            override fun selected(packageName: String, removeOnly: Boolean) {
                val apps = MyPrefs.getApps(this@VpnTunnelingActivity).toMutableList()
                if (apps.contains(packageName)) {
                    apps.remove(packageName)
                } else if (!removeOnly){
                    apps.add(packageName)
                }

                MyPrefs.setApps(this@VpnTunnelingActivity, apps)
            }
        })

        tunnelingRv.addItemDecoration(DividerItemDecoration(tunnelingRv.context,  DividerItemDecoration.VERTICAL))
        tunnelingRv.layoutManager= LinearLayoutManager(this)
        tunnelingRv.adapter=vpnTunnelingAdapter

        searchEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Called on every keystroke with the full current text.
                vpnTunnelingAdapter.filter(s.toString())
            }
        })
    }

    /**
     * Signature of a layout onClick handler. It closes without saving anything, since each
     * selection is stored as it happens.
     */
    fun goBack(view: View) {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
