/*
 * Binds the rows of a contact list to ContactContentViewHolder views, taking each row either from
 * a payload or from the model positioned as a ContactCursor. For each row it works out a display
 * name, an initials or photo value, a count footer on the last row and, for Exchange contacts
 * during a search, a secondary line showing whichever field matches the search filter. A long
 * press opens one row's action panel. The adapter tracks that row in currentExpandedPosition and
 * expandedViewHolder, which the long-click, click and bind paths all read and reset. Most taps are
 * forwarded through notifyEndEvent to the ContactCallback together with the current user contact's
 * database. The search filter, search flag and contacts source are read only at bind time, so
 * changing them has no effect until rows are bound again.
 */
package com.sydera.myids.contacts.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.ContactInfo
import com.sydera.myids.contacts.model.ContactListModel
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.contacts.utils.ContactPopup
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.ContactLookup
import com.sydera.myids.util.ImageLoader
import com.sydera.myids.util.StringUtils
import app.contacts.ContactCallback
import app.contacts.ContactCursor
import viewholders.ContactViewHolder
import enums.ContactSource
import sorting.SortMethod
import logging2.Logger2
import java.util.Base64
import java.util.Locale

// Adapter for the contact list rows with expandable action icons
class ContactContentAdapter(model: LocalDatabase?, eventCallback: ContactCallback?, private var showCountLayout: Boolean, searchFilter: String) : ContactListAdapter(model, eventCallback) {
    private val logTag = "ContactContentAdapter"
    /**
     * Set by onCreateViewHolder. bindContact later reads it with !! to get a Context for
     * ImageLoader, so it depends on at least one holder having been created before any row is
     * bound.
     */
    private var parentGroup: ViewGroup? = null

    /**
     * A single listener instance is shared by every holder's row and content layout. It finds the
     * holder through the view's tag.
     */
    private val onLongClickListener = View.OnLongClickListener { v -> onLongClick(v) }

    /**
     * Position of the row whose action panel was last opened by a long press, or -1 when no row is
     * open. bindContact compares it with each bound position to choose the second argument of
     * setExpanded.
     */
    private var currentExpandedPosition = -1
    /**
     * The holder whose panel is open, or null. At most one is tracked, and opening another row
     * first collapses this one.
     */
    private var expandedViewHolder: ContactContentViewHolder? = null

    /**
     * Fixed at construction from the current identity. A later change of display order on the
     * identity is not seen until a new adapter is built.
     */
    private val sortByLastName: Boolean
    private var searchActive = false
    /**
     * Compared against several contact fields in bindContact while searchActive is true, mostly by
     * an upper-case containment check in Locale.ROOT.
     */
    private var searchFilterString = searchFilter
    /**
     * Holds a ContactSource value. It starts at -1 and is replaced in init by the identity's
     * setting, and it can be overridden later through setContactsUse.
     */
    private var contactsUse = -1

    /**
     * Requires a current identity. If MyIDsApplication.currentIdentity is null, the !! on the next
     * line throws and the adapter cannot be constructed.
     */
    init {
        val identity = MyIDsApplication.currentIdentity
        contactsUse = identity?.contactsUse!!
        // identity is known to be non-null here because the !! above would otherwise have thrown.
        // Last-name ordering makes getDisplayName prefer displayNameAlt.
        sortByLastName = identity.contactsDisplayOrderMethod == SortMethod.SORT_BY_LAST_NAME.value
    }

    /**
     * Only stores the filter and does not rebind. The caller has to refresh the list for visible
     * rows to pick up the new text.
     */
    fun setSearchFilterString(searchFilterString: String) {
        this.searchFilterString = searchFilterString
    }

    fun getSearchFilterString(): String {
        return searchFilterString
    }

    /**
     * Overrides the source taken from the identity. It changes the Exchange branches in
     * bindContact, onLongClick and the call paths on their next run.
     */
    fun setContactsUse(contactsUse: Int) {
        this.contactsUse = contactsUse
    }

    fun getContactsUse(): Int {
        return contactsUse
    }

    /**
     * The search-only secondary lines are drawn only when this flag is true and contactsUse is
     * Exchange.
     */
    fun setSearchActive(enabled: Boolean) {
        this.searchActive = enabled
    }

    fun isSearchActive(): Boolean {
        return searchActive
    }

    /**
     * Partial-update path. With a non-empty payload, its first element is taken as the
     * ContactCursor to bind. With an empty payload, nothing beyond the super call happens here.
     */
    override fun onBindViewHolder(viewHolder: ContactViewHolder, position: Int, payload: List<Any>) {
        super.onBindViewHolder(viewHolder, position, payload)
        try {
            if (payload.isNotEmpty()) {
                // Only the first payload entry is used. A payload of another type throws
                // ClassCastException, which the catch below logs, and the row keeps its earlier
                // content.
                val item = payload[0] as ContactCursor
                if (model != null) {
                    val holder = viewHolder as ContactContentViewHolder
                    bindContact(holder, item, position)
                }
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "onBindViewHolder Exception: " + e.message)
        }
    }

    /**
     * Without a model the list is empty.
     */
    override fun getItemCount(): Int = model?.count() ?: 0

