package com.sydera.myids.network.onboardingclient.setDataChannel;

import annotations.Nullable;
import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J7\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\u00062\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u0004H&\u00a2\u0006\u0004\b\n\u0010\u000b\u00a8\u0006\f", d2 = {"Lcom/sydera/myids/network/onboardingclient/setDataChannel/c;", "", "", "identity", "", "fixDefaultInbound", "", "deviceNumber", "fromService", "Lkotlin/l2;", "a", "(JZLjava/lang/String;Ljava/lang/Boolean;)V", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface SetDataChannelApi {
    
    void callingSetDataChannelAPI(long identity, boolean fixDefaultInbound, @Nullable()
    java.lang.String deviceNumber, @Nullable()
    java.lang.Boolean fromService);
    
    @kotlin.Metadata(mv = {1, 6, 0}, k = 3, xi = 48)
    public static final class DefaultImpls {

        // Fills in the default arguments whose bits are set in mask: deviceNumber = null, fromService = false.
        public static void callingSetDataChannelAPI$default(SetDataChannelApi api, long identity, boolean fixDefaultInbound, String deviceNumber, Boolean fromService, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callingSetDataChannelAPI");
            }
            api.callingSetDataChannelAPI(identity, fixDefaultInbound, (mask & 4) != 0 ? null : deviceNumber, (mask & 8) != 0 ? Boolean.FALSE : fromService);
        }
    }
}
