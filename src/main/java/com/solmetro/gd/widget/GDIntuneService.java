/*
 * Adds copy and paste entries for an external clipboard service to Android context menus and
 * carries the text to and from that service over GDServiceClient. GDServiceHelper reports which
 * providers exist and registers one shared static listener for both services; each action
 * re-checks that a provider at BRIDGE_APP_PACKAGE_NAME lists the matching identifier and version
 * before acting. Copy sends the text outright, while paste sends an empty request and gets its
 * text later through ServiceClientListener.onReceiveMessage, which passes it to the PasteListener
 * stored by handleIntunePaste. initInstance must run before getInstance returns a usable object.
 */
package com.solmetro.gd.widget;

import android.view.Menu;
import android.view.MenuItem;

import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.gd.content_Impl.GDClipboardUtils;
import com.solmetro.gd.error.GDNotAuthorizedError;
import com.solmetro.gd.icc.GDICCForegroundOptions;
import com.solmetro.gd.icc.GDServiceClient;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.ndkproxy.GDLangInterface;
import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.utils.GDLocalizer;
import com.solmetro.gt.context.GTBaseContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class GDIntuneService {
    private static final String TAG = "GDIntuneService";

    // --- Intune clipboard services
    private static final String sendToIntuneClipboardServiceID = GDLangInterface.lookup(""); //$NON-NLS-S$
    private static final String sendToIntuneClipboardVersion = GDLangInterface.lookup(""); //$NON-NLS-S$
    private static final String sendToIntuneClipboardMethod = GDLangInterface.lookup(""); //$NON-NLS-S$
    private static final String fetchFromIntuneClipboardServiceID = GDLangInterface.lookup(""); //$NON-NLS-S$
    private static final String fetchFromIntuneClipboardVersion = GDLangInterface.lookup(""); //$NON-NLS-S$
    private static final String fetchFromIntuneClipboardMethod = GDLangInterface.lookup(""); //$NON-NLS-S$

    /**
     * Address of the only provider accepted by both availability checks, compared
     * case-insensitively, and the target of both sendTo calls.
     */
    private static final String BRIDGE_APP_PACKAGE_NAME = GDLangInterface.lookup(""); //$NON-NLS-S$

    /**
     * Stays null until initInstance runs; the first helper passed wins.
     */
    private static GDIntuneService instance = null;

    /**
     * One static listener serves both the send-to and fetch-from maps, so paste replies from
     * either service land in the same onReceiveMessage.
     */
    private static final ServiceClientListener serviceListener = new ServiceClientListener();

    /**
     * Registration entries built once by the helper in the constructor; registerService and
     * unregisterService take these same map objects.
     */
    private final HashMap<String, Object> serviceSendToHashMap;
    private final HashMap<String, Object> serviceFetchFromHashMap;
    private final GDServiceHelper serviceHelper;

    /**
     * Item ids for the added menu entries; the insert methods use them with findItem so a menu
     * gets each entry at most once.
     */
    public static final int ID_BB_BRIDGE_COPY = 199991;
    public static final int ID_BB_BRIDGE_PASTE = 199992;
    public static final int ID_INTUNE_PASTE = 199993;

    /**
     * Platform ids for the standard text actions; the itemEqualTo methods also match by localized
     * title in case an item uses another id.
     */
    private static final int ID_COPY = android.R.id.copy;
    private static final int ID_SELECT_ALL = android.R.id.selectAll;
    private static final int ID_PASTE = android.R.id.paste;


    /**
     * Receives pasted text asynchronously, after handleIntunePaste has returned.
     */
    public interface PasteListener {
        void performPasteFromIntune(String text);
    }

    /**
     * Abstracts service discovery and listener registration so this class only builds maps and
     * queries providers through it.
     */
    public interface GDServiceHelper {
        boolean hasService(HashMap<String, Object> serviceEntry);
        void registerListener(HashMap<String, Object> serviceEntry);
        void unregisterListener(HashMap<String, Object> serviceEntry);
        HashMap<String, Object> createMapForService(String id, String version, GDServiceClientListener service);
        Vector<GDServiceProvider> getServiceProvidersForService(String serviceId, String serviceVersion, GDServiceType serviceType) throws GDNotAuthorizedError;
    }

    public static GDIntuneService getInstance() {
        return instance;
    }

    /**
     * Later calls are ignored, even with a different helper.
     */
    public static void initInstance(GDServiceHelper helper) {
        if(instance == null)
            instance = new GDIntuneService(helper);
    }

    private GDIntuneService(GDServiceHelper helper) {
        serviceHelper = helper;
        serviceSendToHashMap = helper.createMapForService(sendToIntuneClipboardServiceID, sendToIntuneClipboardVersion, serviceListener);
        serviceFetchFromHashMap = helper.createMapForService(fetchFromIntuneClipboardServiceID, fetchFromIntuneClipboardVersion, serviceListener);
        GDLog.DBGPRINTF(16, "GDIntuneService: GDIntuneService() Created: '" + hashCode() + "'\n");
    }

    /**
     * Returns true only when a new item was added; false when the service is missing or the copy
     * item is already in the menu.
     */
    private boolean insertNewMenuItemForCopy(Menu menu, int order) {
        if(!isServiceSendToIntuneAvailable()){
            GDLog.DBGPRINTF(12, "insertNewMenuItemForCopy() 'Send to intune' service is not available\n");
            return false;
        }
        // Registers the send-to listener lazily, the first time the menu needs the copy entry.
        if (!serviceHelper.hasService(serviceSendToHashMap)){
            serviceHelper.registerListener(serviceSendToHashMap);
            GDLog.DBGPRINTF(16, "insertNewMenuItemForCopy() Listener is added\n");
        }
        if(menu.findItem(ID_BB_BRIDGE_COPY) == null){
            menu.add(0, ID_BB_BRIDGE_COPY, order, getLocalizedStringForMS365Copy());
            GDLog.DBGPRINTF(16, "insertNewMenuItemForCopy() Added copy to intune option\n");
            return true;
        } else {
            return false;
        }
    }

    private boolean insertNewMenuItemForPaste(Menu menu, int order) {
        if(!isServiceFetchFromIntuneAvailable()){
            GDLog.DBGPRINTF(12, "insertNewMenuItemForPaste() 'Fetch from intune' service is not available\n");
            return false;
        }
        if (!serviceHelper.hasService(serviceFetchFromHashMap)){
            serviceHelper.registerListener(serviceFetchFromHashMap);
            GDLog.DBGPRINTF(16, "insertNewMenuItemForPaste() Listener is added\n");
        }
        if(menu.findItem(ID_BB_BRIDGE_PASTE) == null){
            menu.add(0, ID_BB_BRIDGE_PASTE, order, getLocalizedStringForMS365Paste());
            GDLog.DBGPRINTF(16, "insertNewMenuItemForPaste() Added paste to intune option\n");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the platform copy id, or a title equal to the localized copy string ignoring case.
     */
    private boolean itemEqualToCopy(MenuItem item){
        String localizedString = GTBaseContext.getInstance().getApplicationContext().getString(android.R.string.copy);
        return (item.getItemId() == ID_COPY || item.getTitle().toString().equalsIgnoreCase(localizedString));
    }

    private boolean itemEqualToPaste(MenuItem item){
        String localizedString = GTBaseContext.getInstance().getApplicationContext().getString(android.R.string.paste);
        return (item.getItemId() == ID_PASTE || item.getTitle().toString().equalsIgnoreCase(localizedString));
    }

    private boolean itemEqualToSelectAll(MenuItem item){
        String localizedString = GTBaseContext.getInstance().getApplicationContext().getString(android.R.string.selectAll);
        return (item.getItemId() == ID_SELECT_ALL || item.getTitle().toString().equalsIgnoreCase(localizedString));
    }

    /**
     * Adds entries only when both services are available; if either is missing, both listeners are
     * unregistered and the menu is left unchanged.
     */
    public void addIntuneOptionsIfNeeded(Menu menu){
        GDLog.DBGPRINTF(16, TAG, "addIntuneOptionsIfNeeded\n");
        boolean isFetchFromIntuneAvailable = GDIntuneService.getInstance().isServiceFetchFromIntuneAvailable();
        if (!isFetchFromIntuneAvailable || !GDIntuneService.getInstance().isServiceSendToIntuneAvailable()) {
            GDIntuneService.getInstance().unregisterService();
            GDLog.DBGPRINTF(16, TAG, "addIntuneOptionsIfNeeded Intune service is not available\n");
            return;
        }
        ArrayList<MenuItem> list = new ArrayList<>();
        int order = 0;

        boolean isCopy = false;
        boolean isPaste = false;
        boolean isSelectAll = false;

        // Scans only visible, enabled items, recording which standard actions exist and
        // remembering the order value of the last such item.
        for(int i = 0; i < menu.size(); i++){
            if(menu.getItem(i).isVisible() && menu.getItem(i).isEnabled()){
                if (itemEqualToCopy(menu.getItem(i))){
                    isCopy = true;
                }
                if (itemEqualToPaste(menu.getItem(i))){
                    isPaste = true;
                }
                if (itemEqualToSelectAll(menu.getItem(i))){
                    isSelectAll = true;
                }
                list.add(menu.getItem(i));
                order = menu.getItem(i).getOrder();
            }
        }
        int itemOrder;
        // The secure clipboard setting picks the layout: when off, new entries go after the last
        // visible item; when on, they go beside Select All.
        if (!GDClipboardUtils.getInstance(GTBaseContext.getInstance().getApplicationContext()).isGDSecureClipBoardEnabled()){
            GDLog.DBGPRINTF(14, TAG, "addIntuneOptionsIfNeeded DLP is OFF, add MS options with no oder\n");
            // Copy takes the last item's order and paste the next one, e.g. a last order of 5
            // gives copy 5 and paste 6; without copy, paste takes 5.
            itemOrder = order;
            if(isCopy) {
                insertNewMenuItemForCopy(menu, itemOrder);
                ++itemOrder;
            }
            if(isPaste) {
                insertNewMenuItemForPaste(menu, itemOrder);
            }
            return;
        }
        itemOrder = 0;
        // itemOrder holds the order of the item before the current one, so entries land at the
        // order of the item preceding Select All; e.g. Cut 1, Copy 2, Select All 3 puts both
        // entries at order 2, and Select All first gives order 0.
        for(MenuItem item: list) {
            if(itemEqualToSelectAll(item)) {
                if (isCopy) {
                    insertNewMenuItemForCopy(menu, itemOrder);
                }
                if(isPaste) {
                    insertNewMenuItemForPaste(menu, itemOrder);
                }
            }
            itemOrder = item.getOrder();
        }
        // Without Select All, itemOrder ends as the last listed item's order; paste goes one past
        // copy only when copy was actually inserted.
        if(!isSelectAll){
            if (isCopy) {
                if(insertNewMenuItemForCopy(menu, itemOrder)){
                    ++itemOrder;
                }
            }
            if(isPaste) {
                insertNewMenuItemForPaste(menu, itemOrder);
            }
        }
    }

    public String getLocalizedStringForCopy(){
        return GTBaseContext.getInstance().getApplicationContext().getString(android.R.string.copy);
    }

    /**
     * Prefixes the platform copy label with a localized brand prefix; the paste variant below does
     * the same.
     */
    public String getLocalizedStringForMS365Copy(){
        return GDLocalizer.getLocalizedString("Microsoft 365 ") + getLocalizedStringForCopy();
    }

    public String getLocalizedStringForMS365Paste(){
        return GDLocalizer.getLocalizedString("Microsoft 365 ") + getLocalizedStringForPaste();
    }

    public String getLocalizedStringForPaste(){
        return GTBaseContext.getInstance().getApplicationContext().getString(android.R.string.paste);
    }

    /**
     * Returns false for null or empty text, an unavailable service or any exception from sendTo;
     * true means only that the send call returned without throwing.
     */
    public boolean handleIntuneCopy(CharSequence text) {
        if((text != null) && (text.length() != 0)) {
            if(isServiceSendToIntuneAvailable()) {
                try {
                    // Sends the text as the message payload with no attachments, preferring the
                    // peer in the foreground.
                    GDServiceClient.sendTo(BRIDGE_APP_PACKAGE_NAME, sendToIntuneClipboardServiceID, sendToIntuneClipboardVersion, sendToIntuneClipboardMethod, text.toString(), null, GDICCForegroundOptions.PreferPeerInForeground);
                } catch (Exception e) {
                    GDLog.DBGPRINTF(12, "GDIntuneService: handleIntuneCopy() Failed to call GD Service, error = '" + e + "'\n");
                    return false;
                }
                GDLog.DBGPRINTF(16, "GDIntuneService: handleIntuneCopy() Done\n");
                return true;
            } else {
                GDLog.DBGPRINTF(12, "GDIntuneService: handleIntuneCopy() Service is not available\n");
                return false;
            }
        } else {
            GDLog.DBGPRINTF(12, "GDIntuneService: handleIntuneCopy() Text is empty, return false\n");
            return false;
        }

    }

    /**
     * True means the request went out; the text itself comes later through the shared listener's
     * onReceiveMessage.
     */
    public boolean handleIntunePaste(PasteListener listener){
        if(isServiceFetchFromIntuneAvailable()) {
            try {
                // The request carries no payload; the receiving service replies with the clipboard
                // text.
                GDServiceClient.sendTo(BRIDGE_APP_PACKAGE_NAME, fetchFromIntuneClipboardServiceID, fetchFromIntuneClipboardVersion, fetchFromIntuneClipboardMethod, null, null, GDICCForegroundOptions.PreferPeerInForeground);
                // Stored only after sendTo succeeds, replacing any earlier paste target.
                serviceListener.setPasteListener(listener);
            } catch (Exception e) {
                GDLog.DBGPRINTF(12, "GDIntuneService: handleIntunePaste() Failed to call GD Service error = '" + e +"'\n");
                return false;
            }
            GDLog.DBGPRINTF(16, "GDIntuneService: handleIntunePaste() Done\n");
            return true;
        } else {
            GDLog.DBGPRINTF(12, "GDIntuneService: handleIntunePaste() Service is not available\n");
            return false;
        }
    }

    /**
     * True only when a provider whose address matches BRIDGE_APP_PACKAGE_NAME lists a service with
     * the fetch identifier and version, all compared ignoring case; providers at other addresses
     * are skipped.
     */
    public boolean isServiceFetchFromIntuneAvailable() {
        // Any GDNotAuthorizedError from the helper is not caught here and reaches the caller.
        Vector<GDServiceProvider> serviceProvidersList = serviceHelper.getServiceProvidersForService(fetchFromIntuneClipboardServiceID, fetchFromIntuneClipboardVersion, GDServiceType.GD_SERVICE_TYPE_APPLICATION);
        if(serviceProvidersList.size() == 0) {
            GDLog.DBGPRINTF(16, "GDIntuneService: isServiceFetchFromIntuneAvailable() Empty providers\n");
            return false;
        }
        for (GDServiceProvider provider : serviceProvidersList) {
            if (provider.getAddress().equalsIgnoreCase(BRIDGE_APP_PACKAGE_NAME)) {
                Vector<GDServiceDetail> services = provider.getServices();
                for (GDServiceDetail detail : services) {
                    if (detail.getIdentifier().equalsIgnoreCase(fetchFromIntuneClipboardServiceID) &&
                            detail.getVersion().equalsIgnoreCase(fetchFromIntuneClipboardVersion)) {
                        GDLog.DBGPRINTF(16, "GDIntuneService: isServiceFetchFromIntuneAvailable() Service is found\n");
                        return true;
                    }
                }
            }
        }
        GDLog.DBGPRINTF(12, "GDIntuneService: isServiceFetchFromIntuneAvailable() Missing expected provider\n");
        return false;
    }

    /**
     * Same search as the fetch check, using the send-to identifier and version.
     */
    public boolean isServiceSendToIntuneAvailable(){
        Vector<GDServiceProvider> serviceProvidersList = serviceHelper.getServiceProvidersForService(sendToIntuneClipboardServiceID, sendToIntuneClipboardVersion, GDServiceType.GD_SERVICE_TYPE_APPLICATION);
        if(serviceProvidersList.size() == 0) {
            GDLog.DBGPRINTF(16, "GDIntuneService: isServiceSendToIntuneAvailable() Empty providers\n");
            return false;
        }
        for (GDServiceProvider provider : serviceProvidersList) {
            if (provider.getAddress().equalsIgnoreCase(BRIDGE_APP_PACKAGE_NAME)) {
                Vector<GDServiceDetail> services = provider.getServices();
                for (GDServiceDetail detail : services) {
                    if (detail.getIdentifier().equalsIgnoreCase(sendToIntuneClipboardServiceID) &&
                            detail.getVersion().equalsIgnoreCase(sendToIntuneClipboardVersion)) {
                        GDLog.DBGPRINTF(16, "GDIntuneService: isServiceSendToIntuneAvailable() Service is found\n");
                        return true;
                    }
                }
            }
        }
        GDLog.DBGPRINTF(12, "GDIntuneService: isServiceSendToIntuneAvailable() Missing expected provider\n");
        return false;
    }

    /**
     * The hasService checks keep a listener from being registered twice for either map.
     */
    public void registerService() {
        if (!serviceHelper.hasService(serviceFetchFromHashMap)) {
            serviceHelper.registerListener(serviceFetchFromHashMap);
        }
        if (!serviceHelper.hasService(serviceSendToHashMap)) {
            serviceHelper.registerListener(serviceSendToHashMap);
        }
    }

    /**
     * Unregisters both maps without checking whether they were registered.
     */
    public void unregisterService() {
        serviceHelper.unregisterListener(serviceSendToHashMap);
        serviceHelper.unregisterListener(serviceFetchFromHashMap);
    }


    /**
     * Static and shared by both services; it acts only on string messages and only logs other
     * callbacks.
     */
    private static class ServiceClientListener implements GDServiceClientListener {
        /**
         * Weak so this static listener does not keep the paste target alive; once that target is
         * collected, replies are dropped.
         */
        private WeakReference pasteListenerRef;

        public void setPasteListener(PasteListener listener) {
            pasteListenerRef = new WeakReference(listener);
        }

        @Override
        public void onMessageSent(String application, String requestID, String[] attachments) {
            GDLog.DBGPRINTF(16, "GDIntuneService: onMessageSent\n");
        }

        @Override
        public void onReceiveMessage(String application, Object message, String[] attachments, String requestID) {
            GDLog.DBGPRINTF(16, "GDIntuneService: onReceiveMessage\n");
            if(message instanceof String){
                String str = (String) message;
                // Null when no paste was requested yet or the target was collected.
                PasteListener listener = (pasteListenerRef != null) ? (PasteListener) pasteListenerRef.get(): null;
                // Empty replies are logged and ignored rather than pasted.
                if(!str.isEmpty() && listener != null) {
                    listener.performPasteFromIntune(str);
                } else {
                    GDLog.DBGPRINTF(12, "GDIntuneService: onReceiveMessage: ref is null or text is empty\n");
                }

            }
        }

        @Override
        public void onReceivingAttachmentFile(String application, String fileName, long fileSize, String requestID) {
            GDLog.DBGPRINTF(12, "GDIntuneService: onReceivingAttachmentFile\n");
        }

        @Override
        public void onReceivingAttachments(String application, int count, String requestID) {
            GDLog.DBGPRINTF(12, "GDIntuneService: onReceivingAttachments\n");

        }
    }
}
