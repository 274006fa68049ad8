package app.contacts;

import android.net.Uri;

import com.sydera.myids.contacts.model.ContactDataRow;
import com.sydera.myids.localdb.LocalDatabase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cursor-style access to stored contact rows: queries, navigation, deletes and
 * per-column getters and setters for the current row.
 */
public interface ContactCursor {
    @Nullable
    String getSortKeyAlt();

    @Nullable
    String getSearchText();

    @Nullable
    String getSearchAlt();

    @Nullable
    String getPhotoThumbnailUriValue();

    @Nullable
    String getSortMethod();

    int getIntForRow(long rowId);

    boolean isClosed();

    boolean hasAccount();

    @Nullable
    String getLabel();

    long getStatusLabel();

    int getStatusFlags();

    boolean isLocked();

    boolean isSynced();

    boolean isEnabled();

    int getAccountType();

    long getRowId();

    @Nullable
    String getSource();

    @Nullable
    String getLocalDbRecord();

    @Nullable
    String getSystemId();

    @Nullable
    String getDeviceId();

    @Nullable
    String getPhoneNumber();

    @Nullable
    String getCustomLabel();

    @Nullable
    String getEmail();

    @Nullable
    String getNotes();

    @Nullable
    String getLookupUri();

    @Nullable
    String getDisplayNameSource();

    @Nullable
    String getPhotoBase64();

    @Nullable
    String getDisplayName();

    @Nullable
    String getTitle();

    @Nullable
    String getSortKey();

    int getPhoneType();

    @Nullable
    String getOwnerName();

    @Nullable
    String getSyncRoot();

    @Nullable
    String getSearchTerms();

    @Nullable
    String getCustomRingtone();

    long getSyncTimestamp();

    int getIconColor();

    @Nullable
    String getDisplayNameAlt();

    long getTimestampValue();

    boolean isDirty();

    @Nullable
    String getIdentityName();

    long getIdentity();

    long getContactId();

    long getTotalSize();

    long getRowIdCurrent();

    @Nullable
    ContactDataRow getContactData();

    @NotNull
    Uri getUri();

    void setRowIdValue(long value);

    void setLookupKey(@Nullable String value);

    void setSortKeyValue(@Nullable String value);

    void setDisplayName(@Nullable String value);

    void setIdentity(long value);

    void setPhotoUri(@Nullable String value);

    void setPhotoUriValue(@Nullable String value);

    void setPhotoThumbnailUriValue(@Nullable String value);

    void setPhotoFileIdValue(@Nullable String value);

    void setPhotoFileId(@Nullable String value);

    void setHasPhone(boolean value);

    void setHasPhoneNumber(boolean value);

    void setTimesContactedCount(int value);

    void setTimesContacted(long value);

    void setStarred(boolean value);

    void setPinned(boolean value);

    void setCustomRingtoneValue(@Nullable String value);

    void setSendToVoicemail(boolean value);

    void setContactStatusIcon(int value);

    void setContactStatus(@Nullable String value);

    void setContactStatusTimestamp(long value);

    void setContactStatusResPackage(@Nullable String value);

    void setSync1Value(@Nullable String value);

    void setSync2(@Nullable String value);

    void setSync3(@Nullable String value);

    void setSync4Value(@Nullable String value);

    void setIconColor(int value);

    void setSearchQuery(@Nullable String value);

    void setRowId(long value);

    void setLastSeen(long value);

    void setSource(@Nullable String value);

    void setOutQueued(boolean value);

    void setState(int value);

    void setCompanyName(@Nullable String value);

    void setDepartment(@Nullable String value);

    void setCompanyNameValue(@Nullable String value);

    void setFolderName(@Nullable String value);

    void setFolderNameValue(@Nullable String value);

    void setFolderId(@Nullable String value);

    boolean matchesWithId(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred, boolean fromBlockListScreen, long rowId);

    boolean matchesWithIdAndUri(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred, boolean fromBlockListScreen, long rowId, @Nullable Uri uri);

    boolean matchesFilter(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred, long currentIdentityId);

    boolean matchesFilterWithUri(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred, long currentIdentityId, @Nullable Uri uri);

    boolean matchesSearch(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred);

    boolean matchesGroupFilter(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String searchTerm, int sortMethod, boolean showStarred, boolean fromBlockListScreen);

    void setContactData(@Nullable ContactDataRow value);

    @NotNull
    LocalDatabase asLocalDatabase();

    void setUri(@NotNull Uri uri);

    int count();

    /** Writes the changed columns to the rows matching the selection; returns the rows changed. */
    int updateRows(@Nullable String which, @Nullable String[] args);

    boolean next();

    void close();
}
