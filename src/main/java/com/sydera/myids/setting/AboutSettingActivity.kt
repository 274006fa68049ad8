package com.sydera.myids.setting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2
import java.util.ArrayList

class AboutSettingActivity : SettingActivity() {

    override val TAG: String = "AboutSettingActivity"

    override fun isBackEnabled():Boolean = true

    init {
        // The initializer runs before onCreate, so layoutId already holds the about layout when
        // super.onCreate is called.
        layoutId = com.sydera.moviusgood.R.layout.setting_about_activity
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val getString = resources.getString(com.sydera.moviusgood.R.string.about_us)

        val actionBar = supportActionBar
        actionBar?.title = getString

        val userProfile = MyIDsApplication.userSession?.getProfile()
        //User image
        val img_about_us_portait = findViewById<View>(com.sydera.moviusgood.R.id.settings_about_us_image) as ImageView
        val filePath = userProfile?.imagePath()
        // TextUtils.isEmpty counts null as empty, so a missing profile or image path skips
        // decoding. decodeFile returns null for a file it cannot read, and the view then keeps its
        // default image.
        if (!TextUtils.isEmpty(filePath)) {
            val options = BitmapFactory.Options()

            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val userImg = BitmapFactory.decodeFile(filePath, options)
            if (userImg != null) {
                img_about_us_portait.setImageBitmap(userImg)
            }
        }

        img_about_us_portait.setOnClickListener { }


        val social_media_layout = findViewById<View?>(com.sydera.moviusgood.R.id.setting_link_layout) as LinearLayout
        val copyright_layout = findViewById<View?>(com.sydera.moviusgood.R.id.setting_copyright_layout) as LinearLayout

        Logger2.debug(TAG, "gs.getBranded(), Checking whether client is branding or not" + userProfile?.isBranded())
        // Social media links are only shown for branded clients outside the Good and UBS flavors
        if (userProfile != null && userProfile.isBranded() && !MyIDsApplication.userSession?.buildFlavor?.isGood!! && !MyIDsApplication.userSession?.buildFlavor?.isUbs!!) {
            // The order of these adds must match the order of ids in linkView, because links[i] is
            // paired with linkView[i] by index: 0 Facebook, 1 Twitter, 2 YouTube, 3 LinkedIn.
            val links = ArrayList<String?>()
            links.add(userProfile.facebookLink())
            links.add(userProfile.twitterLink())
            links.add(userProfile.youTubeLink())
            links.add(userProfile.linkedInLink())
            Logger2.debug(TAG, "gs.getLinkFacebook()" + userProfile.facebookLink() + ", gs.getLinkTwitter()" + userProfile.twitterLink() + ", gs.getLinkYouTube()" + userProfile.youTubeLink() + ", gs.getLinkLinkedIn()" + userProfile.linkedInLink())
            for (link in links) {
                if (TextUtils.isEmpty(link)) {
                }
            }

            val linkView = intArrayOf(
                    com.sydera.moviusgood.R.id.settings_link_facebook,
                    com.sydera.moviusgood.R.id.settings_link_twitter,
                    com.sydera.moviusgood.R.id.settings_link_youtube,
                    com.sydera.moviusgood.R.id.settings_link_linkedin)
            // Counts the visible icons. For example, with only the Twitter and LinkedIn links set,
            // count ends at 2 and the Facebook and YouTube icons are GONE.
            var count = 0
            for (i in linkView.indices) {
                // orEmpty turns a null link into "", so the click lambda captures a non-null
                // String.
                val link = links[i].orEmpty()
                val isEmpty = TextUtils.isEmpty(link)
                val view = findViewById<View?>(linkView[i]) as ImageView
                if (!isEmpty) {
                    count++
                    view.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val uri = Uri.parse(if (!link.startsWith("http")) "http://" + link else link)
                        if (uri != null) {
                            intent.data = uri
                            this@AboutSettingActivity.startActivity(intent)
                        }
                    }
                }
                view.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val layout_about = findViewById<View?>(com.solmetro.gd.resources.R.id.main_layout) as RelativeLayout
                val about_params = RelativeLayout.LayoutParams(layout_about.layoutParams)
                about_params.addRule(RelativeLayout.ABOVE, com.sydera.moviusgood.R.id.setting_link_layout)
                copyright_layout.layoutParams = (about_params)
            }
            Logger2.debug(TAG, "List of social media links are added in portal" + count)
            if (count == 0) {
                (findViewById<View?>(com.sydera.moviusgood.R.id.setting_link_layout) as LinearLayout).visibility = View.INVISIBLE
            }
        } else {
            Logger2.debug(TAG, "Social media links without branding")
            social_media_layout.visibility = View.INVISIBLE
            val layout_about = findViewById<View?>(com.solmetro.gd.resources.R.id.main_layout) as RelativeLayout
            val about_params = RelativeLayout.LayoutParams(layout_about.layoutParams)
            about_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            copyright_layout.layoutParams = (about_params)
        }
        val textView = findViewById<View?>(com.sydera.moviusgood.R.id.setting_about_us_version) as TextView
        // Any failure while reading the package info, such as NameNotFoundException, hides the
        // version text instead of crashing the screen.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val versionNumber = pInfo.versionName
            Logger2.info("About us app version", "Version: " + versionNumber)
            // For example, a versionName of 2.3 is shown as the about_us_version string, then a
            // space, then 2.3.
            textView.text = resources.getString(com.sydera.moviusgood.R.string.about_us_version) + " " + versionNumber
            textView.setTextColor(this.getColor(com.solmetro.gd.resources.R.color.black))
        } catch (e: Exception) {
            Logger2.error(TAG, "exception : " + e.message)
            textView.visibility = View.INVISIBLE
        }

    }

    companion object{

        private const val DEFAULT_LINK_FALLBACK = true
    }

}
