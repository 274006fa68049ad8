/*
 * Provides static helpers in a companion object: phone-number lookups for a contact through the
 * ContentResolver, plus small display, keyboard, layout and branding helpers for views. Each phone
 * lookup queries rows whose CONTACT_ID equals the given id and keeps only rows of the phone MIME
 * type. Where a row has no label, it is filled from a string array indexed by the phone type.
 * isDuplicateContact then drops any number whose digits match one already collected, and the
 * survivors are returned as ContactInfo entries. The identity's contactsUse decides whether the
 * platform Data table or the app's own provider is read, and two lookups read
 * MyIDsApplication.currentIdentity, so their result depends on which identity is current at call
 * time.
 */
package com.sydera.myids.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds as DataKinds
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sydera.branding.BrandingAssets
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.ContactInfo
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.provider.ContactsDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingsRegistry
import com.sydera.myids.setting.util.PlanIconUtil
import enums.ContactSource
import logging.Logger
import java.util.ArrayList

/**
 * Holds no instance state; every member is in the companion object, so callers use
 * ContactLookup.member without creating an instance.
 */
class ContactLookup {
    companion object {
        /**
         * Tag for the Logger calls in this class, except setBrandedBackgroundColor, which logs
         * under its own literal tag.
         */
        private const val logTag = "ViewUtil"
        /**
         * Scales by densityDpi/160 and rounds to a whole pixel, for example 10 dp at 480 dpi gives
         * 10 * 3 = 30.0. It reads the system Resources, so it ignores any per-context
         * configuration.
         */
        fun dpToPx(dp: Float): Float {
            return Math.round(
                dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)
            ).toFloat()
        }

