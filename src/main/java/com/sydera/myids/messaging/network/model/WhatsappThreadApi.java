package com.sydera.myids.messaging.network.model;

import com.sydera.myids.network.XmlOrJsonConverterFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import response.WhatsappThreadResponse;

import retrofit2.Response;

@Metadata(bv = {}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001JU\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\t2\n\b\u0003\u0010\u0003\u001a\u0004\u0018\u00010\u00022\n\b\u0003\u0010\u0005\u001a\u0004\u0018\u00010\u00042\n\b\u0003\u0010\u0006\u001a\u0004\u0018\u00010\u00022\n\b\u0003\u0010\u0007\u001a\u0004\u0018\u00010\u00042\n\b\u0003\u0010\b\u001a\u0004\u0018\u00010\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u000b\u0010\f\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\r"}, d2 = {"Lcom/sydera/myids/messaging/network/model/b;", "", "", "sipPassword", "", "deviceNumber", "receiver", "identity", "ver", "Lretrofit2/t;", "Lc7/e;", "a", "(Ljava/lang/String;Ljava/lang/Long;Ljava/lang/String;Ljava/lang/Long;Ljava/lang/String;Lkotlin/coroutines/d;)Ljava/lang/Object;", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface WhatsappThreadApi {

    @Metadata(k = 3, mv = {1, 6, 0}, xi = 48)
    public static final class DefaultImpls {
        // Each bit set in mask replaces the matching argument with null.
        public static Object createWhatsappThread$default(WhatsappThreadApi api, String sipPassword, Long deviceNumber, String receiver, Long identity, String ver, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createWhatsappThread");
            }
            return api.createWhatsappThread((mask & 1) != 0 ? null : sipPassword, (mask & 2) != 0 ? null : deviceNumber, (mask & 4) != 0 ? null : receiver, (mask & 8) != 0 ? null : identity, (mask & 16) != 0 ? null : ver, continuation);
        }
    }

    @XmlOrJsonConverterFactory.GsonResponse
    @FormUrlEncoded
    @POST("/adk/services/smsapi/create_whatsapp_thread")
    @Nullable
    Object createWhatsappThread(@Field("sip_password") @Nullable String sipPassword, @Query("device_number") @Nullable Long deviceNumber, @Query("receiver") @Nullable String receiver, @Query("identity") @Nullable Long identity, @Query("ver") @Nullable String ver, @NotNull Continuation<? super Response<WhatsappThreadResponse>> continuation);
}
