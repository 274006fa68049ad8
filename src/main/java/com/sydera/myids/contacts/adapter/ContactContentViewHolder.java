/*
 * Looks up each view of a contact row once, in the constructor, and hands them out through
 * getters; several views are reachable under two getter names. It also carries per-row values that
 * the binding code sets: photo path, row id, type id and three flags. Alias setters write the same
 * fields, so whichever name is used last decides the value. The expand listener links the
 * expandable layout to the action icons and acts only when the row collapses.
 */
package com.sydera.myids.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;
import com.sydera.myids.setting.main.cview.ExpandableLayout;

import viewholders.ContactViewHolder;

/**
 * A contact row of contact_list_item: name, photo or initials, title and detail lines, the
 * formatted number, the favourite star, the count header, and the expandable action bar (call,
 * message, email, favourite, close). It also keeps the bound contact's row id, photo path and
 * flags (starred, locked, has account, type).
 */
public class ContactContentViewHolder extends ContactViewHolder {
    /**
     * The row container; getRowContainer casts it to RelativeLayout, so a layout whose
     * contact_item_layout is another view type makes that getter throw ClassCastException.
     */
    private final View itemLayout;
    private final View contentLayout;
    private final ExpandableLayout expandableLayout;
    private final View actionLayout;
    private final View secondaryLayout;
    private final View badgeView;
    private final View defaultLayout;
    private final View callIconView;
    private final View emailIconView;
    private final View messageIconView;
    private final View closeView;
    private final View countLayout;
    private final TextView countText;
    private final TextView nameView;
    private final TextView headerLabel;
    private final TextView titleView;
    private final TextView detailView;
    private final TextView numberView;
    private final TextView lookupView;
    private final TextView customLabelView;
    private final TextView defaultPhoto;
    private final ImageView photoView;
    private final ImageView favoriteIndicator;
    private final ImageView favoriteIcon;
    private final TextView favoriteLabel;

    /**
     * Plain per-row state with Java defaults (null, 0, false). A recycled holder keeps the
     * previous contact's values until they are set again, so binding a row should set every one of
     * them.
     */
    private String photoPath;
    private long contactRowId;
    private int contactTypeId;
    private boolean synced;
    private boolean locked;
    private boolean hasAccount;

    /** A closed row hides its action icons again; a long click shows those the row allows. */
    private final ExpandableLayout.OnExpandListener expandListener = (layout, expanded) -> {
        // Only a collapse acts here. On expand nothing changes in this listener, so the call,
        // message, email and close views keep whatever visibility they had before.
        if (!expanded) {
            getCallIconView().setVisibility(View.GONE);
            getMessageIconView().setVisibility(View.GONE);
            getEmailIconView().setVisibility(View.GONE);
            getCloseView().setVisibility(View.GONE);
        }
    };

    /**
     * All lookups happen once, here; findViewById gives null for an id that root lacks, so the
     * matching getter then returns null for the holder's whole life.
     */
    public ContactContentViewHolder(LinearLayout root) {
        super(root);
        itemLayout = root.findViewById(R.id.contact_item_layout);
        contentLayout = root.findViewById(R.id.contact_Content);
        expandableLayout = root.findViewById(R.id.expandablelayout_parent);
        actionLayout = root.findViewById(R.id.action_layout);
        secondaryLayout = root.findViewById(R.id.secondary_layout);
        badgeView = root.findViewById(R.id.badge_view);
        defaultLayout = root.findViewById(R.id.default_layout);
        callIconView = root.findViewById(R.id.call_icon);
        emailIconView = root.findViewById(R.id.email_icon);
        messageIconView = root.findViewById(R.id.message_icon);
        closeView = root.findViewById(R.id.close_view);
        countLayout = root.findViewById(R.id.contacts_count_layout);
        countText = root.findViewById(R.id.contacts_count_text);
        nameView = root.findViewById(R.id.tvName);
        headerLabel = root.findViewById(R.id.contactInfo);
        titleView = root.findViewById(R.id.jobTitle);
        detailView = root.findViewById(R.id.orgEmail);
        numberView = root.findViewById(R.id.formatted_number_text);
        lookupView = root.findViewById(R.id.lookup_text);
        customLabelView = root.findViewById(R.id.custom_label_text);
        defaultPhoto = root.findViewById(R.id.initials_text);
        photoView = root.findViewById(R.id.ivPicture);
        favoriteIndicator = root.findViewById(R.id.ivFavourite);
        favoriteIcon = root.findViewById(R.id.favorite_icon);
        favoriteLabel = root.findViewById(R.id.favorite_label);
    }

