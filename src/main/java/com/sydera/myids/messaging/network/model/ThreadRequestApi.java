package com.sydera.myids.messaging.network.model;

import com.sydera.myids.network.ApiResult;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import response.WhatsappThreadResponse;

@Metadata(bv = {}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J!\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J!\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\b\u0010\u0007\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\t"}, d2 = {"Lcom/sydera/myids/messaging/network/model/e;", "", "Lcom/sydera/myids/messaging/network/model/c;", "createWhatsappThreadRequest", "Lcom/sydera/myids/network/a;", "Lc7/e;", "b", "(Lcom/sydera/myids/messaging/network/model/c;Lkotlin/coroutines/d;)Ljava/lang/Object;", "a", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface ThreadRequestApi {
    @Nullable
    Object requestWhatsappThread(@NotNull CreateWhatsappThreadRequest createWhatsappThreadRequest, @NotNull Continuation<? super ApiResult<WhatsappThreadResponse>> continuation);

    @Nullable
    Object submitWhatsappThreadRequest(@NotNull CreateWhatsappThreadRequest createWhatsappThreadRequest, @NotNull Continuation<? super ApiResult<WhatsappThreadResponse>> continuation);
}
