/*
 * Binds a list of contacts into recycled RecyclerView rows and lets one row at a time be expanded
 * by long press to reveal its action, badge and secondary controls. onCreateViewHolder builds each
 * holder once and calls setupClickListeners, which stores the holder in its views' tags so the
 * shared long-click listener can find it again. onBindViewHolder passes each contact to bindData,
 * which resolves the name, photo and search-match subtitle. currentExpandedPosition and
 * expandedViewHolder track the single expanded row. Every click ends in toHandleClickEvent, which
 * reopens the contact by row id for ContactCallback.
 */
package com.sydera.myids.contacts.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import enums.ContactSource
import sorting.SortMethod
import app.contacts.ContactCallback
import app.contacts.ContactCursor
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ImageLoader
import com.sydera.myids.util.StringUtils
import logging2.Logger2
import java.util.Base64
import java.util.Locale

class ContactListAdapter2(
    private val context: Context,
    private var dirContactSearchList: MutableList<Contact> = mutableListOf(),
    private val clickEventCallback: ContactCallback
) : RecyclerView.Adapter<ContactContentViewHolder>() {

    private val logTag = ContactListAdapter2::class.java.name
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded; set and cleared only by
     * setExpandedState.
     */
    private var currentExpandedPosition: Int = -1
    /**
     * Holder currently expanded, kept so a later long press or tap can collapse it; null when none
     * is expanded.
     */
    private var expandedViewHolder: ContactContentViewHolder? = null

    var isSearchActive = true
    /**
     * Source of the shown contacts, compared with ContactSource values; it decides which subtitle
     * and badge views bindData and the long-click listener show.
     */
    var contactsUse: Int = ContactSource.Exchange.value
    /**
     * Text the subtitle fields are matched against; while it is empty every non-empty field
     * matches, because contains("") is true.
     */
    private var searchFilterString = ""

    /**
     * Reads the holder from the view's tag, which setupClickListeners set, and makes the holder's
     * content and control layouts visible before expanding it. It returns true, so the long press
     * is consumed and no click follows it.
     */
    private val onLongClickListener = View.OnLongClickListener {
        Logger2.debug(logTag, "onLongClickListener")
        if (it != null) {
            try {
                if (it.tag is ContactContentViewHolder) {
                    val viewHolder = it.tag as ContactContentViewHolder
                    with(viewHolder) {
                        contentLayout.visibility = View.VISIBLE
                        if (isExpandable) {
                            actionLayout.visibility = View.VISIBLE
                            // For the native source with native contacts disabled, the badge and
                            // secondary layout are hidden; otherwise the badge shows only for
                            // non-Exchange sources.
                            if (contactsUse == ContactSource.Native.value && !AppSettings.getContactSourceManager()?.isNativeEnabled(
                                    MyIDsApplication.context
                                )!!
                            ) {
                                badgeView.visibility = View.GONE
                                secondaryLayout.visibility = View.GONE
                            } else {
                                if (contactsUse == ContactSource.Exchange.value)
                                    badgeView.visibility = View.GONE
                                else
                                    badgeView.visibility = View.VISIBLE
                                secondaryLayout.visibility = View.VISIBLE
                            }
                        } else
                            defaultLayout.visibility = View.VISIBLE
                        // This runs whether or not the row is expandable, so a non-expandable
                        // Exchange row also loses its badge under these build flavors.
                        if (contactsUse == ContactSource.Exchange.value) {
                            when {
                                MyIDsApplication.userSession?.buildFlavor?.isGood == true -> badgeView.visibility =
                                    View.GONE

                                MyIDsApplication.userSession?.buildFlavor?.isRestrictedFlavor == true -> badgeView.visibility =
                                    View.GONE
                            }
                        }

                        // Collapse the previous row before recording the new one:
                        // setExpandedState(…, true) clears expandedViewHolder, so the reverse
                        // order would collapse the row that was just expanded.
                        setExpandedState(expandedViewHolder, true)
                        setExpandedState(viewHolder, false)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(logTag, "OnLongClickListener exception  " + e.message)
            }
        }
        true
    }

    /**
     * Read once when the adapter is built, so currentIdentity must already be set at that point,
     * and later changes to the display order are not seen by this adapter.
     */
    private val sortByLastName: Boolean =
        MyIDsApplication.currentIdentity!!.contactsDisplayOrderMethod ==
                SortMethod.SORT_BY_LAST_NAME.value

    private var showCountLayout: Boolean

    init {
        contactsUse = ContactSource.Exchange.value
        showCountLayout = true
    }

    /**
     * Runs once per holder in onCreateViewHolder, not on every bind; the click lambdas read
     * viewHolder.itemPosition and contactRowId, which bindData refreshes whenever the holder is
     * recycled.
     */
    private fun setupClickListeners(viewHolder: ContactContentViewHolder) {
        try {
            with(viewHolder) {
                itemLayout.setOnLongClickListener(onLongClickListener)
                contentLayout.setOnLongClickListener(onLongClickListener)
                defaultLayout.setOnLongClickListener(onLongClickListener)
                itemLayout.tag = viewHolder
                contentLayout.tag = viewHolder
                defaultLayout.tag = viewHolder
                expandableLayout.tag = viewHolder
                expandableLayout.setOnExpandListener(expandListener)

                contentLayout.setOnClickListener { view ->
                    toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                }

                actionLayout.setOnClickListener { view ->
                    toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                }

                secondaryLayout.setOnClickListener { view ->
                    toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                }

                badgeView.setOnClickListener { view ->
                    toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                }

                // A tap on the row while another row is expanded only collapses that row and fires
                // no contact event.
                itemLayout.setOnClickListener { view ->
                    if (expandedViewHolder?.expandableLayout?.isExpanded == true) {
                        collapseExpandedItem()
                    } else {
                        Logger2.debug(
                            logTag, "setListener() :: Selected contact : " +
                                    "< ${dirContactSearchList[viewHolder.itemPosition].rowId}" +
                                    " , ${dirContactSearchList[viewHolder.itemPosition].getDisplayName()} >"
                        )
                        toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                    }
                }

                // The event fires first, then any expanded row is collapsed.
                defaultLayout.setOnClickListener { view ->
                    toHandleClickEvent(viewHolder, viewHolder.rootLayout, view)
                    collapseExpandedItem()
                }
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "onCreateViewHolder exception : " + e.message)
        }
    }

    /**
     * Any exception in this method is logged and ends the binding early, so views not yet set keep
     * what an earlier contact left in the recycled holder.
     */
    private fun bindData(
        viewHolder: ContactContentViewHolder,
        contact: ContactCursor?,
        position: Int
    ) {
        try {
            var contactName = resolveDisplayName(contact)
            viewHolder.photoPath = contact?.photoBase64
            viewHolder.itemPosition = position
            viewHolder.contactRowId = contact?.rowId!!
            var hasInitials = false

            // Without a local photo path, the name's initials stand in for the photo
            viewHolder.photoPath?.let { path ->
                if (!path.contains("/data/user/") && !path.contains("/display_photo/")) {
                    val initials = contactName?.let { ContactsUtil.getInitials(it) }
                    if (!TextUtils.isEmpty(initials)) {
                        viewHolder.photoPath = initials
                        hasInitials = true
                    }
                }
            }

            // A name built with a missing part, such as "null, Anna", becomes "Anna"; the
            // thumbnail value then gets the initials if they were made, or the cleaned name.
            if (!TextUtils.isEmpty(contactName) && contactName!!.contains("null")) {
                contactName = contactName.replace("null, ", "")
                if (hasInitials) {
                    contact?.setPhotoThumbnailUriValue(viewHolder.photoPath)
                } else {
                    contact?.setPhotoThumbnailUriValue(contactName)
                }
            } else if (hasInitials) {
                contact?.setPhotoThumbnailUriValue(viewHolder.photoPath)
            }

            // When no usable name is left, it is read again through the current user contact by
            // row id, and a fixed "no name" string is the last fallback.
            if (TextUtils.isEmpty(contactName) || contactName.equals("null", ignoreCase = true)) {
                val genericContact = GenericContact.getCurrentUserContact()
                try {
                    if (contact != null && genericContact.moveToId(contact.rowId)) {
                        contactName = ContactsUtil.getPrimaryDisplayName(genericContact)
                    }
                } finally {
                    genericContact.close()
                }
                if (TextUtils.isEmpty(contactName)) {
                    contactName = viewHolder.rootView.context.getString(R.string.No_name_contact)
                }
            }

            viewHolder.contactTypeId = contact?.statusFlags!!
            viewHolder.synced = contact.isSynced
            viewHolder.locked = contact.isLocked
            viewHolder.hasAccount = contact.hasAccount()

            viewHolder.headerLabel.visibility = View.GONE
            viewHolder.nameView?.text = contactName

            val syncRoot = contact.syncRoot
            // The email, job title and search-match lines show only for Exchange contacts while a
            // search is active; in every other case the title and detail views are hidden.
            if (contactsUse == ContactSource.Exchange.value) {
                if (isSearchActive) {
                    val email = contact.lookupUri
                    val jobTitle = contact.customLabel
                    with(viewHolder.titleView) {
                        if (email != null && email.isNotEmpty() && email != "null") {
                            visibility = View.VISIBLE
                            text = email
                        } else visibility = View.GONE
                    }

                    if (contact.hasAccount()) {
                        val formattedNumber = contact.sortMethod
                        val searchText = contact.searchText
                        val companyName = contact.label
                        val department = contact.displayNameAlt
                        Logger2.debug(
                            logTag,
                            "ContactDataInfo : $searchText  $searchFilterString formattedNumber $formattedNumber companyName $companyName department$department"
                        )

                        // The first field that contains the filter is shown as the subtitle,
                        // checked in the order number, company, department, search text. The
                        // number is matched case-sensitively, the others by comparing uppercase
                        // forms. Example: with filter "acme", number "555-0100" fails, then
                        // company "ACME Corp" matches and is shown.
                        when {
                            formattedNumber != null && formattedNumber.isNotEmpty() && formattedNumber != "null" &&
                                    formattedNumber.contains(searchFilterString) -> {
                                viewHolder.numberView.visibility = View.VISIBLE
                                viewHolder.numberView.text = formattedNumber
                            }

                            companyName != null && companyName.isNotEmpty() && companyName != "null" &&
                                    companyName.uppercase(Locale.ROOT)
                                        .contains(searchFilterString.uppercase(Locale.ROOT)) -> {
                                viewHolder.numberView.visibility = View.VISIBLE
                                viewHolder.numberView.text = companyName
                            }

                            department != null && department.isNotEmpty() && department != "null" &&
                                    department.uppercase(Locale.ROOT)
                                        .contains(searchFilterString.uppercase(Locale.ROOT)) -> {
                                viewHolder.numberView.visibility = View.VISIBLE
                                viewHolder.numberView.text = department
                            }

                            // A search-text match equal to the job title is not repeated here,
                            // because detailView already shows the job title.
                            searchText != null && searchText.isNotEmpty() && searchText != "null" &&
                                    searchText.uppercase(Locale.ROOT)
                                        .contains(searchFilterString.uppercase(Locale.ROOT)) &&
                                    searchText == jobTitle -> {
                                viewHolder.numberView.visibility = View.GONE
                            }

                            searchText != null && searchText.isNotEmpty() && searchText != "null" &&
                                    searchText.uppercase(Locale.ROOT)
                                        .contains(searchFilterString.uppercase(Locale.ROOT)) -> {
                                // A search-text match equal to the shown name, ignoring case, is
                                // hidden as well, since the name line already shows it.
                                if (contactName != null && contactName.equals(
                                        searchText,
                                        ignoreCase = true
                                    )
                                ) {
                                    viewHolder.numberView.visibility = View.GONE
                                } else {
                                    viewHolder.numberView.visibility = View.VISIBLE
                                    viewHolder.numberView.text = searchText
                                }
                            }

                            else -> viewHolder.numberView.visibility = View.GONE
                        }
                    }

                    if (!StringUtils.isEmptyOrNullString(jobTitle)) {
                        with(viewHolder.detailView) {
                            visibility = View.VISIBLE
                            text = jobTitle
                        }
                    } else viewHolder.detailView.visibility = View.GONE
                } else {
                    viewHolder.titleView.visibility = View.GONE
                    viewHolder.detailView.visibility = View.GONE
                }
            } else {
                viewHolder.titleView.visibility = View.GONE
                viewHolder.detailView.visibility = View.GONE
            }

            // Photo errors are caught here, so a bad image does not skip the favorite and
            // expansion setup that follows.
            try {
                viewHolder.photoView?.run {
                    // A non-empty syncRoot is decoded as Base64 image data; otherwise ImageLoader
                    // gets photoPath, which may now hold the initials.
                    if (syncRoot != null && syncRoot.isNotEmpty()) {
                        setImageBitmap(decodeBase64Photo(syncRoot))
                    } else {
                        ImageLoader.loadPhoto(
                            this@ContactListAdapter2.context,
                            viewHolder.photoPath,
                            contactName,
                            viewHolder.defaultPhoto,
                            this,
                            true
                        )
                    }
                }
            } catch (e: Exception) {
                Logger2.error(logTag, "getView() - exception: ${e.message}")
            }

            viewHolder.favoriteIndicator?.visibility =
                if (viewHolder.isFavorite) View.VISIBLE else View.INVISIBLE

            if (viewHolder.isFavorite) {
                viewHolder.favoriteIcon.setImageResource(2131231836)
                viewHolder.favoriteLabel.setText(R.string.unmark_favorite)
            } else {
                viewHolder.favoriteIcon.setImageResource(2131231735)
                viewHolder.favoriteLabel.setText(R.string.mark_favorite)
            }

            // Each bind collapses the row; only the second argument differs, for the position
            // stored in currentExpandedPosition.
            if (currentExpandedPosition >= 0 && currentExpandedPosition == position) {
                viewHolder.expandableLayout.setExpanded(false, false)
            } else {
                viewHolder.expandableLayout.setExpanded(false, true)
            }

        } catch (e: Exception) {
            Logger2.error(logTag, "BindData exception : " + e.message)
        }
    }

    /**
     * Collapses and forgets the expanded holder; it does nothing when no row is expanded.
     */
    private fun collapseExpandedItem() {
        expandedViewHolder?.apply {
            expandableLayout.setExpanded(false)
            expandedViewHolder = null
        }
    }

    /**
     * With isDefaultState true, collapses the holder and clears the tracking fields; with false,
     * records the holder and its position as expanded and then expands it. A null holder makes
     * this a no-op.
     */
    private fun setExpandedState(
        viewHolder: ContactContentViewHolder?,
        isDefaultState: Boolean
    ) {
        viewHolder?.run {
            try {
                if (isDefaultState) {
                    expandableLayout.setExpanded(false, true)
                    currentExpandedPosition = -1
                    expandedViewHolder = null
                } else {
                    currentExpandedPosition = itemPosition
                    expandedViewHolder = this
                    expandableLayout.setExpanded(true, true)
                }
            } catch (e: Exception) {
                Logger2.error(logTag, "doOnRequestExpandOrCollapse  exception" + e.message)
            }
        }
    }

    /**
     * Opens the current user contact, moves it to the holder's row id and passes its database to
     * the callback together with the row position and the clicked view. The contact is closed in
     * finally after onEvent returns or throws.
     */
    private fun toHandleClickEvent(
        viewHolder: ContactContentViewHolder,
        parentView: View,
        view: View
    ) {
        var genericContact: GenericContact? = null
        try {
            genericContact = GenericContact.getCurrentUserContact()
            genericContact.moveToId(viewHolder.contactRowId)
            clickEventCallback.onEvent(
                parentView,
                viewHolder.itemPosition,
                genericContact.getDatabase(),
                view
            )
        } catch (exc: Exception) {
            Logger2.error(logTag, "endEventToBaseFragment exception : " + exc.message)
        } finally {
            genericContact?.close()
        }
    }

    /**
     * java.util.Base64's basic decoder throws IllegalArgumentException on characters outside its
     * alphabet, such as line breaks; bindData catches it.
     */
    private fun decodeBase64Photo(photoBase64: String): Bitmap {
        val photoBytes = Base64.getDecoder().decode(photoBase64)
        return BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size)
    }

    /**
     * Uses displayNameAlt in place of the display name when sorting by last name and that value is
     * non-empty. If displayNameAlt is null, the !! throws inside the try and the name already read
     * is returned; a null contact gives null.
     */
    private fun resolveDisplayName(contact: ContactCursor?): String? {
        var contactName: String? = null
        try {
            contactName = contact?.getDisplayName()
            if (sortByLastName) {
                val formatted = contact?.displayNameAlt
                if (!TextUtils.isEmpty(formatted!!)) contactName = formatted
            }
        } catch (exc: Exception) {
            Logger2.error(logTag, "onBindViewHolder Exception: " + exc.message)
        }
        return contactName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactContentViewHolder {
        val viewHolder = ContactContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.contact_list_item, parent, false) as LinearLayout
        )
        setupClickListeners(viewHolder)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ContactContentViewHolder, position: Int) {
        try {
            bindData(holder, dirContactSearchList[position], position)
        } catch (e: Exception) {
            Logger2.error(logTag, "onBindViewHolder exception : ${e.message}")
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    fun setSearchFilterText(searchFilterText: String) {
        searchFilterString = searchFilterText
    }

    /**
     * Empties the previous list object, which may be the one passed to the constructor, then keeps
     * a new copy of contactList; the adapter is not notified here.
     */
    fun updateContactList(contactList: List<Contact>) {
        this.dirContactSearchList.clear()
        this.dirContactSearchList = contactList.toMutableList()
    }

    override fun getItemCount(): Int = dirContactSearchList.size
}