    /**
     * Both getView and getRootView return the superclass's itemView, which is the root passed in.
     */
    public View getView() { return itemView; }
    public View getRootView() { return itemView; }
    public RelativeLayout getRowContainer() { return (RelativeLayout) itemLayout; }
    public View getItemLayout() { return itemLayout; }
    public View getRowView() { return itemLayout; }
    public View getContentLayout() { return contentLayout; }
    public ExpandableLayout getExpandableLayout() { return expandableLayout; }
    public ExpandableLayout getExpandLayout() { return expandableLayout; }
    public ExpandableLayout.OnExpandListener getExpandListener() { return expandListener; }
    public View getActionLayout() { return actionLayout; }
    public View getSecondaryLayout() { return secondaryLayout; }
    public View getBadgeView() { return badgeView; }
    public View getDefaultLayout() { return defaultLayout; }
    public View getCallIconView() { return callIconView; }
    public View getEmailIconView() { return emailIconView; }
    public View getMessageIconView() { return messageIconView; }
    public View getCloseView() { return closeView; }
    public View getCountLayout() { return countLayout; }
    public TextView getCountText() { return countText; }
    public TextView getNameView() { return nameView; }
    public TextView getHeaderLabel() { return headerLabel; }
    public TextView getTitleView() { return titleView; }
    public TextView getDetailView() { return detailView; }
    public TextView getNumberView() { return numberView; }
    public TextView getFormattedNumberView() { return numberView; }
    public TextView getLookupView() { return lookupView; }
    public TextView getCustomLabelView() { return customLabelView; }
    public TextView getDefaultPhoto() { return defaultPhoto; }
    public TextView getInitialsView() { return defaultPhoto; }
    public ImageView getPhotoView() { return photoView; }
    public ImageView getFavoriteIndicator() { return favoriteIndicator; }
    public ImageView getFavoriteView() { return favoriteIndicator; }
    public ImageView getFavoriteIcon() { return favoriteIcon; }
    public ImageView getFavoriteIconView() { return favoriteIcon; }
    public TextView getFavoriteLabel() { return favoriteLabel; }
    public TextView getFavoriteLabelView() { return favoriteLabel; }

    /**
     * photoPath and photo are one field under two names; setPhoto and setPhotoPath overwrite each
     * other.
     */
    public String getPhotoPath() { return photoPath; }
    public void setPhotoPath(String photoPath) { this.photoPath = photoPath; }
    public String getPhoto() { return photoPath; }
    public void setPhoto(String photo) { this.photoPath = photo; }

    public long getContactRowId() { return contactRowId; }
    public void setContactRowId(long contactRowId) { this.contactRowId = contactRowId; }

    public int getContactTypeId() { return contactTypeId; }
    public void setContactTypeId(int contactTypeId) { this.contactTypeId = contactTypeId; }
    /**
     * setFlags writes the same field as setContactTypeId, so a later setFlags replaces the type id
     * and the reverse.
     */
    public void setFlags(int flags) { this.contactTypeId = flags; }

    /**
     * synced and locked also answer isFavorite, hasPhoneNumber and isExpandable below, so setting
     * them changes those results too.
     */
    public boolean getSynced() { return synced; }
    public void setSynced(boolean synced) { this.synced = synced; }
    public boolean getLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean getHasAccount() { return hasAccount; }
    public void setHasAccount(boolean hasAccount) { this.hasAccount = hasAccount; }
    /**
     * Same field as setHasAccount.
     */
    public void setAccount(boolean hasAccount) { this.hasAccount = hasAccount; }

    /** The bound contact has a phone number. */
    public boolean hasPhoneNumber() { return locked; }

    /** Only a row with a phone number opens its call/message actions. */
    public boolean isExpandable() { return locked; }

    /** A starred contact is the user's favourite. */
    public boolean isFavorite() { return synced; }
}