    /**
     * Full bind path. If moveToPosition fails, bindContact is skipped and the recycled holder
     * keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        try {
            // The model itself is bound as the contact, so it must implement ContactCursor. The
            // position check runs before every bind.
            if (model != null && model!!.moveToPosition(position)) {
                val item = holder as ContactContentViewHolder
                val contact = model as ContactCursor
                bindContact(item, contact, position)
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "onBindViewHolder exception : " + e.message)
        }
    }

    /**
     * Creates one row holder and wires all of its listeners once. Later binds only change the
     * content and visibility of these views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // Remembered so that bindContact can reach a Context when it passes the photo load to
        // ImageLoader.
        parentGroup = parent
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout parameters.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.contact_list_item, parent, false)
        // The root of contact_list_item must be a LinearLayout. This cast sits outside the try, so
        // a different root type would throw from onCreateViewHolder.
        val vh = ContactContentViewHolder(v as LinearLayout)
        // A failure while wiring listeners is only logged, and the holder is still returned,
        // possibly with some listeners missing.
        try {
            vh.getRowView().setOnLongClickListener(onLongClickListener)
            vh.getContentLayout().setOnLongClickListener(onLongClickListener)
            // The row, its texts' content layout and the expand layout carry the holder as their
            // tag; onLongClick reads it back from the clicked view.
            vh.getRowView().tag = vh
            vh.getContentLayout().tag = vh
            vh.getExpandLayout().tag = vh
            // The expand layout reports expand changes to the holder's own listener; the adapter
            // keeps its own state in currentExpandedPosition and expandedViewHolder.
            vh.getExpandLayout().setOnExpandListener(vh.getExpandListener())
            // The content, call, email, message and favourite taps all end in notifyEndEvent. The
            // callback tells them apart by the view it receives.
            vh.getContentLayout().setOnClickListener { v -> onRowClick(vh, v) }
            vh.getCallIconView().setOnClickListener { v -> onCallIconClick(vh, v) }
            vh.getEmailIconView().setOnClickListener { v -> onEmailIconClick(vh, v) }
            vh.getMessageIconView().setOnClickListener { v -> onMessageIconClick(vh, v) }
            // A tap on the row collapses an open panel instead of being forwarded, as
            // onExpandRowClick shows.
            vh.getRowView().setOnClickListener { v -> onExpandRowClick(vh, v) }
            // The close control forwards the tap first and then collapses the open panel.
            vh.getCloseView().setOnClickListener { v -> onCloseClick(vh, v) }
            vh.getFavoriteIconView().setOnClickListener { v -> notifyEndEvent(vh, vh.getRowContainer(), v) }
        } catch (e: Exception) {
            Logger2.error(logTag, "onCreateViewHolder exception : " + e.message)
        }
        return vh
    }

    /**
     * Fills one row from a contact cursor. It resolves the name, the initials or photo value, the
     * flags, the count footer, the Exchange search lines, the image, the favourite state and the
     * collapsed panel, in that order. Any exception is logged and ends the bind early.
     */
    private fun bindContact(holder: ContactContentViewHolder, item: ContactCursor?, position: Int) {
        try {
            var displayName = getDisplayName(item)
            // The holder's photo value starts as the contact's base64 photo field. It may be
            // replaced below by initials, and it is later passed to ImageLoader when there is no
            // syncRoot.
            holder.setPhoto(item?.photoBase64)

            var initialsSet = false
            val photo = holder.getPhoto()
            // A photo value whose text has neither "/data/user/" nor "/display_photo/" in it is
            // swapped for the name's initials. A value containing either fragment is kept as the
            // photo.
            if (photo != null && ((!photo.contains("/data/user/")) && (!photo.contains("/display_photo/")))) {
                // use the initials unless the photo points to a stored contact picture
                val initials = displayName?.let { ContactsUtil.getInitials(it) }
                // If there is no name or no initials can be formed, the photo value is left as it
                // was and initialsSet stays false.
                if (!TextUtils.isEmpty(initials)) {
                    holder.setPhoto(initials)
                    initialsSet = true
                }
            }

            if (!TextUtils.isEmpty(displayName)) {
                // Removes every "null, " fragment from the name; for example, "null, Anna" becomes
                // "Anna". The contact's thumbnail value is then set to the initials if they were
                // chosen, otherwise to the cleaned name.
                if (displayName!!.contains("null")) {
                    displayName = displayName.replace("null, ", "")
                    if (item != null) {
                        if (initialsSet) {
                            item.setPhotoThumbnailUriValue(holder.getPhoto())
                        } else {
                            item.setPhotoThumbnailUriValue(displayName)
                        }
                    }
                } else {
                    // When the name has no "null" in it, the thumbnail value changes only when
                    // initials were chosen.
                    if (initialsSet) {
                        // the initials were set - store them on the contact
                        if (item != null) {
                            item.setPhotoThumbnailUriValue(holder.getPhoto())
                        }
                    }
                }
            } else {
                // An empty name can still have initialsSet true only if the initials came from
                // something else. getInitials is called only with a non-null name, so this branch
                // stores them the same way.
                if (initialsSet) {
                    // the initials were set - store them on the contact
                    if (item != null) {
                        item.setPhotoThumbnailUriValue(holder.getPhoto())
                    }
                }
            }

            // if the displayName is empty then we need to extract something for the UI
            if (TextUtils.isEmpty(displayName) || displayName.equals("null", true)) {
                // The fallback opens the current user contact and looks up the row by
                // item.rowIdCurrent. The contact is closed whether or not the row was found.
                val contact = GenericContact.getCurrentUserContact()
                if (item != null) {
                    if (contact.moveToId(item.rowIdCurrent)) {
                        displayName = ContactsUtil.getPrimaryDisplayName(contact)
                    }
                }
                contact.close()
                // If the primary-name lookup finds nothing, or item is null, the row shows the
                // No_name_contact string.
                if (TextUtils.isEmpty(displayName)) {
                    // no primary display name - just go with the Default of No Name
                    displayName = holder.getView().context.getString(R.string.No_name_contact)
                }
            }
            // If item is null, the !! throws here and the outer catch ends the bind. From here on
            // item is treated as non-null.
            holder.setFlags(item?.statusFlags!!)
            holder.setSynced(item.isSynced)
            holder.setLocked(item.isLocked)
            holder.setAccount(item.hasAccount())
            // the count row is only shown below the last item when enabled
            if (showCountLayout) {
                // The footer appears only on the last position. For example, with a count of 3
                // only position 2 shows "3 " followed by contacts_screen_title. With a count of 1,
                // position 0 uses contact_text instead.
                if (model != null && position == model!!.count() - 1) {
                    holder.getCountLayout().visibility = View.VISIBLE
                    // The plural or singular label is chosen by whether the count is above 1.
                    val countString: String =
                        holder.getView().context.getString(if (model!!.count() > 1) R.string.contacts_screen_title else R.string.contact_text)
                    holder.getCountText().text =
                        model?.count().toString() + " " + countString
                } else holder.getCountLayout().visibility = View.GONE
            } else holder.getCountLayout().visibility = View.GONE

            // The name shown is the one resolved above, so it may be cleaned, taken from the
            // fallback lookup, or the No_name_contact string.
            holder.getNameView()?.text = displayName
            // Read before the branching so that the photo step below can decode it when it is
            // present.
            val syncRoot = item.syncRoot
            // The lookup, secondary and custom-label lines are filled only for Exchange contacts
            // while a search is active; otherwise the lookup and custom-label views are hidden
            // below.
            if (contactsUse == ContactSource.Exchange.value) {
                if (searchActive) {
                    //use search keyword.
                    val lookupUriTxt = item.lookupUri
                    val customLabel = item.customLabel
                    // Here and throughout this branch, a value counts as missing when it is null,
                    // empty or the literal text "null".
                    if (lookupUriTxt == null || lookupUriTxt.isEmpty() || lookupUriTxt == "null") {
                        //lookupUri is null.
                        holder.getLookupView().visibility = View.GONE
                    } else {
                        holder.getLookupView().visibility = View.VISIBLE
                        holder.getLookupView().text = lookupUriTxt
                    }
                    // For contacts with an account, the secondary line shows the first field that
                    // matches the filter, in this order: formattedNumber, companyName, department,
                    // contactSearchText. If none matches, the line is hidden.
                    if (item.hasAccount()) {
                        // The display fields are read from differently named cursor columns:
                        // sortMethod gives the number, label the company, displayNameAlt the
                        // department and searchText the search text.
                        val formattedNumber = item.sortMethod
                        val contactSearchText = item.searchText
                        val companyName = item.label
                        val department = item.displayNameAlt
                        // Logs the candidate values and the filter at debug level for every bound
                        // Exchange row during a search.
                        Logger2.debug(
                            logTag,
                            "ContactDataInfo : " + contactSearchText + "  " + searchFilterString + " formattedNumber " + formattedNumber + " companyName " + companyName + " department" + department
                        )
                        // With no number, the cascade starts from companyName. The branch further
                        // below, where a number exists but does not match, repeats the same chain.
                        if (formattedNumber == null || formattedNumber.isEmpty() || formattedNumber == "null") {
                            //formattedNumber is null
                            if (companyName == null || companyName.isEmpty() || companyName == "null") {
                                //companyName is  null
                                if (department == null || department.isEmpty() || department == "null") {
                                    //department is  null
                                    if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                        //contactSearchText is null
                                        holder.getFormattedNumberView().visibility = View.GONE
                                    } else {
                                        //contactSearchText is not null
                                        if (contactSearchText.uppercase(Locale.ROOT)
                                                .contains(searchFilterString.uppercase(Locale.ROOT))
                                        ) {
                                            // The search text is shown only when it matches the
                                            // filter and differs from customLabel, compared
                                            // exactly, and from the display name, compared
                                            // ignoring case. For example, a name "Anna Smith" with
                                            // search text "anna smith" hides the line.
                                            if (contactSearchText == customLabel) {
                                                //same with lookup  email address
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            } else if (!displayName.equals(
                                                    contactSearchText,
                                                    ignoreCase = true
                                                )
                                            ) {
                                                // Reached only when no number, company or department
                                                // was usable, and the search text passed the checks
                                                // above.
                                                holder.getFormattedNumberView().visibility =
                                                    View.VISIBLE
                                                holder.getFormattedNumberView()
                                                    .text = contactSearchText
                                            } else {
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            // The search text is present but does not contain the
                                            // filter, so nothing is shown.
                                            holder.getFormattedNumberView().visibility = View.GONE
                                        }
                                    }
                                } else {
                                    //department is  not null
                                    if (department.uppercase(Locale.ROOT)
                                            .contains(searchFilterString.uppercase(Locale.ROOT))
                                    ) {
                                        //display department.
                                        holder.getFormattedNumberView().visibility = View.VISIBLE
                                        // The department wins over the search text once the
                                        // company is missing and the department matches; for
                                        // example, the filter "sal" matches "Sales" after both are
                                        // upper-cased.
                                        holder.getFormattedNumberView().text = department
                                    } else {
                                        // When the department is present but does not match, the
                                        // search text is tried under the same three checks.
                                        if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                            //contactSearchText is null
                                            holder.getFormattedNumberView().visibility = View.GONE
                                        } else {
                                            //contactSearchText is not null
                                            if (contactSearchText.uppercase(Locale.ROOT)
                                                    .contains(searchFilterString.uppercase(Locale.ROOT))
                                            ) {
                                                if (contactSearchText == customLabel) {
                                                    //same with lookup  email address
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                } else if (!displayName.equals(
                                                        contactSearchText,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.VISIBLE
                                                    holder.getFormattedNumberView()
                                                        .text = contactSearchText
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            } else {
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            }
                                        }
                                    }
                                }
                            } else {
                                //companyName is not null
                                if (companyName.uppercase(Locale.ROOT)
                                        .contains(searchFilterString.uppercase(Locale.ROOT))
                                ) {
                                    //display company.
                                    holder.getFormattedNumberView().visibility = View.VISIBLE
                                    // The company is shown as soon as it matches, before the
                                    // department or search text are looked at.
                                    holder.getFormattedNumberView().text = companyName
                                } else {
                                    // The company did not match, so the department and then the
                                    // search text are tried exactly as in the no-company branch.
                                    if (department == null || department.isEmpty() || department == "null") {
                                        //department is  null
                                        if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                            //contactSearchText is null
                                            holder.getFormattedNumberView().visibility = View.GONE
                                        } else {
                                            //contactSearchText is not null
                                            if (contactSearchText.uppercase(Locale.ROOT)
                                                    .contains(searchFilterString.uppercase(Locale.ROOT))
                                            ) {
                                                if (contactSearchText == customLabel) {
                                                    //same with lookup  email address
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                } else if (!displayName.equals(
                                                        contactSearchText,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.VISIBLE
                                                    holder.getFormattedNumberView()
                                                        .text = contactSearchText
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            } else {
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            }
                                        }
                                    } else {
                                        //department is not null
                                        if (department.uppercase(Locale.ROOT)
                                                .contains(searchFilterString.uppercase(Locale.ROOT))
                                        ) {
                                            //use department as the searchKeyword,
                                            holder.getFormattedNumberView().visibility = View.VISIBLE
                                            // Same department step as above, reached here after a
                                            // company that did not match.
                                            holder.getFormattedNumberView().text = department
                                        } else {
                                            //display contactSearchText
                                            if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                                //contactSearchText is null
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            } else {
                                                //contactSearchText is not null
                                                if (contactSearchText.uppercase(Locale.ROOT)
                                                        .contains(
                                                            searchFilterString.uppercase(
                                                                Locale.ROOT
                                                            )
                                                        )
                                                ) {
                                                    // Same search-text checks as the other branches: it
                                                    // must match, differ from customLabel and differ
                                                    // from the display name ignoring case.
                                                    if (contactSearchText == customLabel) {
                                                        //same with lookup  email address
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    } else if (!displayName.equals(
                                                            contactSearchText,
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.VISIBLE
                                                        holder.getFormattedNumberView()
                                                            .text = contactSearchText
                                                    } else {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    }
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            //formattedNumber is not null
                            if (formattedNumber.contains(searchFilterString)) {
                                //use formattedNumber as the searchKeyword.
                                holder.getFormattedNumberView().visibility = View.VISIBLE
                                // The number is shown only when it contains the filter as is.
                                // Unlike the other fields, this check does not upper-case either
                                // side.
                                holder.getFormattedNumberView().text = formattedNumber
                            } else {
                                // A number that does not match falls through to the same company,
                                // department and search-text chain used when there is no number.
                                if (companyName == null || companyName.isEmpty() || companyName == "null") {
                                    //companyName is  null
                                    if (department == null || department.isEmpty() || department == "null") {
                                        //department is  null
                                        if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                            //contactSearchText is null
                                            holder.getFormattedNumberView().visibility = View.GONE
                                        } else {
                                            //contactSearchText is not null
                                            if (contactSearchText.uppercase(Locale.ROOT)
                                                    .contains(searchFilterString.uppercase(Locale.ROOT))
                                            ) {
                                                if (contactSearchText == customLabel) {
                                                    //same with lookup  email address
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                } else if (!displayName.equals(
                                                        contactSearchText,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.VISIBLE
                                                    holder.getFormattedNumberView()
                                                        .text = contactSearchText
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            } else {
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            }
                                        }
                                    } else {
                                        //department is  not null
                                        if (department.uppercase(Locale.ROOT)
                                                .contains(searchFilterString.uppercase(Locale.ROOT))
                                        ) {
                                            //display department.
                                            holder.getFormattedNumberView().visibility = View.VISIBLE
                                            holder.getFormattedNumberView().text = department
                                        } else {
                                            if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                                //contactSearchText is null
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            } else {
                                                //contactSearchText is not null
                                                if (contactSearchText.uppercase(Locale.ROOT)
                                                        .contains(
                                                            searchFilterString.uppercase(
                                                                Locale.ROOT
                                                            )
                                                        )
                                                ) {
                                                    if (contactSearchText == customLabel) {
                                                        //same with lookup  email address
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    } else if (!displayName.equals(
                                                            contactSearchText,
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.VISIBLE
                                                        holder.getFormattedNumberView()
                                                            .text = contactSearchText
                                                    } else {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    }
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    //companyName is not null
                                    if (companyName.uppercase(Locale.ROOT)
                                            .contains(searchFilterString.uppercase(Locale.ROOT))
                                    ) {
                                        //display company.
                                        holder.getFormattedNumberView().visibility = View.VISIBLE
                                        // The company shown after a number that did not match.
                                        holder.getFormattedNumberView().text = companyName
                                    } else {
                                        // The company did not match after the number, so the
                                        // department is tried next.
                                        if (department == null || department.isEmpty() || department == "null") {
                                            //department is  null
                                            if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                                //contactSearchText is null
                                                holder.getFormattedNumberView().visibility =
                                                    View.GONE
                                            } else {
                                                //contactSearchText is not null
                                                if (contactSearchText.uppercase(Locale.ROOT)
                                                        .contains(
                                                            searchFilterString.uppercase(
                                                                Locale.ROOT
                                                            )
                                                        )
                                                ) {
                                                    if (contactSearchText == customLabel) {
                                                        //same with lookup  email address
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    } else if (!displayName.equals(
                                                            contactSearchText,
                                                            ignoreCase = true
                                                        )
                                                    ) {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.VISIBLE
                                                        holder.getFormattedNumberView()
                                                            .text = contactSearchText
                                                    } else {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    }
                                                } else {
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                }
                                            }
                                        } else {
                                            //department is not null
                                            if (department.uppercase(Locale.ROOT)
                                                    .contains(searchFilterString.uppercase(Locale.ROOT))
                                            ) {
                                                //use department as the searchKeyword,
                                                holder.getFormattedNumberView().visibility =
                                                    View.VISIBLE
                                                // The department shown after both the number and the
                                                // company failed to match.
                                                holder.getFormattedNumberView().text = department
                                            } else {
                                                //display contactSearchText
                                                if (contactSearchText == null || contactSearchText.isEmpty() || contactSearchText == "null") {
                                                    //contactSearchText is null
                                                    holder.getFormattedNumberView().visibility =
                                                        View.GONE
                                                } else {
                                                    //contactSearchText is not null
                                                    if (contactSearchText.uppercase(Locale.ROOT)
                                                            .contains(
                                                                searchFilterString.uppercase(
                                                                    Locale.ROOT
                                                                )
                                                            )
                                                    ) {
                                                        // This is the last step of the cascade; if the
                                                        // search text fails any of its checks, the line is
                                                        // hidden.
                                                        if (contactSearchText == customLabel) {
                                                            //same with lookup  email address
                                                            holder.getFormattedNumberView().visibility =
                                                                View.GONE
                                                        } else if (!displayName.equals(
                                                                contactSearchText,
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            holder.getFormattedNumberView().visibility =
                                                                View.VISIBLE
                                                            holder.getFormattedNumberView()
                                                                .text = contactSearchText
                                                        } else {
                                                            holder.getFormattedNumberView().visibility =
                                                                View.GONE
                                                        }
                                                    } else {
                                                        holder.getFormattedNumberView().visibility =
                                                            View.GONE
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Outside the hasAccount check: the custom label is shown whenever StringUtils
                    // reports it non-empty and ContactsUtil accepts it as an email address.
                    if (!StringUtils.isEmptyOrNullString(customLabel) && ContactsUtil.isValidEmail(
                            customLabel!!
                        )
                    ) {
                        //use customLabel as the searchKeyword.
                        holder.getCustomLabelView().visibility = View.VISIBLE
                        holder.getCustomLabelView().text = customLabel
                    } else holder.getCustomLabelView().visibility = View.GONE
                } else {
                    // Exchange rows outside a search hide the lookup and custom-label lines.
                    holder.getLookupView().visibility = View.GONE
                    holder.getCustomLabelView().visibility = View.GONE
                }
            } else {
                // Contacts from a source other than Exchange never show these two lines.
                holder.getLookupView().visibility = View.GONE
                holder.getCustomLabelView().visibility = View.GONE
            }
            // The image step has its own try, so a failed decode or load is logged without
            // skipping the favourite and panel updates below.
            try {
                if (holder.getPhotoView() != null) {
                    // A non-empty syncRoot is taken as base64 image data and decoded directly.
                    // Otherwise ImageLoader gets the photo or initials value, the name and both
                    // target views.
                    if (!syncRoot.isNullOrEmpty()) {
                        holder.getPhotoView().setImageBitmap(decodePhoto(syncRoot))
                    } else {
                        // The last argument tells ImageLoader whether the model is a
                        // ContactListModel. parentGroup must have been set by onCreateViewHolder.
                        ImageLoader.loadContactImage(
                            parentGroup!!.context,
                            holder.getPhoto(),
                            displayName,
                            holder.getInitialsView(),
                            holder.getPhotoView(),
                            model is ContactListModel
                        )
                    }
                }
            } catch (ex: Exception) {
                Logger2.error(logTag, "getView() - exception: " + ex.message)
            }
            // INVISIBLE, not GONE, so the row keeps the space of the favourite marker when it is
            // hidden.
            if (holder.getFavoriteView() != null) {
                holder.getFavoriteView().visibility =
                    if (holder.isFavorite()) View.VISIBLE else View.INVISIBLE
            }
            // The favourite action's icon and label switch to the unmark form for favourites and
            // to the mark form otherwise.
            if (holder.isFavorite()) {
                holder.getFavoriteIconView().setImageResource(R.drawable.remove_favorite)
                holder.getFavoriteLabelView().setText(R.string.unmark_favorite)
            } else {
                holder.getFavoriteIconView().setImageResource(R.drawable.add_favorite)
                holder.getFavoriteLabelView().setText(R.string.mark_favorite)
            }
            // Every bound row is collapsed. The row at currentExpandedPosition passes false as the
            // second argument and all others pass true; with -1, every row passes true.
            if (currentExpandedPosition >= 0 && currentExpandedPosition == position) {
                holder.getExpandLayout().setExpanded(false, false)
            } else {
                holder.getExpandLayout().setExpanded(false, true)
            }
        } catch (ex: Exception) {
            // Any failure in the steps above stops the rest of this bind, leaving later views as
            // the recycled holder had them.
            Logger2.error(this.logTag, "BindData exception : " + ex.message)
        }
    }

    /**
     * Returns the contact's display name. With last-name ordering it returns displayNameAlt
     * instead when that is non-empty. It returns null if the contact is null or reading the name
     * throws.
     */
    private fun getDisplayName(contact: ContactCursor?): String? {
        var displayName: String? = null
        try {
            // A null contact gives a null name here. With last-name ordering, the !! below then
            // throws and is caught, so null is returned.
            displayName = contact?.getDisplayName()
        } catch (ex: Exception) {
            Logger2.error(
                this.logTag, "onBindViewHolder Exception: " + ex.message
            )
            // A failure reading the name returns null, so last-name ordering is not applied.
            return null
        }

        try {
            // With last-name ordering a non-empty statusLabel replaces the name. If statusLabel
            // is null, the !! throws and is caught, and the name is kept.
            if (sortByLastName) {
                // For example, with last-name ordering, a name "Anna Smith" and displayNameAlt
                // "Smith, Anna" give "Smith, Anna". An empty displayNameAlt keeps "Anna Smith".
                val statusLabel = contact?.displayNameAlt!!
                if (!TextUtils.isEmpty(statusLabel))
                    displayName = statusLabel
            }
        } catch (ex: Exception) {
            Logger2.error(this.logTag, "onBindViewHolder Exception: " + ex.message)
        }
        return displayName
    }

    /**
     * The four handlers below each forward the tap unchanged. The callback decides what to do from
     * the view passed in.
     */
    private fun onRowClick(holder: ContactContentViewHolder, v: View) {
        notifyEndEvent(holder, holder.getRowContainer(), v)
    }

    private fun onCallIconClick(holder: ContactContentViewHolder, v: View) {
        notifyEndEvent(holder, holder.getRowContainer(), v)
    }

    private fun onEmailIconClick(holder: ContactContentViewHolder, v: View) {
        notifyEndEvent(holder, holder.getRowContainer(), v)
    }

    private fun onMessageIconClick(holder: ContactContentViewHolder, v: View) {
        notifyEndEvent(holder, holder.getRowContainer(), v)
    }

    /**
     * While a panel is open, a tap on any row only collapses it, and the callback is not told.
     * With nothing open, the tap is forwarded.
     */
    private fun onExpandRowClick(holder: ContactContentViewHolder, v: View) {
        if (expandedViewHolder != null && expandedViewHolder!!.getExpandLayout().isExpanded) {
            collapseExpanded()
        } else notifyEndEvent(holder, holder.getRowContainer(), v)
    }

    /**
     * The callback is notified before the panel closes, so the row is still expanded when the
     * event arrives.
     */
    private fun onCloseClick(holder: ContactContentViewHolder, v: View) {
        notifyEndEvent(holder, holder.getRowContainer(), v)
        collapseExpanded()
    }

    /**
     * Sets up and opens the action panel for the long-pressed row. It then collapses the
     * previously open panel and expands this one.
     */
    private fun onLongClick(v: View?): Boolean {
        Logger2.debug(this.logTag, "onLongClickListener")
        if (v != null) {
            try {
                // The holder is read back from the tag set in onCreateViewHolder. A view without a
                // ContactContentViewHolder tag is ignored.
                if (v.tag is ContactContentViewHolder) {
                    val holder = v.tag as ContactContentViewHolder
                    holder.getContentLayout().visibility = View.VISIBLE
                    // Rows with a phone number show the call icon and possibly the message and
                    // email icons. Rows without one show the close control instead, and their icon
                    // visibilities are left as they were.
                    if (holder.hasPhoneNumber()) {
                        holder.getCallIconView().visibility = View.VISIBLE
                        var sourceAllowed = true
                        // For the Native source, the current identity must be allowed by the
                        // contact source manager. If it is not, the message and email icons are
                        // hidden. If the manager is null, the !! throws, the catch logs it, and
                        // the panel does not open.
                        if (contactsUse == ContactSource.Native.value) {
                            val contactSourceManager = AppSettings.getContactSourceManager()
                            val isSourceAllowed =
                                contactSourceManager?.isSourceAllowed(MyIDsApplication.currentIdentityId)!!
                            if (!isSourceAllowed) {
                                holder.getMessageIconView().visibility = View.GONE
                                holder.getEmailIconView().visibility = View.GONE
                                sourceAllowed = false
                            }
                        }
                        // When allowed, email is always shown. Message is shown for every source
                        // except Exchange.
                        if (sourceAllowed) {
                            if (contactsUse == ContactSource.Exchange.value) {
                                holder.getMessageIconView().visibility = View.GONE
                            } else holder.getMessageIconView().visibility = View.VISIBLE
                            holder.getEmailIconView().visibility = View.VISIBLE
                        }
                    } else holder.getCloseView().visibility = View.VISIBLE
                    // For Exchange, the message icon is hidden again when the build flavour is
                    // marked good, or when it is not good but is a custom flavour.
                    if (contactsUse == ContactSource.Exchange.value) {
                        val buildFlavor = MyIDsApplication.userSession?.buildFlavor?.isGood == true
                        if (!buildFlavor) {
                            if (MyIDsApplication.userSession?.buildFlavor?.isCustomFlavor == true) {
                                holder.getMessageIconView().visibility = View.GONE
                            }
                        } else {
                            holder.getMessageIconView().visibility = View.GONE
                        }
                    }
                    // The old panel is collapsed first because collapsing clears
                    // expandedViewHolder and currentExpandedPosition. Doing it after the expand
                    // would wipe the new row's state. If the old holder is this one, it is
                    // collapsed and then reopened.
                    if (expandedViewHolder != null) onRequestExpandOrCollapse(
                        expandedViewHolder!!,
                        true
                    )
                    onRequestExpandOrCollapse(holder, false)
                }
            } catch (ex: Exception) {
                Logger2.error(
                    this.logTag, "OnLongClickListener exception  " + ex.message
                )
            }
        }
        // Always returns true so that the long press is consumed and no ordinary click follows it.
        return true
    }

    /**
     * Forwards a tap to the callback with the row container, the holder's position, the clicked
     * view and the database of a current user contact moved to the holder's contact id.
     */
    private fun notifyEndEvent(
        holder: ContactContentViewHolder,
        rowView: RelativeLayout,
        view: View
    ) {
        var contact: GenericContact? = null
        try {
            contact = GenericContact.getCurrentUserContact()
            // The contact id on the holder is widened to Long for the lookup. The moveToId result
            // is not read.
            contact.moveToId(holder.contactId.toLong())
            val db = contact.getDatabase()
            // The callback runs synchronously, before the finally block closes the contact.
            callback?.onEvent(rowView, holder.getPosition(), db, view)
        } catch (ex: Exception) {
            Logger2.error(this.logTag, "endEventToBaseFragment exception : " + ex.message)
        } finally {
            // The contact is closed even when the lookup or the callback throws.
            if (contact != null) contact.close()
        }
    }

    /**
     * Decodes base64 text with the basic java.util.Base64 decoder and turns the bytes into a
     * Bitmap. Input the decoder rejects throws IllegalArgumentException, which bindContact's inner
     * try logs.
     */
    private fun decodePhoto(photo: String): Bitmap {
        val image = Base64.getDecoder().decode(photo)
        val decodedByte = BitmapFactory.decodeByteArray(image, 0, image.size)
        return decodedByte
    }

    /**
     * Public entry for collapsing the open panel. Unlike onRequestExpandOrCollapse, it clears only
     * expandedViewHolder and leaves currentExpandedPosition unchanged.
     */
    fun collapseExpanded() {
        if (expandedViewHolder != null) {
            val expandLayout = expandedViewHolder!!.getExpandLayout()
            // Uses the one-argument form of setExpanded, unlike the two-argument calls elsewhere.
            expandLayout?.setExpanded(false)
            expandedViewHolder = null
        }
    }

    /**
     * With collapse true, it closes the holder's panel and clears both tracking fields. With
     * false, it records the holder and its position and then expands it. A null holder is ignored.
     */
    private fun onRequestExpandOrCollapse(holder: ContactContentViewHolder?, collapse: Boolean) {
        if (holder != null) {
            try {
                if (collapse) {
                    holder.getExpandLayout().setExpanded(false, true)
                    // Reset so that no bound row is treated as the open one any more.
                    currentExpandedPosition = -1
                    expandedViewHolder = null
                } else {
                    // Recorded before the expand call so that the state is in place however
                    // setExpanded reacts.
                    currentExpandedPosition = holder.getPosition()
                    expandedViewHolder = holder
                    holder.getExpandLayout().setExpanded(true, true)
                }
            } catch (ex: Exception) {
                Logger2.error(this.logTag, "doOnRequestExpandOrCollapse  exception" + ex.message)
            }
        }
    }

    /**
     * Returns a current user contact moved to contactId, or null if the id is not found.
     */
    private fun findContactById(contactId: Long): GenericContact? {
        var contact: GenericContact? = null
        try {
            contact = GenericContact.getCurrentUserContact()
            // On failure, the contact is closed here so that only a contact positioned on the row
            // leaves this method.
            val success = contact.moveToId(contactId)
            if (!success) {
                contact.close()
                contact = null
            }
        } catch (ex: Exception) {
            Logger2.error(logTag, "getContactForId Exception: " + ex.message)
            // The contact is closed and null is returned when moveToId fails or throws; a
            // contact returned on success stays open and the caller closes it.
            contact?.close()
            contact = null
        }
        return contact
    }

    /**
     * Places a call for a contact from its phone numbers. With one number it calls that number.
     * With several it shows a picker. With none it shows a toast. A null id only shows the
     * cannot_find_contact toast.
     */
    private fun callContact(view: View, contactId: Int?) {
        Logger2.info(this.logTag, "Contact list call button clicked")
        if (contactId == null) {
            Toast.makeText(view.context, R.string.cannot_find_contact, Toast.LENGTH_SHORT).show()
            return
        }
        // Numbers come from ContactLookup. A null or empty result leads to the
        // contact_has_no_number toast at the end.
        val phonesArray = ContactLookup.getContactPhoneNumbers(view.context, contactId.toLong())
        if (phonesArray != null && phonesArray.size > 0) {
            // The single-number case logs the call at once. For Exchange contacts it may also copy
            // the contact into the visible group, as below.
            if (phonesArray.size == 1) {
                val phoneNumber = phonesArray[0].phoneNumber
                if (phoneNumber != null) {
                    AppUtils.logContactAction(view.context, phoneNumber, contactId, null, "call", false)
                    if (contactsUse == ContactSource.Exchange.value) {
                        // For Exchange, the contact must exist locally. If findContactById returns
                        // null, only the logging above happens.
                        val contact = findContactById(contactId.toLong())
                        if (contact != null) {
                            val tempContact = GenericContact.getCurrentUserContact()
                            // Checks whether any current-identity row has sync1 starting with this
                            // contact's last-updated timestamp. For example, a timestamp of 12345
                            // gives the LIKE pattern "12345%".
                            var exist = tempContact.queryContacts(
                                "identity=? AND sync1 like ?",
                                arrayOf(
                                    MyIDsApplication.currentIdentityId.toString(),
                                    StringBuffer(contact.getLastUpdatedTimestampValue().toString() + "%").toString()
                                ), null
                            )
                            // tempContact is closed here once the query has run.
                            tempContact.close()
                            // Only when no such row exists is the contact marked as visible, given
                            // the next colour from ColorGenerator as its identity type, and saved
                            // by id.
                            if (!exist) {
                                contact.setInVisibleGroup(true)
                                contact.setIdentityType(ColorGenerator.getInstance()!!.nextColor())
                                contact.updateById(contactId.toLong())
                                // True only when the identity's defaultInboundCalling is exactly
                                // "data" or "wifi". A missing identity or setting gives false.
                                val isDefaultInboundCalling =
                                    MyIDsApplication.currentIdentity?.defaultInboundCalling.let { it == "data" || it == "wifi" }

                                // With data or wifi inbound calling, the updated contact is handed
                                // to the contact source manager. Otherwise onCallPlaced runs with
                                // the current identity, if there is one.
                                if (isDefaultInboundCalling == true) {
                                    val contactSourceManager = AppSettings.getContactSourceManager()
                                    contactSourceManager?.updateContact(contact)

                                } else {
                                    val identity = MyIDsApplication.currentIdentity
                                    if (identity != null)
                                        onCallPlaced(view, identity, contactId.toLong())
                                }
                            }
                            // The contact from findContactById is closed whether or not it was
                            // updated.
                            contact.close()
                        }
                    }
                }
            } else if (phonesArray.size > 1) {
                // With more than one number, a popup lists them, and the chosen entry goes to
                // onPhoneNumberPicked with this adapter and the popup.
                val contactPopup = ContactPopup(view.context)
                contactPopup.setOnItemClickListener { adapter, vw, position, id -> onPhoneNumberPicked(contactId, this, contactPopup, adapter, vw, position, id) }
                contactPopup.show(view, phonesArray)
            }
        } else Toast.makeText(view.context, R.string.contact_has_no_number, Toast.LENGTH_SHORT).show()
    }

    /**
     * Handles a number picked in the popup. It logs the call with that number, runs the same
     * Exchange check and update as the single-number path, and then dismisses the popup.
     */
    private fun onPhoneNumberPicked(
        contactId: Int,
        adapter: ContactContentAdapter,
        contactPopup: ContactPopup,
        parent: AdapterView<*>,
        vw: View,
        position: Int,
        id: Long
    ) {
        // The popup's adapter must hold ContactInfo items; the chosen item's phoneNumber is the
        // one logged.
        val info = parent.getItemAtPosition(position) as ContactInfo
        AppUtils.logContactAction(vw.context, info.phoneNumber, contactId, null, "call", false)
        // Reads contactsUse and findContactById through the adapter argument rather than this, so
        // it follows that adapter's source setting.
        if (adapter.contactsUse == ContactSource.Exchange.value) {
            val contact = adapter.findContactById(contactId.toLong())
            if (contact != null) {
                val tempContact = GenericContact.getCurrentUserContact()
                val exist = tempContact.queryContacts(
                    "identity=? AND sync1 like ?",
                    arrayOf(
                        MyIDsApplication.currentIdentityId.toString(),
                        StringBuffer(contact.getLastUpdatedTimestampValue().toString() + "%").toString()
                    ), null
                )
                tempContact.close()
                // Same rule as in callContact: only a contact with no row whose sync1 starts with
                // its timestamp is updated, handed to the source manager or passed to
                // onCallPlaced.
                if (!exist) {
                    contact.setInVisibleGroup(true)
                    contact.setIdentityType(ColorGenerator.getInstance()!!.nextColor())
                    contact.updateById(contactId.toLong())
                    val isDefaultInboundCalling =
                        MyIDsApplication.currentIdentity?.defaultInboundCalling.let { it == "data" || it == "wifi" }
                    if (isDefaultInboundCalling) {
                        val contactSourceManager = AppSettings.getContactSourceManager()
                        contactSourceManager?.updateContact(contact)
                    } else {
                        val identity = MyIDsApplication.currentIdentity
                        if (identity != null) adapter.onCallPlaced(vw, identity, contactId.toLong())
                    }
                }
                contact.close()
            }
        }
        // The popup is dismissed on every path through this method that does not throw, including
        // when the contact is not found or is not Exchange.
        contactPopup.dismiss()
    }

    private fun onCallPlaced(v: View, identity: Identity, contactId: Long) {
    }
}
