package com.sydera.myids.network.getBlockList;

import annotations.Nullable;
import annotations.NonNull;
import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J!\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\b", d2 = {"Lcom/sydera/myids/network/getBlockList/c;", "", "Lcom/sydera/myids/network/getBlockList/d;", "requestModel", "Lcom/sydera/myids/network/a;", "Lcom/sydera/myids/network/getBlockList/a;", "k", "(Lcom/sydera/myids/network/getBlockList/d;Lkotlin/coroutines/d;)Ljava/lang/Object;", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface BlockListApi {
    
    @Nullable()
    Object getBlockList(@NonNull()
    BlockListRequest requestModel, @NonNull()
    kotlin.coroutines.Continuation<? super com.sydera.myids.network.ApiResult<BlockListResponse>> continuation);
}
