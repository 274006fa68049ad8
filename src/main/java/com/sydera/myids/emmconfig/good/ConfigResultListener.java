package com.sydera.myids.emmconfig.good;

import app.events.EmmResult;

import org.jetbrains.annotations.Nullable;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&\u00a8\u0006\u0006", d2 = {"Lcom/sydera/myids/emmconfig/good/b;", "", "Ld8/u;", "result", "Lkotlin/l2;", "d", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface ConfigResultListener {

    void onConfigResult(@Nullable EmmResult emmResult);
}