        /**
         * Reads phone rows for the contact using the passed identity rather than the current one,
         * and stores the raw NUMBER column. The result is empty when the cursor is null or has no
         * rows. If anything throws, the stack trace is printed and the rows gathered up to that
         * point are returned.
         */
        @SuppressLint("Range")
        fun getContactPhoneNumbersForIdentity(
            context: Context,
            id: Long,
            identity: Identity,
        ): ArrayList<ContactInfo> {
            Logger.debug(logTag, "Fetching contacts based on the settings identity for Call Handling")
            val contactPhoneNumbers = ArrayList<ContactInfo>()
            var cur: Cursor? = null
            try {
                // Defaults to the app's own provider and its default column set; both are replaced
                // only for a Native identity.
                var contactUri: Uri = ContactsContentProvider.ContactsUris.dataUri()
                var contactProjection: Array<String> = ContactsDatabaseHelper.Columns.defaultColumns()
                // Single bound argument, so the id is passed as a selection argument rather than
                // built into the SQL text.
                val contactSelect = DataKinds.Phone.CONTACT_ID + "=?"
                // Native identities read the platform Data table, which holds every data kind for
                // a contact, so MIMETYPE is projected to filter for phone rows below.
                if (identity.contactsUse == ContactSource.Native.value) {
                    contactUri = ContactsContract.Data.CONTENT_URI
                    if (identity.contactsUse == ContactSource.Native.value) contactUri = ContactsContract.Data.CONTENT_URI
                    contactProjection = arrayOf(
                        DataKinds.Phone.MIMETYPE,
                        DataKinds.Phone.NUMBER,
                        DataKinds.Phone.TYPE,
                        DataKinds.Phone.LABEL,
                        DataKinds.Phone.IS_PRIMARY
                    )
                }
                // No sort order is given, so rows arrive in provider order, and that order decides
                // which of two same-digit numbers is kept.
                cur = context.contentResolver.query(
                    contactUri,
                    contactProjection,
                    contactSelect,
                    arrayOf(id.toString()),
                    null
                )
                // moveToFirst is needed before the do-while, because the loop body reads the
                // current row before the first moveToNext.
                if (cur != null && cur.count > 0 && cur.moveToFirst()) {
                    do {
                        val mimeType =
                            cur.getString(cur.getColumnIndex(DataKinds.Phone.MIMETYPE))
                        // contains rather than equals, so the platform phone type
                        // "vnd.android.cursor.item/phone_v2" also matches this prefix.
                        if (mimeType.contains("vnd.android.cursor.item/phone")) {
                            val phoneNumber =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.NUMBER))
                            var phoneLabel =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.LABEL))
                            // The label fallback runs for null and for empty labels alike; a
                            // non-empty custom label is kept as it is.
                            if (phoneLabel == null || phoneLabel.isEmpty()) {
                                val cType =
                                    cur.getString(cur.getColumnIndex(DataKinds.Phone.TYPE))
                                if (!TextUtils.isEmpty(cType)) {
                                    // TYPE is read as a string and used directly as the array
                                    // index, so TYPE "2" picks phoneTypes[2]. A non-numeric TYPE
                                    // throws here and ends the lookup through the catch.
                                    val postion = if (cType == null) 0 else cType.toInt()
                                    val phoneTypes: Array<String>
                                    // Exchange identities use their own label arrays, and the
                                    // multiline variant is chosen when AppUtils.hasMultiline() is
                                    // true; every other source uses phone_custom_phone_type.
                                    if (identity.contactsUse == ContactSource.Exchange.value) {
                                        if (AppUtils.hasMultiline()) phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type_multiline) else phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type)
                                    } else phoneTypes =
                                        context.resources.getStringArray(R.array.phone_custom_phone_type)
                                    // If TYPE is also empty, the label stays as read. A null label
                                    // then fails the non-null assertion at the add below, and the
                                    // catch returns the list built so far.
                                    phoneLabel = phoneTypes[postion]
                                }
                            }
                            // Only a stored value of exactly 1 counts as primary; 0, null (read as
                            // 0) or any other value gives false.
                            val isPrimary = cur.getInt(cur.getColumnIndex(DataKinds.Phone.IS_PRIMARY)) == 1
                            // Rows whose digits match an already collected number are skipped, so
                            // the first row seen for a number decides its label and primary flag.
                            if (!isDuplicateContact(
                                    contactPhoneNumbers,
                                    phoneLabel,
                                    phoneNumber
                                )
                            ) {
                                contactPhoneNumbers.add(
                                    ContactInfo(phoneLabel!!, phoneNumber, isPrimary)
                                )
                                // Logs the whole list after each addition, so the last log line
                                // shows the final result.
                                Logger.debug(
                                    logTag,
                                    "Contact related label and phone numbers$contactPhoneNumbers"
                                )
                            }
                        }
                    } while (cur.moveToNext())
                    cur.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                // Runs on every path, including after an exception, so the cursor is released even
                // when the loop throws partway through.
                cur?.close()
            }
            return contactPhoneNumbers
        }

        /**
         * Same flow as getContactPhoneNumbersForIdentity, but it uses
         * MyIDsApplication.currentIdentity and the provider's contactsUri. When no identity is
         * current, the safe call yields null, so neither the Native nor the Exchange branch
         * matches.
         */
        @SuppressLint("Range")
        fun getContactPhoneNumbers(context: Context, id: Long): ArrayList<ContactInfo> {
            val contactPhoneNumbers = ArrayList<ContactInfo>()
            var cur: Cursor? = null
            try {
                var contactUri: Uri = ContactsContentProvider.ContactsUris.contactsUri()
                var contactProjection: Array<String> = ContactsDatabaseHelper.Columns.defaultColumns()
                val contactSelect = DataKinds.Phone.CONTACT_ID + "=?"
                if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) {
                    contactUri = ContactsContract.Data.CONTENT_URI
                    if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) contactUri = ContactsContract.Data.CONTENT_URI
                    // NORMALIZED_NUMBER is added to the Native projection so the loop can prefer
                    // it over the number as the user typed it.
                    contactProjection = arrayOf(
                        DataKinds.Phone.MIMETYPE,
                        DataKinds.Phone.NUMBER,
                        DataKinds.Phone.NORMALIZED_NUMBER,
                        DataKinds.Phone.TYPE,
                        DataKinds.Phone.LABEL,
                        DataKinds.Phone.IS_PRIMARY
                    )
                }
                cur = context.contentResolver.query(
                    contactUri,
                    contactProjection,
                    contactSelect,
                    arrayOf(id.toString()),
                    null
                )
                if (cur != null && cur.count > 0 && cur.moveToFirst()) {
                    do {
                        val mimeType =
                            cur.getString(cur.getColumnIndex(DataKinds.Phone.MIMETYPE))
                        if (mimeType.contains("vnd.android.cursor.item/phone")) {
                            var phoneNumber =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.NUMBER))
                            // Prefer the normalized number when the provider has one
                            val normalizedNumber =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.NORMALIZED_NUMBER))
                            // A null normalized value keeps the raw NUMBER, so the list can mix
                            // normalized and raw forms; duplicates are still found because the
                            // comparison uses digits only.
                            if (normalizedNumber != null) phoneNumber = normalizedNumber
                            var phoneLabel =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.LABEL))
                            if (phoneLabel == null || phoneLabel.isEmpty()) {
                                val cType =
                                    cur.getString(cur.getColumnIndex(DataKinds.Phone.TYPE))
                                if (!TextUtils.isEmpty(cType)) {
                                    val postion = if (cType == null) 0 else cType.toInt()
                                    val phoneTypes: Array<String>
                                    // Label arrays follow the current identity's source here, not
                                    // a passed identity, so switching identities between calls can
                                    // change the labels.
                                    if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Exchange.value) {
                                        if (AppUtils.hasMultiline()) phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type_multiline) else phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type)
                                    } else phoneTypes =
                                        context.resources.getStringArray(R.array.phone_custom_phone_type)
                                    phoneLabel = phoneTypes[postion]
                                }
                            }
                            val isPrimary = cur.getInt(cur.getColumnIndex(DataKinds.Phone.IS_PRIMARY)) == 1
                            if (!isDuplicateContact(
                                    contactPhoneNumbers,
                                    phoneLabel,
                                    phoneNumber
                                )
                            ) {
                                contactPhoneNumbers.add(
                                    ContactInfo(phoneLabel!!, phoneNumber, isPrimary)
                                )
                                Logger.debug(
                                    logTag,
                                    "Contact related label and phone numbers$contactPhoneNumbers"
                                )
                            }
                        }
                    } while (cur.moveToNext())
                    cur.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                cur?.close()
            }
            return contactPhoneNumbers
        }

        /**
         * Like getContactPhoneNumbers, but it stores only NORMALIZED_NUMBER, and the Native
         * projection leaves out NUMBER. Rows with a null normalized number get a null phone
         * number, and isDuplicateContact never treats a null number as a duplicate.
         */
        @SuppressLint("Range")
        fun getExchangeContactNumbers(context: Context, id: Long): ArrayList<ContactInfo> {
            val contactPhoneNumbers = ArrayList<ContactInfo>()
            var cur: Cursor? = null
            try {
                var contactUri: Uri = ContactsContentProvider.ContactsUris.contactsUri()
                var contactProjection: Array<String> = ContactsDatabaseHelper.Columns.defaultColumns()
                val contactSelect = DataKinds.Phone.CONTACT_ID + "=?"
                if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) {
                    contactUri = ContactsContract.Data.CONTENT_URI
                    if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) contactUri = ContactsContract.Data.CONTENT_URI
                    // The column set differs from the other lookups: there is no NUMBER column,
                    // and NORMALIZED_NUMBER is the only number read.
                    contactProjection = arrayOf(
                        DataKinds.Phone.MIMETYPE,
                        DataKinds.Phone.NORMALIZED_NUMBER,
                        DataKinds.Phone.TYPE,
                        DataKinds.Phone.LABEL,
                        DataKinds.Phone.IS_PRIMARY
                    )
                }
                cur = context.contentResolver.query(
                    contactUri,
                    contactProjection,
                    contactSelect,
                    arrayOf(id.toString()),
                    null
                )
                if (cur != null && cur.count > 0 && cur.moveToFirst()) {
                    do {
                        val mimeType =
                            cur.getString(cur.getColumnIndex(DataKinds.Phone.MIMETYPE))
                        if (mimeType.contains("vnd.android.cursor.item/phone")) {
                            val phoneNumber =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.NORMALIZED_NUMBER))
                            var phoneLabel =
                                cur.getString(cur.getColumnIndex(DataKinds.Phone.LABEL))
                            if (phoneLabel == null || phoneLabel.isEmpty()) {
                                val cType =
                                    cur.getString(cur.getColumnIndex(DataKinds.Phone.TYPE))
                                if (!TextUtils.isEmpty(cType)) {
                                    val postion = if (cType == null) 0 else cType.toInt()
                                    val phoneTypes: Array<String>
                                    if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Exchange.value) {
                                        if (AppUtils.hasMultiline()) phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type_multiline) else phoneTypes =
                                            context.resources.getStringArray(R.array.phone_exchange_custom_phone_type)
                                    } else phoneTypes =
                                        context.resources.getStringArray(R.array.phone_custom_phone_type)
                                    phoneLabel = phoneTypes[postion]
                                }
                            }
                            // Same primary rule as the other lookups: only a stored 1 counts as
                            // primary.
                            val isPrimary = cur.getInt(cur.getColumnIndex(DataKinds.Phone.IS_PRIMARY)) == 1
                            if (!isDuplicateContact(
                                    contactPhoneNumbers,
                                    phoneLabel,
                                    phoneNumber
                                )
                            ) {
                                contactPhoneNumbers.add(
                                    ContactInfo(phoneLabel!!, phoneNumber, isPrimary)
                                )
                                Logger.debug(
                                    logTag,
                                    "Contact related label and phone numbers$contactPhoneNumbers"
                                )
                            }
                        }
                    } while (cur.moveToNext())
                    cur.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                cur?.close()
            }
            return contactPhoneNumbers
        }

        /**
         * Lists a contact's phone numbers and labels from the device's phone data.
         */
        @SuppressLint("Range")
        fun getPhoneNumbersByContactId(
            context: Context,
            contactId: Long
        ): ArrayList<ContactInfo> {
            // Unlike the three lookups above, this one always reads the platform phone table,
            // whatever the identity's source.
            val phoneNumbers = ArrayList<ContactInfo>()
            var cursor: Cursor? = null
            try {
                val whereClause = DataKinds.Phone.CONTACT_ID + " = ?"
                val selectionsArgs = arrayOf(contactId.toString())
                // A null projection returns all columns of the phone table, so every column read
                // by name in the loop is present.
                cursor = context.contentResolver.query(
                    DataKinds.Phone.CONTENT_URI,
                    null,
                    whereClause,
                    selectionsArgs,
                    null
                )
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {

                    do {
                        val mimeType =
                            cursor.getString(cursor.getColumnIndex(DataKinds.Phone.MIMETYPE))
                        if (mimeType.contains("vnd.android.cursor.item/phone")) {
                            val phoneNumber =
                                cursor.getString(cursor.getColumnIndex(DataKinds.Phone.NUMBER))
                            var phoneLabel =
                                cursor.getString(cursor.getColumnIndex(DataKinds.Phone.LABEL))
                            // Label fallback without a source check: the type always indexes
                            // phone_custom_phone_type.
                            if (TextUtils.isEmpty(phoneLabel)) {
                                // TYPE is read as an int here, so a null type reads as 0.
                                val cType =
                                    cursor.getInt(cursor.getColumnIndex(DataKinds.Phone.TYPE))
                                val phoneTypes: Array<String>
                                phoneTypes =
                                    context.resources.getStringArray(R.array.phone_custom_phone_type)
                                // The type is shifted by one here, unlike the other lookups, so
                                // TYPE 1 gives phoneTypes[0]. A type of 0 or below, or one past
                                // the array end, throws and ends the lookup through the catch.
                                phoneLabel = phoneTypes[cType - 1]
                            }
                            val isPrimary =
                                cursor.getInt(cursor.getColumnIndex(DataKinds.Phone.IS_PRIMARY)) == 1
                            if (!isDuplicateContact(phoneNumbers, phoneLabel, phoneNumber)) {
                                phoneNumbers.add(ContactInfo(phoneLabel!!, phoneNumber, isPrimary))
                                Logger.debug(
                                    logTag,
                                    "Contact related label and phone numbers$phoneNumbers"
                                )
                            }
                        }
                    } while (cursor.moveToNext())
                    cursor.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                cursor?.close()
            }
            return phoneNumbers
        }

        /**
         * Returns the contact's NAME_RAW_CONTACT_ID, or 0 when there is no matching row or the
         * query throws.
         */
        @SuppressLint("Range")
        private fun getRawContactId(context: Context, contactId: Long): Int {
            var rawContactID = 0
            var cursor: Cursor? = null
            try {
                // Filters the aggregate Contacts table by _ID and projects the single column read
                // below.
                cursor = context.contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts.NAME_RAW_CONTACT_ID),
                    ContactsContract.Contacts._ID + "=?",
                    arrayOf(contactId.toString() + ""),
                    null
                )
                if (cursor != null) {
                    if (cursor.count > 0) {
                        if (cursor.moveToFirst()) {
                            rawContactID =
                                cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID))
                            cursor.close()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            // 0 doubles as the "not found" value, so a caller cannot tell a missing contact from a
            // failed query.
            return rawContactID
        }

        /**
         * This returns density (for example 3.0) as a whole number, so density 3.0 gives 3. It
         * throws when appContext is null.
         */
        val deviceDensity: Int
            get() {
                val context = MyIDsApplication.context
                val resources = context?.resources
                val displayMetrics = resources?.displayMetrics
                // Truncation rather than rounding, so a density of 2.625 gives 2 and 1.5 gives 1.
                val density = displayMetrics!!.density
                return density.toInt()
            }

        /**
         * Physical pixels per inch along the screen's X axis, read from the application context's
         * display metrics. It throws through the non-null assertion when the context or its
         * resources are null.
         */
        val deviceXdpi: Float
            get() {
                val context = MyIDsApplication.context
                val resources: Resources?
                val displayMetrics: DisplayMetrics?
                if (context != null)
                    resources = context.resources
                else
                    resources = null
                if (resources != null)
                    displayMetrics = resources.displayMetrics
                else
                    displayMetrics = null
                return displayMetrics!!.xdpi
            }

        /**
         * Sizes the call button as a square from the screen's horizontal dpi and pins it
         * bottom-center with a bottom margin. It then makes the image with id resId fill the
         * button and pads both views. The button's existing layout params are replaced, so the
         * parent must be a RelativeLayout for the rules to apply.
         */
        fun styleCallButton(button: RelativeLayout, resId: Int) {
            val resources: Resources = button.context.resources
            val metrics = resources.displayMetrics
            val width = metrics.xdpi
            val density = metrics.density
            // Density below or equal to 2 uses 1.8, strictly between 2 and 3 uses 1.9, and 3 or
            // above keeps 2.0.
            var multiplier = 2.0
            if(density <= 2) {
                multiplier = 1.8
            }
            else if(density > 2 && density < 3) {
                multiplier = 1.9
            }

            // Worked case: xdpi 400 at density 2.625 uses 1.9, so the side is 400 * 1.9 / 4 = 190
            // px.
            val circleSize = ((width * multiplier) / 4).toInt()
            val wrapParams = RelativeLayout.LayoutParams(circleSize, circleSize)
            wrapParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            wrapParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            wrapParams.addRule(RelativeLayout.CENTER_VERTICAL)
            // Margin and padding scale with xdpi too, so at 400 dpi the bottom margin is 20 px and
            // the padding is 400 / 15 = 26 px after integer division.
            val margin = width.toInt() / 20
            wrapParams.setMargins(0, 0, 0, margin)
            button.layoutParams = wrapParams
            val padding = width.toInt() / 15
            button.setPadding(padding, padding, padding, padding)
            // findViewById would return null if resId were not a child of the button; the non-null
            // ImageView type turns that into an exception.
            val innerImage: ImageView = button.findViewById(resId)
            innerImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val matchParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            matchParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            matchParams.addRule(RelativeLayout.CENTER_VERTICAL)
            innerImage.layoutParams = matchParams
            innerImage.setPadding(padding, padding, padding, padding)
        }

        val screenMetrics: Unit
            get() {
                val context = MyIDsApplication.context
                val resources: Resources? = context?.resources
                val metrics: DisplayMetrics? = resources?.displayMetrics
            }

        /**
         * determine whether point is inside the view's frame (regardless of visible portion or not)
         */
        fun isPointInView(view: View, x: Int, y: Int): Boolean {
            val rect = Rect()
            val location = IntArray(2)
            view.getDrawingRect(rect)
            view.getLocationOnScreen(location)
            // The drawing rect starts at the view's scroll offset, so for an unscrolled view it is
            // (0, 0, width, height). Offsetting it by the on-screen position means x and y must be
            // screen coordinates. Rect.contains excludes the right and bottom edges.
            rect.offset(location[0], location[1])
            return rect.contains(x, y)
        }

        /**
         * Falls back to the home drawable when identity is null. The context must be non-null, or
         * the assertion throws.
         */
        fun getIdentityIcon(context: Context?, identity: Identity?): Drawable? {
            var iconDrawable = context!!.getDrawable(R.drawable.home)
            if (identity != null) {
                val allIcons = PlanIconUtil.allHomeIcons
                // The stored setting is a one-based position into allHomeIcons, so "3" selects
                // index 2.
                var strPos = SettingsRegistry.getSettingValue(SettingItem.IdentityIcon, identity)
                var settIconPosion = 0
                if (!TextUtils.isEmpty(strPos)) {
                    // Integer.valueOf throws on a non-numeric setting, and nothing here catches
                    // it.
                    settIconPosion = java.lang.Integer.valueOf(strPos).toInt()
                    settIconPosion -= 1
                } else {
                    settIconPosion = 0
                }
                // Out-of-range positions, including a stored "0" that becomes -1, fall back to the
                // first icon.
                if (settIconPosion < 0 || settIconPosion >= allIcons.size) {
                    settIconPosion = 0
                }
                iconDrawable = context.getDrawable(allIcons[settIconPosion])
            }
            return iconDrawable
        }


        /**
         * Fills a new Point with the width and height, in pixels, that the default display reports
         * through getSize.
         */
        fun getDisplaySize(ctx: Context): Point {
            val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.getDefaultDisplay()
            val size = Point()
            display.getSize(size)
            return size
        }

        /**
         * Does nothing unless the view's current layout params support margins. requestLayout
         * makes the new margins take effect on the next layout pass.
         */
        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            if (view.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val p = view.getLayoutParams() as ViewGroup.MarginLayoutParams
                p.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }

        /**
         * Compares digits only, through PhoneNumberFormatter.removeNonDigits, so "(555) 123-4567"
         * and "5551234567" count as the same number.
         */
        private fun isDuplicateContact(
            contactInfoCollection: java.util.ArrayList<ContactInfo>, phoneLabel: String?, phoneNumber: String?,
        ): Boolean {
            try {
                // An empty or null candidate number is never a duplicate, so such rows are always
                // added.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    val iterator = contactInfoCollection.iterator()
                    while (iterator.hasNext()) {
                        val collectedContact = iterator.next()
                        val collectedPhoneLabel: String? = collectedContact.label
                        val collectedPhoneNumber: String? = collectedContact.phoneNumber
                        // Both branches return true on a digit match, so a duplicate is found
                        // whatever the labels are. A matching label only skips the log line.
                        if (PhoneNumberFormatter.removeNonDigits(phoneNumber) == PhoneNumberFormatter.removeNonDigits(
                                collectedPhoneNumber
                            )
                            &&
                            phoneLabel == collectedPhoneLabel
                        ) {
                            return true
                        } else if (PhoneNumberFormatter.removeNonDigits(phoneNumber)
                            == PhoneNumberFormatter.removeNonDigits(collectedPhoneNumber)
                        ) {
                            Logger.debug(
                                logTag,
                                "Contact related label and phone which are duplicate its not displaying"
                            )
                            return true
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any exception during the scan is logged and the candidate is treated as new.
                Logger.error(logTag, "exception : ${exception.message}")
            }
            return false
        }
        /**
         * Silently ignores a null context or view. SHOW_IMPLICIT asks for the keyboard as an
         * implicit request rather than a forced one.
         */
        fun showKeyboard(context: Context?, view: View?) {
            if (context != null && view != null) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Hides the keyboard tied to the view's window token, so the view must be attached for the
         * token to be non-null. Flags 0 requests no special hide behavior.
         */
        fun hideKeyboard(context: Context?, view: View?) {
            if (context != null && view != null) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        /**
         * Recolors a view's background with the branded dialer color. The cast expects
         * BrandingAssets to return a ColorDrawable or null; any other drawable type throws a
         * ClassCastException.
         */
        fun setBrandedBackgroundColor(v: View?) {
            if (v != null) {
                val brandingColor = BrandingAssets.getDrawable(BrandingAssets.DrawableKey.DIALER_COLOR) as ColorDrawable?

                val discoveredColorView = v
                val discoveredColorDrawable = discoveredColorView.background

                // Only GradientDrawable backgrounds, such as shape drawables, can take setColor
                // here. Any other background, or a missing branding color, leaves the view
                // unchanged.
                if (discoveredColorDrawable != null && brandingColor != null && discoveredColorDrawable is GradientDrawable) {
                    val gradientDrawable: GradientDrawable = discoveredColorDrawable
                    Logger.debug("ViewUtils", "setBrandedBackgroundClr")
                    gradientDrawable.setColor(brandingColor.color)
                }
            }
        }

        /**
         * Same as setBrandedBackgroundColor, but it uses the ACTION_BAR branding key and does not
         * log.
         */
        fun setActionBarBackgroundColor(v: View?) {
            if (v != null) {
                val brandingColor =
                    BrandingAssets.getDrawable(BrandingAssets.DrawableKey.ACTION_BAR) as ColorDrawable?

                val discoveredColorView = v
                val discoveredColorDrawable = discoveredColorView.background
                if (discoveredColorDrawable != null && brandingColor != null && discoveredColorDrawable is GradientDrawable) {
                    val gradientDrawable: GradientDrawable = discoveredColorDrawable
                    gradientDrawable.setColor(brandingColor.color)
                }
            }
        }
    }
}
